/*
 * Keeps a registry of whitewash services found through Java's ServiceLoader, keyed by each
 * service's concrete class, and routes a request to the service whose manner matches it.
 * loadServices must run first to fill the map, and findService and whitewash read a fresh copy of
 * it from getServices. A missing or uninitialised service is reported to the callback here;
 * otherwise the chosen service receives the request and callback.
 */
package com.wellara.ikrisk.whitewashing.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellara.ikrisk.verification.utils.RiskVerificationComponentLog;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashCallback;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashRequest;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashService;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashServiceExtension;
import com.wellara.ikrisk.whitewashing.common.error.WhitewashError;
import com.quavatro.ingkee.logger.IKLog;

import java.util.HashMap;
import java.util.ServiceLoader;

/**
 * <pre>
 *     desc   : 洗白管理器
 * </pre>
 */
public class WhitewashManager {

    private static final String TAG = "WhitewashManager";

    /**
     * There is one entry per runtime class, so loading the same class again replaces the earlier
     * instance.
     */
    private final HashMap<Class<?>, WhitewashService> mServices = new HashMap<>();

    @NonNull
    public HashMap<Class<?>, WhitewashService> getServices() {
        return new HashMap<>(mServices);
    }

    public void loadServices(Context context) {
        ServiceLoader<WhitewashServiceExtension> loader =
                ServiceLoader.load(WhitewashServiceExtension.class);
        for (WhitewashServiceExtension ext : loader) {
            if (ext == null) continue;
            // 获取洗白服务实例
            WhitewashService instance = ext.getWhitewashService(context);
            // A repeated class only causes a warning, which records whether it is the same object,
            // and its entry is still overwritten below.
            if (mServices.containsKey(instance.getClass()))
                RiskVerificationComponentLog.w(String.format(
                        "%s 重复加载, 对象是否相同: %s", instance.getSimpleName(), instance == mServices.get(instance.getClass())));

            mServices.put(instance.getClass(), instance);
            IKLog.i(TAG, String.format("已加载 %s 插件", instance.getSimpleName()));
        }
    }

    @Nullable
    public <T extends WhitewashService> T findService(@NonNull Class<T> tClass) {
        // The exact runtime class is the key, so passing an interface or superclass type finds
        // nothing and null is returned.
        Object object = getServices().get(tClass);
        if (tClass.isInstance(object)) {
            return (T) object;
        }
        return null;
    }

    public void whitewash(@NonNull WhitewashRequest request,
                          @NonNull WhitewashCallback callback) {

        String manner = request.getManner();
        int count = 0;
        WhitewashService matchedWhitewashService = null;
        for (WhitewashService service : getServices().values()) {
            if (service == null) continue;
            // getManner must not return null, because equals is called on it.
            if (!manner.equals(service.getWhitewashManner())) continue;

            // 记录数量
            if (count++ == 0) {
                matchedWhitewashService = service;
            } else {
                // 洗白方式类型一样, 打印错误日志
                IKLog.e(TAG, String.format("洗白方式 = %s, 发现多个洗白服务实现, 请联系中台开发人员排查该问题; " +
                        "当前使用 %s 服务", manner, service.getSimpleName()));
            }
        }

        // 没找到洗白服务的实现
        if (matchedWhitewashService == null) {
            callback.onFailed(WhitewashError.Code.MANNER_NOT_FOUND, "-11001: 未在端上找到相应服务实现");
            return;
        }

        // 洗白服务未初始化
        if (!matchedWhitewashService.isInit()) {
            callback.onFailed(WhitewashError.Code.SDK_ERROR, "内部异常: 端上相应服务未初始化实现");
            return;
        }

        matchedWhitewashService.whitewash(request, callback);
    }

}
