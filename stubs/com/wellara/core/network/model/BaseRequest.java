// Stand-in for the maker's network library request model (no registry serves it).
package com.wellara.core.network.model;

import com.wellara.core.network.IKNetworkManager;

import java.util.Map;

public class BaseRequest {
    public String reqUrl;
    public IKNetworkManager.REQ_TYPE reqType;
    public IKNetworkManager.BUILD_TYPE buildType;
    public Map<String, Object> reqBody;
}
