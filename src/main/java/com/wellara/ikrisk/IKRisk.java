/*
 * A single process-wide instance owns one fingerprint, one verification and one whitewash
 * component, all created along with it. init hands all three to IKRiskComponent.initComponents,
 * and the other public methods delegate straight to the matching component. setAuthStatus writes
 * the shared UserAuthStatus rather than any field here.
 */
package com.wellara.ikrisk;

import com.google.gson.JsonObject;
import com.wellara.ikrisk.component.IKRiskComponent;
import com.wellara.ikrisk.devicefingerprint.RiskDeviceFingerprintComponent;
import com.wellara.ikrisk.status.UserAuthStatus;
import com.wellara.ikrisk.verification.RiskVerificationComponent;
import com.wellara.ikrisk.verification.abstraction.Verifier;
import com.wellara.ikrisk.whitewashing.RiskWhiteWashComponent;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashCallback;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashRequest;

/**
 * Entry point of the risk SDK: starts its components once the remote switch has been fetched.
 */
public class IKRisk {
    /**
     * Built eagerly on class load, so getInstance never returns null and every caller shares the
     * same components.
     */
    private static final IKRisk INSTANCE = new IKRisk();

    private final RiskDeviceFingerprintComponent mDeviceFingerprintComponent = new RiskDeviceFingerprintComponent();
    private final RiskVerificationComponent mVerificationComponent = new RiskVerificationComponent();
    private final RiskWhiteWashComponent mWhiteWashComponent = new RiskWhiteWashComponent();

    private IKRisk() {
    }

    public static IKRisk getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Uses the base config with every default, including a null getTokenUrl.
        init(new IKRiskConfig());
    }

    /**
     * The switch is fetched only after setAuthStatus(true); the components then start in order.
     */
    public void init(IKRiskConfig config) {
        // The components are passed in the order fingerprint, verification, whitewash.
        IKRiskComponent.initComponents(config, mDeviceFingerprintComponent, mVerificationComponent, mWhiteWashComponent);
    }

    public JsonObject getCurrentDeviceFingerprints() {
        return mDeviceFingerprintComponent.getCurrentDeviceFingerprints();
    }

    public void trackRiskEvent(String eventName) {
        mDeviceFingerprintComponent.trackRiskEvent(eventName);
    }

    public void whitewash(WhitewashRequest request, WhitewashCallback callback) {
        mWhiteWashComponent.whitewash(request, callback);
    }

    public <T extends Verifier> T findVerifier(Class<T> clazz) {
        return mVerificationComponent.findVerifier(clazz);
    }

    public void setAuthStatus(boolean auth) {
        UserAuthStatus.INSTANCE.setAuth(auth);
    }
}
