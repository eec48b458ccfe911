// Stand-in for the Tencent map SDK's clustering utils: com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Draws clusters on the map: a cluster of more than the min cluster size as one marker titled with
 * its bucket ("10+") or size, the others as one marker per item (an item keeps its marker while it
 * stays alone).
 */
public class DefaultClusterRenderer<T extends ClusterItem> {
    private final TencentMap map;
    private int minClusterSize = 4;
    private int[] buckets = {10, 20, 50, 100, 200, 500, 1000};
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, TencentMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    public void setBuckets(int[] buckets) {
        this.buckets = buckets;
    }

    public void onClustersChanged(Set<Cluster<T>> clusters) {
        for (Marker marker : clusterMarkers.keySet()) marker.remove();
        clusterMarkers.clear();
        Map<T, Marker> kept = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getSize() > minClusterSize) {
                clusterMarkers.put(map.addMarker(new MarkerOptions(cluster.getPosition()).title(label(cluster.getSize()))), cluster);
                continue;
            }
            for (T item : cluster.getItems()) {
                Marker marker = itemMarkers.remove(item);
                if (marker == null) {
                    MarkerOptions options = new MarkerOptions(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    marker = map.addMarker(options);
                }
                kept.put(item, marker);
            }
        }
        for (Marker marker : itemMarkers.values()) marker.remove();
        itemMarkers.clear();
        itemMarkers.putAll(kept);
    }

    /** Called before an item's own marker is added to the map; a subclass may change its options. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : itemMarkers.entrySet()) {
            if (entry.getValue() == marker) return entry.getKey();
        }
        return null;
    }

    private String label(int size) {
        for (int i = buckets.length - 1; i >= 0; i--) {
            if (size >= buckets[i]) return buckets[i] + "+";
        }
        return String.valueOf(size);
    }
}
