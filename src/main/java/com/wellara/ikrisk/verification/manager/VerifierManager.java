/*
 * Discovers Verifier implementations through ServiceLoader and keeps one instance per concrete
 * class. loadVerifiers asks each VerifierExtension for its instance and stores it under that
 * instance's runtime class, and findVerifier looks a class up in a copy of the same map. Verifiers
 * can only be found after loadVerifiers has run.
 */
package com.wellara.ikrisk.verification.manager;

import android.content.Context;

import com.wellara.ikrisk.verification.abstraction.Verifier;
import com.wellara.ikrisk.verification.abstraction.VerifierExtension;
import com.wellara.ikrisk.verification.utils.RiskVerificationComponentLog;

import java.util.HashMap;
import java.util.ServiceLoader;

public class VerifierManager {

    /**
     * Keyed by each verifier's exact runtime class, so a lookup by an interface or superclass
     * finds nothing.
     */
    private final HashMap<Class<?>, Verifier> mVerifiers = new HashMap<>();

    public HashMap<Class<?>, Verifier> getVerifiers() {
        // Returns a shallow copy, so callers cannot add or remove entries in the manager's own
        // map.
        return new HashMap<>(mVerifiers);
    }

    public void loadVerifiers(Context context) {
        ServiceLoader<VerifierExtension> extensions = ServiceLoader.load(VerifierExtension.class);

        for (VerifierExtension extension : extensions) {
            if (extension == null) {
                continue;
            }
            Verifier verifier = extension.getVerifierInstance(context);
            // A second verifier of the same class is logged with whether it is the same object,
            // and it then replaces the first, so the last one loaded wins.
            if (mVerifiers.containsKey(verifier.getClass())) {
                RiskVerificationComponentLog.w(String.format("%s 重复加载, 对象是否相同: %s",
                        verifier.getSimpleName(),
                        verifier == mVerifiers.get(verifier.getClass())
                ));
            }
            mVerifiers.put(verifier.getClass(), verifier);
            RiskVerificationComponentLog.i(String.format("已加载 %s 插件",
                    verifier.getSimpleName()));
        }
    }

    public <T extends Verifier> T findVerifier(Class<T> clazz) {
        Verifier verifier = getVerifiers().get(clazz);
        // isInstance is false for null, so a missing key returns null, and a passing check makes
        // the unchecked cast sound.
        if (clazz.isInstance(verifier)) {
            return (T) verifier;
        }
        return null;
    }
}
