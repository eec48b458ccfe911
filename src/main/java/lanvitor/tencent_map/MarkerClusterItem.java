/*
 * Holds one map point for clustering with display data for its marker: label texts, colours,
 * sizes, icon, uid and a count.
 */
package lanvitor.tencent_map;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.List;

public class MarkerClusterItem implements ClusterItem {
    /**
     * Set only by the constructor and read by the clustering code through getPosition.
     */
    private LatLng position;
    public BitmapDescriptor icon;
    public String distance;
    public int type;
    public int age;
    public String live_text;
    public String live_text_color;
    public int live_text_size;
    public String online_text;
    public String online_text_color;
    public int online_text_size;
    public String live_color_left;
    public String live_color_right;
    public String online_color_left;
    public String online_color_right;
    public int count;
    public String iconPath;
    public String uid;
    /**
     * Package-private Pigeon marker options, for code in this package.
     */
    List<Pigeon.MarkerOptions> subList;

    public MarkerClusterItem(double lat,double lng) {
        position = new LatLng(lat, lng);
    }


    @Override
    public LatLng getPosition() {
        return position;
    }
}
