/*
 * Base network request that resolves its URL from a service info key when it is constructed.
 * Subclasses call super with their key and then set the method, build type and body themselves.
 */
package com.wellara.ikrisk.whitewashing.common.model;

import android.text.TextUtils;

import com.wellara.core.network.model.BaseRequest;
import com.wellara.ikrisk.whitewashing.utils.UrlUtils;
import com.quavatro.ingkee.atom.AtomManager;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.serviceinfo.ServiceInfoManager;

public class RequestWithServiceInfo extends BaseRequest {

    public RequestWithServiceInfo(String serviceInfoKey) {
        // 如果要用 ServiceInfo，但是没有把 serviceInfoKey 传递进来，直接抛出异常，look 一下调用堆栈即可。
        if (TextUtils.isEmpty(serviceInfoKey)) {
            throw new IllegalArgumentException("参数 serviceInfoKey 不能为空");
        }
        // reqUrl can end up null here when the key has no configured URL, because getFullUrl only
        // logs that case.
        this.reqUrl = getFullUrl(serviceInfoKey);
    }

    private String getFullUrl(String serviceInfoKey) {
        // An unknown key or an empty configured URL both reach the error branch below.
        String originalUrl = ServiceInfoManager.getInstance().getUrl(serviceInfoKey);
        if (TextUtils.isEmpty(originalUrl)) {
            IKLog.e(String.format("Can't get url whose service info key = %s", serviceInfoKey));
            return null;
        }
        // The configured URL is passed to UrlUtils.makeUrlSafely together with the current atom
        // model converted to a map.
        return UrlUtils.makeUrlSafely(originalUrl, AtomManager.getInstance().getAtomModel().toNewMap());
    }
}
