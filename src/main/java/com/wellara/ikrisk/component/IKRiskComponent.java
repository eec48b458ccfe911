/*
 * Base type for risk SDK components. initComponents fetches the remote switch config once and
 * hands it to the components from the fetch callback, so they start whenever that callback fires.
 * A null config means no component is initialized.
 */
package com.wellara.ikrisk.component;

import com.wellara.ikrisk.IKRiskConfig;
import com.wellara.ikrisk.IKRiskLog;
import com.wellara.ikrisk.component.dynamicswitch.DynamicSwitchFetcher;
import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig;

/**
 * <p>
 * 风控SDK组件基类, 各子SDK/组件继承该类
 * </p>
 */
public abstract class IKRiskComponent {
    public static void initComponents(IKRiskConfig config, IKRiskComponent... components) {
        DynamicSwitchFetcher fetcher = new DynamicSwitchFetcher();
        fetcher.requestRiskSwitch(config, (remoteConfig) -> {
            // Null comes back when the switch URL is invalid, and then every component is skipped.
            if (remoteConfig == null) {
                IKRiskLog.e("风控动态开关请求失败, 无法加载任何组件!!");
                return;
            }
            for (IKRiskComponent component : components) {
                // Null entries in the varargs are tolerated and skipped, so callers can pass
                // optional components.
                if (component == null) {
                    continue;
                }
                IKRiskLog.i("初始化: " + component.getName() + "组件 ...");
                component.initComponent(remoteConfig, config);
            }
        });
    }

    /**
     * 初始化组件
     */
    abstract public void initComponent(RiskServiceRemoteConfig remoteConfig, IKRiskConfig config);

    /**
     * 组件名
     */
    abstract public String getName();
}
