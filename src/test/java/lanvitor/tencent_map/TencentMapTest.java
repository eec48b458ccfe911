/*
 * Drives the map platform view as Dart does: createViewFromDart builds a TencentMap for each test,
 * Pigeon messages sent from Dart call its APIs, and messagesToDart reads what the native side sent
 * to TencentMapHandler. setUp turns clustering on and moves the camera to Hangzhou at zoom 10, so
 * each test starts with camera callbacks already sent. Touches go straight to the view, and
 * screen() converts a latitude and longitude through the map's projection so that taps land on
 * markers.
 */
package lanvitor.tencent_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;

import com.talrivan.cupid.flutter.FlutterEngineManager;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

/** The map view as Dart uses it on the engine the app preloads: created by view type, driven over Pigeon. */
@RunWith(RobolectricTestRunner.class)
public class TencentMapTest {
    private static final double HANGZHOU_LAT = 30.274084;
    private static final double HANGZHOU_LNG = 120.15507;

    private DartExecutor dart;
    private BaseMapView view;
    private TencentMap map;

    @Before
    public void createViewFromDart() {
        FlutterEngine engine = FlutterEngineManager.getInstance().getFlutterEngine();
        dart = engine.getDartExecutor();
        Map<String, Object> args = new HashMap<>();
        args.put("texture", true);
        // View id 1, with texture set to true in the creation arguments.
        map = (TencentMap) engine.getPlatformViewsController().createViewFromDart(TencentMapPlugin.VIEW_TYPE, 1, args);
        view = map.getView();
        // A 1000 by 1000 layout gives the projection a size; the camera target then sits at the
        // centre, (500, 500).
        view.layout(0, 0, 1000, 1000);
        assertEquals(true, call("TencentMapApi.setIsCluster", true).get("result"));
        // The camera argument map has four keys: target, zoom, tilt and bearing.
        call("TencentMapApi.moveCamera", Map.of("target", latLng(HANGZHOU_LAT, HANGZHOU_LNG), "zoom", 10.0, "tilt", 0.0, "bearing", 0.0));
    }

    @Test
    public void movingTheCameraSendsMoveIdleCentreCityAndNearCities() {
        // A camera move sends onCameraMove, onCameraIdle, onGetCenter and onGetNearCities; each
        // message's first argument is the position map.
        assertEquals(HANGZHOU_LAT, (Double) target(last("onCameraMove")).get("latitude"), 1e-6);
        assertEquals(HANGZHOU_LNG, (Double) target(last("onCameraIdle")).get("longitude"), 1e-6);
        assertEquals("杭州市", position(last("onGetCenter")).get("centerCity"));
        assertEquals(Arrays.asList("杭州市", "绍兴市", "湖州市", "嘉兴市"),
                ((List<?>) position(last("onGetNearCities")).get("cities")).subList(0, 4));

        // A drag 100 px to the right: gestures go to Dart, and the camera settles 100 px (at zoom 10) west.
        touch(MotionEvent.ACTION_DOWN, 500, 500);
        touch(MotionEvent.ACTION_MOVE, 600, 500);
        touch(MotionEvent.ACTION_UP, 600, 500);
        assertEquals(Arrays.asList(500.0, 500.0), last("onDown"));
        // onScroll reports the start minus the current point: 500 - 600 gives -100 on x and 0 on
        // y.
        assertEquals(Arrays.asList(-100.0, 0.0), last("onScroll"));
        assertEquals(Arrays.asList(600.0, 500.0), last("onUp"));
        // At zoom 10 the world is 256 * 1024 = 262144 px wide, so 100 px is about 0.1373° of
        // longitude; dragging right moves the camera west, so the longitude drops by that much.
        assertEquals(HANGZHOU_LNG - 100 * 360 / (256 * 1024.0), (Double) target(last("onCameraIdle")).get("longitude"), 1e-3);

        // Over open sea no district is near: the centre city comes back empty.
        call("TencentMapApi.moveCamera", Map.of("target", latLng(30.0, 125.0), "zoom", 10.0, "tilt", 0.0, "bearing", 0.0));
        // With no district near the point, centerCity is the empty string.
        assertEquals("", position(last("onGetCenter")).get("centerCity"));
    }

    @Test
    public void nearMarkersClusterTapsAndDragsReachDartAndSetPositionMovesAMarker() {
        // a and b are 0.005° apart and end up in one cluster at zoom 10; c is far from both.
        call("TencentMapApi.addMarkers", Arrays.asList(marker("a", 30.30, 120.10), marker("b", 30.305, 120.105),
                marker("c", 30.10, 120.40)));

        tap(30.30, 120.10);
        // A tap on the cluster sends onTapMarkers with the users in it, while a tap on a lone
        // marker sends onTapMarker with its uid.
        assertEquals(Arrays.asList("a", "b"), position(last("onTapMarkers")).get("users"));
        tap(30.10, 120.40);
        assertEquals(Collections.singletonList("c"), last("onTapMarker"));

        // After the move, a tap on c's new spot sends a second onTapMarker, and a tap on the old
        // spot sends nothing, so the count stays at 2.
        call("MarkerApi.setPosition", "c", latLng(30.40, 120.40));
        tap(30.40, 120.40);
        assertEquals(2, dart.messagesToDart("dev.flutter.pigeon.TencentMapHandler.onTapMarker").size());
        tap(30.10, 120.40);
        assertEquals(2, dart.messagesToDart("dev.flutter.pigeon.TencentMapHandler.onTapMarker").size());

        // A draggable marker follows the finger, and the drag reaches Dart.
        call("MarkerApi.setDraggable", "c", true);
        // Screen point of c's new position, where the drag starts.
        Point p = screen(30.40, 120.40);
        // A drag of 100 px to the right on the now-draggable marker.
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_MOVE, p.x + 100, p.y);
        touch(MotionEvent.ACTION_UP, p.x + 100, p.y);
        assertEquals(1, dart.messagesToDart("dev.flutter.pigeon.TencentMapHandler.onMarkerDragStart").size());
        // The marker follows the finger east: 120.40 plus about 0.1373° at zoom 10.
        assertEquals(120.40 + 100 * 360 / (256 * 1024.0), (Double) ((Map<?, ?>) last("onMarkerDragEnd").get(1)).get("longitude"), 1e-3);
        // Each drag callback names the marker by the uid Dart gave it.
        for (String drag : Arrays.asList("onMarkerDragStart", "onMarkerDrag", "onMarkerDragEnd")) {
            // The first argument of each drag message is the uid.
            assertEquals(drag, "c", last(drag).get(0));
        }
    }

    @Test
    public void removedMarkersStayGoneAfterZoomingAndAMarkerIsDrawnWithItsIcon() throws Exception {
        call("TencentMapApi.addMarkers", Arrays.asList(marker("a", 30.30, 120.10), marker("b", 30.305, 120.105),
                marker("c", 30.10, 120.40)));
        // a is inside the a+b cluster, c is drawn alone.
        call("MarkerApi.remove", "a");
        // a is removed from inside the a+b cluster and c is removed while drawn alone.
        call("MarkerApi.remove", "c");
        // Zooming to 11 lays out the markers again; b is then tapped alone and answers with
        // onTapMarker.
        call("TencentMapApi.moveCamera", Map.of("target", latLng(HANGZHOU_LAT, HANGZHOU_LNG), "zoom", 11.0, "tilt", 0.0, "bearing", 0.0));
        tap(30.305, 120.105);
        assertEquals(Collections.singletonList("b"), last("onTapMarker"));
        tap(30.10, 120.40);
        // The tap on c's old spot adds nothing: the one onTapMarker is b's, and onTapMarkers was
        // never sent in this test.
        assertEquals(1, dart.messagesToDart("dev.flutter.pigeon.TencentMapHandler.onTapMarker").size());
        assertTrue(dart.messagesToDart("dev.flutter.pigeon.TencentMapHandler.onTapMarkers").isEmpty());

        // A marker added with an asset icon.
        call("TencentMapApi.addMarker", Map.of("uid", "d", "position", latLng(30.60, 120.60), "icon", Map.of("asset", "images/pin.png")));
        // Reflection reads the private icon field of the map SDK's Marker.
        Field icon = Marker.class.getDeclaredField("icon");
        icon.setAccessible(true);
        assertNotNull(map.getMMarkers().get("d").icon);
        // The icon kept in the plugin's getMMarkers record for d is the same object as the one set
        // on the SDK marker for d.
        assertSame(map.getMMarkers().get("d").icon, icon.get(map.getMarkers().get("d")));
    }

    @Test
    public void aDisposedMapTakesNoMoreCallsAndSendsNoGestures() {
        // The onDown count before dispose, compared with the count after the touch below.
        int downs = dart.messagesToDart("dev.flutter.pigeon.TencentMapHandler.onDown").size();
        map.dispose();
        // After dispose, API messages get a null result.
        assertNull(dart.sendFromDart("dev.flutter.pigeon.TencentMapApi.addMarker", Arrays.asList(marker("a", 30.30, 120.10))).getResult());
        assertNull(dart.sendFromDart("dev.flutter.pigeon.MarkerApi.remove", Arrays.asList("a")).getResult());
        touch(MotionEvent.ACTION_DOWN, 500, 500);
        // No onDown is sent for a touch made after dispose.
        assertEquals(downs, dart.messagesToDart("dev.flutter.pigeon.TencentMapHandler.onDown").size());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String apiMethod, Object... args) {
        // Prefixes the Pigeon channel name and sends the arguments as a list; a reply without a
        // "result" key fails the test, printing the reply.
        Map<String, Object> reply = (Map<String, Object>) dart.sendFromDart("dev.flutter.pigeon." + apiMethod, Arrays.asList(args)).getResult();
        assertTrue(String.valueOf(reply), reply.containsKey("result"));
        return reply;
    }

    private List<?> last(String method) {
        List<Object> messages = dart.messagesToDart("dev.flutter.pigeon.TencentMapHandler." + method);
        // The newest message sent for that handler method; fails if none has been sent.
        return (List<?>) messages.get(messages.size() - 1);
    }

    private static Map<?, ?> position(List<?> args) {
        return (Map<?, ?>) args.get(0);
    }

    private static Map<?, ?> target(List<?> args) {
        // The camera target nested inside the position map.
        return (Map<?, ?>) position(args).get("target");
    }

    private static Map<String, Object> latLng(double latitude, double longitude) {
        return Map.of("latitude", latitude, "longitude", longitude);
    }

    private static Map<String, Object> marker(String uid, double latitude, double longitude) {
        return Map.of("uid", uid, "position", latLng(latitude, longitude));
    }

    private Point screen(double latitude, double longitude) {
        // Converts through the view's own map projection, so the point depends on the current
        // camera.
        return view.getMap().getProjection().toScreenLocation(new com.tencent.tencentmap.mapsdk.maps.model.LatLng(latitude, longitude));
    }

    private void tap(double latitude, double longitude) {
        // A tap is a down and an up at the same screen point, with no move between them.
        Point p = screen(latitude, longitude);
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
    }

    private void touch(int action, float x, float y) {
        // Each event has downTime and eventTime 0 and metaState 0, and is dispatched straight to
        // the map view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
