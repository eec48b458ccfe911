/*
 * Host side of Pigeon.MarkerApi: each call looks up a marker by id in tencentMap's markers and
 * updates it, and does nothing for an unknown id. remove still calls tencentMap.removeMarker when
 * the id is absent.
 */
package lanvitor.tencent_map

class MarkerApi(private val tencentMap: TencentMap) : Pigeon.MarkerApi {
    private val binding = tencentMap.binding
    /**
     * A getter, so each use reads tencentMap's current markers rather than a reference captured at
     * construction.
     */
    private val markers get() = tencentMap.markers

    override fun remove(id: String) {
        markers[id]?.let {
            it.remove()
            markers.remove(id)
        }
        tencentMap.removeMarker(id)
    }

    override fun setPosition(id: String, position: Pigeon.LatLng) {
        markers[id]?.position = position.toLatLng()
    }

    override fun setZIndex(id: String, zIndex: Long) {
        markers[id]?.zIndex = zIndex.toInt()
    }

    override fun setAnchor(id: String, x: Double, y: Double) {
        markers[id]?.setAnchor(x.toFloat(), y.toFloat())
    }

    override fun setIcon(id: String, icon: Pigeon.Bitmap) {
        // If the icon cannot be converted, this returns before the lookup and the marker keeps its
        // old icon.
        val bitmap = icon.toBitmapDescriptor(binding) ?: return

        markers[id]?.setIcon(bitmap)
    }

    override fun setDraggable(id: String, draggable: Boolean) {
        markers[id]?.isDraggable = draggable
    }

    override fun setAlpha(id: String, alpha: Double) {
        markers[id]?.alpha = alpha.toFloat()
    }

    override fun setRotation(id: String, rotation: Double) {
        markers[id]?.rotation = rotation.toFloat()
    }
}
