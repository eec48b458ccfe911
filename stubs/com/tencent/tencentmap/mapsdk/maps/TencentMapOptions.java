// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.TencentMapOptions.
package com.tencent.tencentmap.mapsdk.maps;

/** Options a map view is made with. */
public class TencentMapOptions {
    private String customAssetsPath;

    public String getCustomAssetsPath() {
        return customAssetsPath;
    }

    public void setCustomAssetsPath(String customAssetsPath) {
        this.customAssetsPath = customAssetsPath;
    }
}
