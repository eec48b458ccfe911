/*
 * Mutable holder for the phone, the SMS code and its request id, sent nested in the recheck body.
 */
package com.wellara.ikrisk.whitewash.ext.iksms.network.model;

public class PhoneCheckParams {

    public String phone;
    public String sms_code;
    public String sms_request_id;
}
