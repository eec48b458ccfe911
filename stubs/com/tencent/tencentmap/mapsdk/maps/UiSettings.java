// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.UiSettings.
package com.tencent.tencentmap.mapsdk.maps;

/** Map furniture settings: the logo's scale and corner. */
public class UiSettings {
    private float logoScale = 1f;
    private int logoPosition;

    public float getLogoScale() {
        return logoScale;
    }

    public void setLogoScale(float logoScale) {
        this.logoScale = logoScale;
    }

    public void setLogoPosition(int logoPosition) {
        this.logoPosition = logoPosition;
    }
}
