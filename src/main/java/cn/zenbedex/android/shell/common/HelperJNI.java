package cn.zenbedex.android.shell.common;

import android.content.Context;

/**
 * The SDK's native helper, written in Java: its library is not part of the project. Only the
 * operation the in-build code calls is here.
 */
public class HelperJNI {

    /** Operation 21: binds the helper to the application. */
    private static final int OP_INIT = 21;

    private static volatile Context appContext;

    public static Object exprot(int op, Object[] args) {
        if (op == OP_INIT) {
            Context context = (Context) args[0];
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return appContext;
        }
        throw new UnsupportedOperationException("operation " + op);
    }
}
