// Stand-in for the Tencent map SDK's clustering utils: com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups items in the order they were added: each item not yet taken starts a cluster and takes every
 * free item lying within half the max distance (dp, on screen at the whole zoom level) of it on each axis.
 */
public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {
    private final float density;
    private final List<T> items = new ArrayList<>();
    private int maxDistance = 100;

    public NonHierarchicalDistanceBasedAlgorithm(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setMaxDistanceAtZoom(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    public Set<Cluster<T>> getClusters(double zoom) {
        // Half the span, in Mercator units where the world is 1 wide.
        double halfSpan = maxDistance * density / Math.pow(2, (int) zoom) / 256 / 2;
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        Set<T> taken = new HashSet<>();
        for (T item : items) {
            if (!taken.add(item)) continue;
            Cluster<T> cluster = new Cluster<>(item);
            for (T other : items) {
                if (!taken.contains(other)
                        && Math.abs(x(other) - x(item)) <= halfSpan && Math.abs(y(other) - y(item)) <= halfSpan) {
                    taken.add(other);
                    cluster.add(other);
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    private static double x(ClusterItem item) {
        return item.getPosition().longitude / 360 + 0.5;
    }

    private static double y(ClusterItem item) {
        double sin = Math.sin(Math.toRadians(item.getPosition().latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
