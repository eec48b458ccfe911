/*
 * Response body of the send-code call, and data holds the parsed entity.
 */
package com.wellara.ikrisk.whitewash.ext.iksms.network.model;

import com.wellara.core.network.model.BaseModel;

public class RspPhoneCodeData extends BaseModel {

    public RspPhoneCodeEntity data;
}
