/*
 * Converts map SDK values to and from the Pigeon types sent over the Flutter channel. LatLng
 * converts both ways. CameraPosition converts outward only, with its float tilt, zoom and bearing
 * widened to Double. Pigeon.Bitmap becomes a BitmapDescriptor through DataUtil, which may return
 * null.
 */
package lanvitor.tencent_map

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import io.flutter.embedding.engine.plugins.FlutterPlugin

fun LatLng.toLatLng(): Pigeon.LatLng = Pigeon.LatLng.Builder().setLatitude(latitude).setLongitude(longitude).build()

fun Pigeon.LatLng.toLatLng(): LatLng = LatLng(latitude, longitude)

fun CameraPosition.toCameraPosition(): Pigeon.CameraPosition = Pigeon.CameraPosition.Builder()
        .setTarget(target.toLatLng())
        .setTilt(tilt.toDouble())
        .setZoom(zoom.toDouble())
        .setBearing(bearing.toDouble())
        .build()

fun Pigeon.Bitmap.toBitmapDescriptor(binding: FlutterPlugin.FlutterPluginBinding): BitmapDescriptor? = DataUtil.BitmapDescriptorTo(binding, this)
