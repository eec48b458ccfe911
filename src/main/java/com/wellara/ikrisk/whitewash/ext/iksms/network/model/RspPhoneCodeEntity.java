/*
 * Entity of the send-code response.
 */
package com.wellara.ikrisk.whitewash.ext.iksms.network.model;

import com.google.gson.annotations.SerializedName;
import com.wellara.core.network.model.BaseModel;

public class RspPhoneCodeEntity extends BaseModel {

    /**
     * Gson maps the JSON key request_id onto requestId.
     */
    @SerializedName("request_id")
    public String requestId;
}
