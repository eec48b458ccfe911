/*
 * Component that starts the verification plugins once the remote config is available. It has
 * VerifierManager load its verifiers, then initializes each one not yet initialized with its own
 * config adapted from the shared remote config. findVerifier lets callers reach a loaded verifier
 * by its class afterwards.
 */
package com.wellara.ikrisk.verification;

import android.app.Application;

import com.wellara.ikrisk.IKRiskConfig;
import com.wellara.ikrisk.component.IKRiskComponent;
import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig;
import com.wellara.ikrisk.verification.abstraction.Verifier;
import com.wellara.ikrisk.verification.abstraction.VerifierRemoteConfig;
import com.wellara.ikrisk.verification.manager.VerifierManager;
import com.wellara.ikrisk.verification.utils.RiskVerificationComponentLog;

public class RiskVerificationComponent extends IKRiskComponent {
    @SuppressWarnings("unused")
    public static final String TAG = "RiskVerificationComponent";
    /**
     * Owns the loaded verifiers; findVerifier only returns something after initComponent has
     * loaded them.
     */
    private final VerifierManager mVerifierManager = new VerifierManager();

    @Override
    public void initComponent(RiskServiceRemoteConfig remoteConfig, IKRiskConfig config) {
        final Application application = config.getApplication();
        // Runs on every initComponent call; the isInit check below keeps already started verifiers
        // from being initialized twice.
        mVerifierManager.loadVerifiers(application);
        for (Verifier verifier : mVerifierManager.getVerifiers().values()) {
            if (verifier == null) {
                continue;
            }
            if (verifier.isInit()) {
                RiskVerificationComponentLog.i(String.format("%s 插件已初始化, 无需重复初始化", verifier.getSimpleName()));
                continue;
            }
            RiskVerificationComponentLog.i(String.format("正在初始化 %s 插件", verifier.getSimpleName()));
            // Each verifier extracts its own settings from the shared remote config.
            VerifierRemoteConfig verifierConfig = verifier.adaptRemoteConfig(remoteConfig);
            // A verifier whose config cannot be adapted is left uninitialized, so a later
            // initComponent call tries it again.
            if (verifierConfig == null) {
                RiskVerificationComponentLog.e(String.format("%s 插件初始化失败, 无法解析verifierConfig", verifier.getSimpleName()));
                continue;
            }
            verifier.init(application, verifierConfig);
        }
    }

    public <T extends Verifier> T findVerifier(Class<T> clazz) {
        // Only the exact base class is rejected; any subclass, found or not, is passed through to
        // the manager.
        if (clazz == Verifier.class) {
            throw new IllegalArgumentException("Verifier类没有对应实现，请使用其子类");
        }
        return mVerifierManager.findVerifier(clazz);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
