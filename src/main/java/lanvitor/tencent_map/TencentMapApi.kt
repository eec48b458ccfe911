/*
 * Serves Dart's TencentMapApi calls for one TencentMap view. Cluster and marker calls go to that
 * view, each Pigeon.MarkerOptions turned into a MarkerClusterItem with its uid and optional icon.
 * The cities path goes to SearchUtil, and camera moves go to the view's map.
 */
package lanvitor.tencent_map

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory

class TencentMapApi(private val tencentMap: TencentMap) : Pigeon.TencentMapApi {
    /** Only the first call configures the map (see [TencentMap.setIsCluster]). */
    override fun setIsCluster(enabled: Boolean): Boolean = tencentMap.setIsCluster(enabled)

    override fun addMarker(options: Pigeon.MarkerOptions) = tencentMap.addMarker(options.toMarkerClusterItem())

    override fun addMarkers(options: List<Pigeon.MarkerOptions>) = tencentMap.addMarkers(options.map { it.toMarkerClusterItem() })

    override fun setCitiesPath(path: String): Boolean = SearchUtil.setCitiesPath(path)

    /** A position without a target keeps the current camera (DataUtil.cameraTo). */
    override fun moveCamera(position: Pigeon.CameraPosition) {
        val map = tencentMap.getView().map
        map.moveCamera(CameraUpdateFactory.newCameraPosition(DataUtil.cameraTo(position, map.cameraPosition)))
    }

    /**
     * A null icon leaves the item's icon null; the icon is resolved through the view's plug-in
     * binding.
     */
    private fun Pigeon.MarkerOptions.toMarkerClusterItem() = MarkerClusterItem(position.latitude, position.longitude).also {
        it.uid = uid
        it.icon = icon?.toBitmapDescriptor(tencentMap.binding)
    }
}
