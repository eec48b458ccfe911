// Stand-in for the Tencent map SDK's clustering utils: com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

import java.util.Collection;

/**
 * Holds the items, clusters them with its algorithm at the camera's zoom and hands the clusters to its
 * renderer. As the map's camera listener it passes camera events on to a renderer that listens too and
 * clusters again when the zoom changed; as the marker click listener it turns a tap on a drawn marker
 * into a cluster or item click.
 */
public class ClusterManager<T extends ClusterItem> implements TencentMap.OnCameraChangeListener, TencentMap.OnMarkerClickListener {
    private final TencentMap map;
    private NonHierarchicalDistanceBasedAlgorithm<T> algorithm;
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private float clusteredZoom = -1;

    public ClusterManager(Context context, TencentMap map) {
        this.map = map;
        algorithm = new NonHierarchicalDistanceBasedAlgorithm<>(context);
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public NonHierarchicalDistanceBasedAlgorithm<T> getAlgorithm() {
        return algorithm;
    }

    /**
     * The setter here only swaps the algorithm: items added before stay behind in the old one and
     * nothing is clustered again, whereas the library copies them over and reclusters.
     */
    public void setAlgorithm(NonHierarchicalDistanceBasedAlgorithm<T> algorithm) {
        this.algorithm = algorithm;
    }

    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void addItem(T item) {
        algorithm.addItem(item);
    }

    public void addItems(Collection<T> items) {
        algorithm.addItems(items);
    }

    public void removeItem(T item) {
        algorithm.removeItem(item);
    }

    /**
     * The cluster() method here clusters and renders at once, on the calling thread, while the
     * library clusters on a background task and renders afterwards.
     */
    public void cluster() {
        clusteredZoom = map.getCameraPosition().zoom;
        renderer.onClustersChanged(algorithm.getClusters(clusteredZoom));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (renderer instanceof TencentMap.OnCameraChangeListener) {
            ((TencentMap.OnCameraChangeListener) renderer).onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        if (renderer instanceof TencentMap.OnCameraChangeListener) {
            ((TencentMap.OnCameraChangeListener) renderer).onCameraChangeFinished(cameraPosition);
        }
        if (cameraPosition.zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }
}
