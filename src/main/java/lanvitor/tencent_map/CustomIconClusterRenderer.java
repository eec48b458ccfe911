/*
 * Draws each single map marker with the item's own icon when it has one. It also relays the map's
 * camera-change and camera-finished events to a CallBack that can be set at any time through
 * setCallBack. Events reach it only once this renderer is installed as the map's camera listener.
 * The callback is read at each event, so swapping it takes effect at once.
 */
package lanvitor.tencent_map;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

/**
 * Cluster renderer that also serves as a camera listener and passes camera events on to an
 * optional callback.
 */
class CustomIconClusterRenderer extends DefaultClusterRenderer<MarkerClusterItem> implements TencentMap.OnCameraChangeListener{

    private CallBack mCallBack;
    private final Context mContext;


    public CustomIconClusterRenderer(final Context context, final TencentMap map, final ClusterManager<MarkerClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.mContext = context;
    }

    /**
     * Called for single items, not clusters; with a null icon the options are left unchanged.
     */
    @Override
    protected void onBeforeClusterItemRendered(MarkerClusterItem item, MarkerOptions markerOptions) {
        if (item.icon != null) {
            markerOptions.icon(item.icon);
        }
    }

    interface CallBack {
        void onCameraChange(CameraPosition cameraPosition);
        void onCameraChangeFinished(CameraPosition cameraPosition);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // With no callback set, camera events are dropped.
        if (mCallBack != null){
            mCallBack.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        // Finished events are guarded the same way, so they can arrive without an earlier change
        // event if the callback was set during a move.
        if (mCallBack != null){
            mCallBack.onCameraChangeFinished(cameraPosition);
        }
    }

    /**
     * Passing null stops forwarding.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }
}
