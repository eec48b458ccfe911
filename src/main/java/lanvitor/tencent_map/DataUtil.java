/*
 * Converts Flutter-side Pigeon messages (location, location style, camera, bitmap) into Tencent
 * Map SDK objects, and provides drawing, colour, distance and marker-animation helpers for the map
 * code. Each method is static and keeps no state, so they can be called in any order; setAnim
 * links cluster items to markers through a caller-supplied position-to-uid map.
 */
package lanvitor.tencent_map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.location.Location;
import android.util.TypedValue;

import com.quavatro.ingkee.logger.IKLog;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DataUtil {
    /**
     * Pigeon accuracy and bearing are unboxed, so both must be non-null or this throws.
     */
    public static Location locationTo(Pigeon.Location point){
        Location currentLocation = new Location("tencent_map");
        currentLocation.setLatitude(point.getLatitude());
        currentLocation.setLongitude(point.getLongitude());
        currentLocation.setAccuracy(point.getAccuracy().floatValue());
        currentLocation.setBearing(point.getBearing().floatValue());
        return currentLocation;
    }

    public static MyLocationStyle styleTo(Pigeon.MyLocationStyle style){
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // SDK location type values: 0 locationRotate, 1 locationRotateNoCenter, 2 followNoCenter, 3 mapRotateNoCenter
        int type = 2;
        // A null or unmatched Pigeon type leaves the default of 2, so follow-without-centering is
        // the fallback.
        if (style.getMyLocationType() == Pigeon.MyLocationType.followNoCenter){
            type = 2;
        }else if (style.getMyLocationType() == Pigeon.MyLocationType.locationRotate){
            type = 0;
        }else if (style.getMyLocationType() == Pigeon.MyLocationType.locationRotateNoCenter){
            type = 1;
        }else if (style.getMyLocationType() == Pigeon.MyLocationType.mapRotateNoCenter){
            type = 3;
        }
        myLocationStyle.myLocationType(type);
        return myLocationStyle;
    }


    /**
     * Uses the Pigeon camera only when it and its target are non-null; its tilt, zoom and bearing
     * are unboxed and must be non-null. Otherwise it copies every field from
     * initialCameraPosition, which must then be non-null.
     */
    public static CameraPosition cameraTo(Pigeon.CameraPosition cameraPosition ,CameraPosition initialCameraPosition) {
        CameraPosition.Builder builder = new CameraPosition.Builder();
        if (cameraPosition != null && cameraPosition.getTarget() != null) {
            builder.target(new LatLng(
                    cameraPosition.getTarget().getLatitude(),
                    cameraPosition.getTarget().getLongitude()));
            builder.tilt(cameraPosition.getTilt().floatValue());
            builder.zoom(cameraPosition.getZoom().floatValue());
            builder.bearing(cameraPosition.getBearing().floatValue());
        } else {
            builder.target(new LatLng(
                    initialCameraPosition.target.getLatitude(),
                    initialCameraPosition.target.getLongitude()));
            builder.tilt(initialCameraPosition.tilt);
            builder.zoom(initialCameraPosition.zoom);
            builder.bearing(initialCameraPosition.bearing);
        }
        return builder.build();
    }

    public static BitmapDescriptor BitmapDescriptorTo(FlutterPlugin.FlutterPluginBinding binding, Pigeon.Bitmap bitmap){
        BitmapDescriptor bitmapDescriptor = null;
        // The asset name wins over bytes when both are set; with neither, null is returned. The
        // Flutter asset name is resolved to its packaged path before the SDK loads it.
        if (bitmap.getAsset() != null) {
            String assetLookupKey = binding.getFlutterAssets()
                    .getAssetFilePathByName(bitmap.getAsset());
            bitmapDescriptor = BitmapDescriptorFactory.fromAsset(assetLookupKey);

        } else if (bitmap.getBytes() != null) {
            // Bytes must hold an encoded image such as PNG or JPEG; BitmapFactory returns null for
            // data it cannot decode.
            bitmapDescriptor = BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeByteArray(bitmap.getBytes(), 0, bitmap.getBytes().length));
        }
        return bitmapDescriptor;
    }


    /**
     * Converts dp to px.
     *
     * @param dpValue value in dp
     * @return value in px
     */
    public static int dp2px(Context context, float dpValue) {
        // The float result is truncated toward zero, e.g. 10 dp at density 2.75 gives 27.5 and
        // returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static Bitmap getRoundedBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        RectF rect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        Path path = new Path();
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so the corners outside the rounded rectangle
        // stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the opaque alpha of this mask colour matters; SRC_IN below replaces its RGB with
        // the source pixels.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // SRC_IN keeps source pixels only where the rounded mask is drawn, clipping the bitmap to
        // rounded corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return output;
    }

    /**
     * Empty input and strings Color.parseColor rejects both yield white, e.g. "#FF0000" gives red
     * while "red1" is logged and gives white.
     */
    public static int getColor(String color){
        try {
            if (StringUtil.isEmpty(color)){
                return Color.WHITE;
            }
            return Color.parseColor(color);
        }catch (Exception e){
            IKLog.i("❌❌ 地图_原生" , "getColor c="+color+" ；e="+e);
            return Color.WHITE;
        }

    }

    public static void setAnim(final Context context, Collection<Marker> markers, final Map<LatLng, String> map, final MarkerClusterItem item) {
        // Only List collections are scanned; any other collection animates no marker.
        if (markers instanceof List){
            for (int i=0;i<markers.size();i++){
                // Looks up each marker's uid by its position in the map and animates it when
                // StringUtil.equal matches it with item.uid, so several markers can animate at
                // once.
                if (StringUtil.equal(map.get(((List<Marker>)markers).get(i).getPosition()) , item.uid)) setMarkerAnim(context, ((List<Marker>)markers).get(i));
            }
        }else if (markers instanceof Map){
            IKLog.i("❌❌ 地图_原生" , "setAnim c为map类型");
        }
    }

    public static void setMarkerAnim(final Context context, final Marker marker) {
        // Scales from 0 to full size on both axes, so the marker grows in from nothing.
        final ScaleAnimation scale =  new ScaleAnimation(0,1,0,1);
        marker.setAnimation(scale);
        marker.startAnimation();
    }

    public static double getDistance(Point point1, Point point2){
        // Plain Euclidean distance in pixels, rounded to float precision before widening, e.g.
        // (0,0) and (3,4) give 5.0.
        double distance =  (float) Math.sqrt((Math.pow(point1.y - point2.y,2)+ Math.pow(point1.x - point2.x,2)));
        return distance;
    }

}
