/*
 * Risk component that owns one WhitewashManager, loads its whitewash services when the component
 * is initialized, and forwards whitewash requests to it. initComponent loads services with the
 * application taken from the local config, then calls init on each loaded service that is not yet
 * initialized. Services that are already initialized are only logged, so calling initComponent
 * again does not initialize a service twice.
 */
package com.wellara.ikrisk.whitewashing;

import android.app.Application;

import com.wellara.ikrisk.IKRiskConfig;
import com.wellara.ikrisk.component.IKRiskComponent;
import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashCallback;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashRequest;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashService;
import com.wellara.ikrisk.whitewashing.manager.WhitewashManager;
import com.quavatro.ingkee.logger.IKLog;

public class RiskWhiteWashComponent extends IKRiskComponent {

    private static final String TAG = "RiskWhiteWashComponent";

    private final WhitewashManager mWhitewashManager = new WhitewashManager();

    public void whitewash(WhitewashRequest request, WhitewashCallback callback) {
        // Delegates directly to the manager; this class adds no checks or routing of its own.
        mWhitewashManager.whitewash(request, callback);
    }

    @Override
    public void initComponent(RiskServiceRemoteConfig remoteConfig, IKRiskConfig localConfig) {
        Application application = localConfig.getApplication();

        // Services have to be loaded before the loop below, since the loop iterates the manager's
        // loaded services.
        mWhitewashManager.loadServices(application);

        for (WhitewashService service : mWhitewashManager.getServices().values()) {
            // A null entry in the service map is skipped rather than dereferenced.
            if (service == null) {
                continue;
            }
            if (service.isInit()) {
                IKLog.i(TAG, String.format("%s 插件已初始化，无需重复初始化", service.getSimpleName()));
            } else {
                IKLog.i(TAG, String.format("正在初始化 %s 插件", service.getSimpleName()));
                service.init(application);
            }
        }
    }

    @Override
    public String getName() {
        // The component name is the same string as the log tag.
        return TAG;
    }
}
