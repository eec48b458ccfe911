/*
 * Sends the two SMS whitewash HTTP calls: one asks for a verification code to be sent to a phone,
 * and one submits the code for a recheck. Each public method builds a private request type and
 * posts it asynchronously, and the result arrives through the given callback. Each request type
 * gets its URL from a service info key through RequestWithServiceInfo and then sets a POST with a
 * JSON body built from a HashMap.
 */
package com.wellara.ikrisk.whitewash.ext.iksms.network;

import com.wellara.core.network.IKNetworkManager;
import com.wellara.core.network.api.NetworkCallbackV2;
import com.wellara.core.network.model.BaseModel;
import com.wellara.ikrisk.whitewash.ext.iksms.network.model.PhoneCheckParams;
import com.wellara.ikrisk.whitewash.ext.iksms.network.model.RspPhoneCodeData;
import com.wellara.ikrisk.whitewashing.common.model.RequestWithServiceInfo;

import java.util.HashMap;

public class NetworkManager {

    public static void getPhoneVerifyCode(String phone, String region,
            NetworkCallbackV2<RspPhoneCodeData> callback) {
        // Null is passed as ngPlatformCode, so area_code is always sent as null on this path.
        PhoneVerifyCodeRequest request = new PhoneVerifyCodeRequest(phone, null, region);
        IKNetworkManager.getInstance().postAsyncHttp(request, callback);
    }

    public static void checkPhoneVerification(long uid, int event_type, PhoneCheckParams phoneCheckParams,
            NetworkCallbackV2<BaseModel> callback) {
        // The event type and the uid given here go into the body as event_type and risk_uid.
        SmsRecheckRequest request = new SmsRecheckRequest(uid, event_type, phoneCheckParams);
        IKNetworkManager.getInstance().postAsyncHttp(request, callback);
    }

    private static class PhoneVerifyCodeRequest extends RequestWithServiceInfo {

        private static final String SERVICE_INFO_KEY = "PHONE_SEND_CODE";

        public PhoneVerifyCodeRequest(String phone, String ngPlatformCode, String region) {
            // The URL must be resolved in super() before the method, body and build type are set
            // on the same object.
            super(SERVICE_INFO_KEY);

            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("area_code", ngPlatformCode);
            params.put("region", region);

            this.reqType = IKNetworkManager.REQ_TYPE.POST;
            this.buildType = IKNetworkManager.BUILD_TYPE.JSON;
            this.reqBody = params;
        }
    }

    private static class SmsRecheckRequest extends RequestWithServiceInfo {

        private static final String SERVICE_INFO_KEY = "USER_CERT_API_WASH_WHITE";

        public SmsRecheckRequest(long uid, int event_type, PhoneCheckParams phoneCheckParams) {
            super(SERVICE_INFO_KEY);

            HashMap<String, Object> params = new HashMap<>();
            // The keys are the JSON field names the server reads, so renaming them changes the
            // request.
            params.put("risk_uid", uid);
            params.put("action", "sms");
            params.put("event_type", event_type);
            // The whole params object is nested under sms_check_info instead of being flattened
            // into the body.
            params.put("sms_check_info", phoneCheckParams);

            this.reqType = IKNetworkManager.REQ_TYPE.POST;
            this.buildType = IKNetworkManager.BUILD_TYPE.JSON;
            this.reqBody = params;
        }
    }
}
