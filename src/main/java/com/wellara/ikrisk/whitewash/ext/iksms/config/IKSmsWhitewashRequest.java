/*
 * Immutable SMS whitewash request that adds the region, the encrypted phone and the phone text to
 * the base uid, sid and event type.
 */
package com.wellara.ikrisk.whitewash.ext.iksms.config;

import com.wellara.ikrisk.whitewashing.abstraction.WhitewashRequest;

public class IKSmsWhitewashRequest extends WhitewashRequest {

    public final String region;

    public final String encryptPhone;

    public final String phoneText;

    public IKSmsWhitewashRequest(long uid, String sid, int eventType, String region, String encryptPhone, String phoneText) {
        super(uid, sid, eventType);
        this.region = region;
        this.encryptPhone = encryptPhone;
        this.phoneText = phoneText;
    }

    @Override
    public String getManner() {
        // This manner string is what the server receives to choose SMS verification.
        return "sms";
    }
}
