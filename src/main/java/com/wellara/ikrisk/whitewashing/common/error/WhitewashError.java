/*
 * Shared constants for whitewash error codes and their user-facing messages. Codes fall into
 * bands: -10000s for SDK and server data, -11000s for verification manner and face, -12000 for
 * network and -13000 for parameters. SMS_CODE_INVALID is the only positive code.
 */
package com.wellara.ikrisk.whitewashing.common.error;

public class WhitewashError {

    /**
     * FACE_FAILED and SMS_CODE_INVALID have no counterpart in Msg.
     */
    public static class Code {
        public static final int FACE_FAILED = -11011;
        public static final int SMS_CODE_INVALID = 610; // 短信验证码重新输入
        /**
         * 不支持的安全认证方式
         */
        public static final int MANNER_NOT_FOUND = -11001;

        /**
         * SDK内部异常
         */
        public static final int SDK_ERROR = -10000;

        /**
         * 服务器返回数据异常
         */
        public static final int SERVER_DATA_ERROR = -10001;

        /**
         * 网络请求异常
         */
        public static final int NET_REQ_FAILED = -12000;

        /**
         * 所需参数异常
         */
        public static final int PARAM_ERROR = -13000;
    }

    /**
     * Each message matches the Code of the same name, except that NET_REQ_FAILED pairs with
     * NETWORK_REQUEST_ERROR.
     */
    public static class Msg {
        /**
         * 不支持的安全认证方式
         */
        public static final String MANNER_NOT_FOUND = "认证方式异常";

        /**
         * SDK内部异常
         */
        public static final String SDK_ERROR = "内部异常";

        /**
         * 服务器返回数据异常
         */
        public static final String SERVER_DATA_ERROR = "服务数据异常";

        /**
         * 网络请求异常
         */
        public static final String NETWORK_REQUEST_ERROR = "网络请求异常";

        /**
         * 所需参数异常
         */
        public static final String PARAM_ERROR = "参数异常";
    }
}
