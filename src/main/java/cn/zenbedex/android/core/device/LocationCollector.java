/*
 * Pairs a context with a LocationManager and reports a location-related status through
 * CollectResult; collect goes through collectStatus, which calls SystemInfo.collect with both.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class LocationCollector implements CollectResult {

    private Context context;
    private final LocationManager locationManager;

    @Override
    public Object collect() throws Throwable {
        return collectStatus();
    }

    private LocationCollector(Context context, final LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationCollector create(Context context, LocationManager locationManager) {
        return new LocationCollector(context, locationManager);
    }

    /**
     * Public so callers can get the typed Integer directly; collect returns the same value widened
     * to Object.
     */
    public Integer collectStatus() {
        return SystemInfo.collect(context, locationManager);
    }

}
