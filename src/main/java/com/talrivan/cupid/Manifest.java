/*
 * Gathers custom permission names as string constants under the app's package prefix, so code can
 * name them without retyping the literals.
 */
package com.talrivan.cupid;

public final class Manifest {
    /**
     * Callers reach each name as Manifest.permission.NAME; nothing here checks or grants a
     * permission.
     */
    public static final class permission {
        public static final String RONG_BRIDGE_ACTIVITY = "com.talrivan.cupid.permission.RONG_BRIDGE_ACTIVITY";
        public static final String MIPUSH_RECEIVE = "com.talrivan.cupid.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.talrivan.cupid.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_WRITE_PROVIDER = "com.talrivan.cupid.permission.PUSH_WRITE_PROVIDER";
        public static final String PUSH_PROVIDER = "com.talrivan.cupid.permission.PUSH_PROVIDER";
        public static final String RONG_ACCESS_RECEIVER = "com.talrivan.cupid.permission.RONG_ACCESS_RECEIVER";
    }
}
