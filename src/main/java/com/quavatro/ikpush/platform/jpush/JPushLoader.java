/*
 * Connects the JPush SDK to the PushLoader contract: init starts the SDK, and the register methods
 * pass the SDK's registration ID to RegisterHelper under push type 2, either for a user id or for
 * the device. When the SDK has no ID yet, nothing is sent, and the static fields keep the last uid
 * and a pending device-registration flag.
 */
package com.quavatro.ikpush.platform.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.quavatro.ikpush.platform.PushLoader;
import com.quavatro.ikpush.register.RegisterHelper;
import com.quavatro.ingkee.logger.IKLog;

public class JPushLoader extends PushLoader {
    protected static int sUID;
    public static final int PUSH_TYPE_JPUSH = 2;
    protected static boolean sDeviceId;

    @Override
    public void init(Context context) {
        JPushInterface.init(context);
    }

    @Override
    public void register(Context context, int uid) {
        sUID = uid;

        String regId = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(regId))
            RegisterHelper.register(context, uid, PUSH_TYPE_JPUSH, regId);
    }

    @Override
    public void unRegister(Context context, int uid) {
        // Clears the uid only when it matches, so a request for another user leaves the stored one
        // alone.
        if (sUID == uid)
            sUID = 0;
    }

    @Override
    public void registerByDeviceId(Context context) {
        IKLog.d("PushUtils", "JPushLoader registerByDeviceId");
        
        String regId = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(regId)) {
            RegisterHelper.registerByDeviceId(context, PUSH_TYPE_JPUSH, regId);
        } else {
            // Set only when no registration ID exists yet; unRegisterByDeviceId resets it.
            sDeviceId = true;
        }
    }

    @Override
    public void unRegisterByDeviceId(Context context) {
        IKLog.d("PushUtils", "JPushLoader unRegisterByDeviceId");
        
        sDeviceId = false;
    }


}
