/*
 * Carries the map plug-in's messages between Dart and native code over Flutter
 * BasicMessageChannels with StandardMessageCodec. Dart-to-native calls arrive through
 * TencentMapApi.setup and MarkerApi.setup, which register one channel handler per method through
 * handle. Each handler casts the argument list, rebuilds data classes with their fromMap methods,
 * calls the implementation and replies with a wrapped result or error. Native-to-Dart events leave
 * through TencentMapHandler, which flattens data classes with toMap and sends them as an argument
 * list. Both directions depend on the map keys and list positions matching what the Dart side
 * writes and reads.
 */
package lanvitor.tencent_map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * The plug-in's Pigeon classes in the shape Pigeon generates them: data classes travel as maps and
 * arguments as lists over BasicMessageChannels named "dev.flutter.pigeon.&lt;Api&gt;.&lt;method&gt;";
 * host API replies are {"result": value} or {"error": {"message", "code", "details"}}.
 */
@SuppressWarnings({"unused", "unchecked"})
public class Pigeon {

    public enum MyLocationType {
        followNoCenter,
        locationRotate,
        locationRotateNoCenter,
        mapRotateNoCenter
    }

    public static class Location {
        private Double latitude;
        private Double longitude;
        private Double accuracy;
        private Double bearing;

        public Double getLatitude() { return latitude; }
        public Double getLongitude() { return longitude; }
        public Double getAccuracy() { return accuracy; }
        public Double getBearing() { return bearing; }
    }

    public static class MyLocationStyle {
        private MyLocationType myLocationType;

        public MyLocationType getMyLocationType() { return myLocationType; }
    }

    // A coordinate pair held as boxed Doubles, so either part is null when the sender leaves its
    // key out.
    public static class LatLng {
        private Double latitude;
        private Double longitude;

        public Double getLatitude() { return latitude; }
        public Double getLongitude() { return longitude; }

        /**
         * Each build call creates a fresh LatLng, so one Builder can produce several independent
         * instances.
         */
        public static final class Builder {
            private Double latitude;
            private Double longitude;

            public Builder setLatitude(Double setterArg) {
                this.latitude = setterArg;
                return this;
            }

            public Builder setLongitude(Double setterArg) {
                this.longitude = setterArg;
                return this;
            }

            public LatLng build() {
                LatLng pigeonReturn = new LatLng();
                pigeonReturn.latitude = latitude;
                pigeonReturn.longitude = longitude;
                return pigeonReturn;
            }
        }

        /**
         * The keys must match those fromMap reads, so a LatLng survives a toMap/fromMap round trip
         * unchanged; a null part is written as a null value rather than left out.
         */
        Map<String, Object> toMap() {
            Map<String, Object> toMapResult = new HashMap<>();
            toMapResult.put("latitude", latitude);
            toMapResult.put("longitude", longitude);
            return toMapResult;
        }

        /**
         * A missing key yields a null part; a value of another type, such as an Integer where a
         * Double is expected, throws ClassCastException.
         */
        static LatLng fromMap(Map<String, Object> map) {
            LatLng pigeonResult = new LatLng();
            pigeonResult.latitude = (Double) map.get("latitude");
            pigeonResult.longitude = (Double) map.get("longitude");
            return pigeonResult;
        }
    }

    public static class CameraPosition {
        private LatLng target;
        private Double tilt;
        private Double zoom;
        private Double bearing;
        private String centerCity;
        private List<String> cities;
        private List<String> users;

        public LatLng getTarget() { return target; }
        public void setTarget(LatLng setterArg) { this.target = setterArg; }
        public Double getTilt() { return tilt; }
        public Double getZoom() { return zoom; }
        public Double getBearing() { return bearing; }
        public String getCenterCity() { return centerCity; }
        public void setCenterCity(String setterArg) { this.centerCity = setterArg; }
        public List<String> getCities() { return cities; }
        public void setCities(List<String> setterArg) { this.cities = setterArg; }

        /**
         * Unlike LatLng.Builder, this one fills a single instance, so build returns the same
         * object every time and setters called after build still change it.
         */
        public static final class Builder {
            private final CameraPosition pigeonReturn = new CameraPosition();

            public Builder setTarget(LatLng setterArg) { pigeonReturn.target = setterArg; return this; }
            public Builder setTilt(Double setterArg) { pigeonReturn.tilt = setterArg; return this; }
            public Builder setZoom(Double setterArg) { pigeonReturn.zoom = setterArg; return this; }
            public Builder setBearing(Double setterArg) { pigeonReturn.bearing = setterArg; return this; }
            public Builder setCenterCity(String setterArg) { pigeonReturn.centerCity = setterArg; return this; }
            public Builder setCities(List<String> setterArg) { pigeonReturn.cities = setterArg; return this; }
            public Builder setUsers(List<String> setterArg) { pigeonReturn.users = setterArg; return this; }
            public CameraPosition build() { return pigeonReturn; }
        }

        /**
         * The target is nested as LatLng's own map, or null when unset; the lists are put by
         * reference, so the codec reads the caller's list objects.
         */
        Map<String, Object> toMap() {
            Map<String, Object> toMapResult = new HashMap<>();
            toMapResult.put("target", target == null ? null : target.toMap());
            toMapResult.put("tilt", tilt);
            toMapResult.put("zoom", zoom);
            toMapResult.put("bearing", bearing);
            toMapResult.put("centerCity", centerCity);
            toMapResult.put("cities", cities);
            toMapResult.put("users", users);
            return toMapResult;
        }

        /**
         * Mirrors toMap: a null or missing target stays null, otherwise the nested map is rebuilt
         * through LatLng.fromMap.
         */
        static CameraPosition fromMap(Map<String, Object> map) {
            CameraPosition pigeonResult = new CameraPosition();
            Object target = map.get("target");
            pigeonResult.target = target == null ? null : LatLng.fromMap((Map<String, Object>) target);
            pigeonResult.tilt = (Double) map.get("tilt");
            pigeonResult.zoom = (Double) map.get("zoom");
            pigeonResult.bearing = (Double) map.get("bearing");
            pigeonResult.centerCity = (String) map.get("centerCity");
            pigeonResult.cities = (List<String>) map.get("cities");
            pigeonResult.users = (List<String>) map.get("users");
            return pigeonResult;
        }
    }

    public static class Bitmap {
        private String asset;
        private byte[] bytes;

        public String getAsset() { return asset; }
        public byte[] getBytes() { return bytes; }

        /**
         * Both fields are optional as read here, and a missing key leaves its field null; bytes
         * expects a byte[], which StandardMessageCodec produces for a Dart Uint8List.
         */
        static Bitmap fromMap(Map<String, Object> map) {
            Bitmap pigeonResult = new Bitmap();
            pigeonResult.asset = (String) map.get("asset");
            pigeonResult.bytes = (byte[]) map.get("bytes");
            return pigeonResult;
        }
    }

    public static class MarkerOptions {
        private String uid;
        private LatLng position;
        private Bitmap icon;

        public String getUid() { return uid; }
        public LatLng getPosition() { return position; }
        public Bitmap getIcon() { return icon; }

        static MarkerOptions fromMap(Map<String, Object> map) {
            MarkerOptions pigeonResult = new MarkerOptions();
            pigeonResult.uid = (String) map.get("uid");
            // Unlike icon, position has no null check: LatLng.fromMap calls map.get on it, so
            // options without a position throw NullPointerException, which handle turns into an
            // error reply.
            pigeonResult.position = LatLng.fromMap((Map<String, Object>) map.get("position"));
            Object icon = map.get("icon");
            pigeonResult.icon = icon == null ? null : Bitmap.fromMap((Map<String, Object>) icon);
            return pigeonResult;
        }
    }

    /** Calls from native to Dart. */
    public static class TencentMapHandler {
        /**
         * Held for the handler's lifetime; each send builds a new channel on it.
         */
        private final BinaryMessenger binaryMessenger;

        public TencentMapHandler(BinaryMessenger argBinaryMessenger) {
            this.binaryMessenger = argBinaryMessenger;
        }

        public interface Reply<T> {
            void reply(T reply);
        }

        public void onDown(Double xArg, Double yArg, Reply<Void> callback) { send("onDown", callback, xArg, yArg); }
        public void onUp(Double xArg, Double yArg, Reply<Void> callback) { send("onUp", callback, xArg, yArg); }
        public void onFling(Double velocityXArg, Double velocityYArg, Reply<Void> callback) { send("onFling", callback, velocityXArg, velocityYArg); }
        public void onScroll(Double distanceXArg, Double distanceYArg, Reply<Void> callback) { send("onScroll", callback, distanceXArg, distanceYArg); }
        /**
         * The CameraPosition travels as its map, so positionArg must not be null.
         */
        public void onCameraMove(CameraPosition positionArg, Reply<Void> callback) { send("onCameraMove", callback, positionArg.toMap()); }
        public void onCameraIdle(CameraPosition positionArg, Reply<Void> callback) { send("onCameraIdle", callback, positionArg.toMap()); }
        public void onGetCenter(CameraPosition positionArg, Reply<Void> callback) { send("onGetCenter", callback, positionArg.toMap()); }
        public void onGetNearCities(CameraPosition positionArg, Reply<Void> callback) { send("onGetNearCities", callback, positionArg.toMap()); }
        public void onTapMarkers(CameraPosition positionArg, Reply<Void> callback) { send("onTapMarkers", callback, positionArg.toMap()); }
        public void onTapMarker(String uidArg, Reply<Void> callback) { send("onTapMarker", callback, uidArg); }
        /**
         * The id and position travel as a two-element list in that order.
         */
        public void onMarkerDragStart(String idArg, LatLng positionArg, Reply<Void> callback) { send("onMarkerDragStart", callback, idArg, positionArg.toMap()); }
        public void onMarkerDrag(String idArg, LatLng positionArg, Reply<Void> callback) { send("onMarkerDrag", callback, idArg, positionArg.toMap()); }
        public void onMarkerDragEnd(String idArg, LatLng positionArg, Reply<Void> callback) { send("onMarkerDragEnd", callback, idArg, positionArg.toMap()); }

        /**
         * Every event goes to its own channel named after the method, and the argument list keeps
         * the order the caller passed, which the Dart side reads by position. Example: onDown(1.5,
         * 2.0, cb) sends [1.5, 2.0] on dev.flutter.pigeon.TencentMapHandler.onDown.
         */
        private void send(String method, Reply<Void> callback, Object... args) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.TencentMapHandler." + method, StandardMessageCodec.INSTANCE);
            // Whatever Dart replies is discarded; the callback receives null once the reply
            // arrives.
            channel.send(new ArrayList<>(Arrays.asList(args)), channelReply -> callback.reply(null));
        }
    }

    /** Calls from Dart to the map. */
    public interface TencentMapApi {
        /**
         * Return values become the "result" of the reply, and void methods reply with a null
         * result.
         */
        Boolean setIsCluster(Boolean enabled);
        void addMarker(MarkerOptions options);
        void addMarkers(List<MarkerOptions> options);
        Boolean setCitiesPath(String path);
        void moveCamera(CameraPosition position);

        /**
         * Registers one handler for each of the five methods; passing a null api clears those
         * handlers instead.
         */
        static void setup(BinaryMessenger binaryMessenger, TencentMapApi api) {
            // The Boolean return value is passed on as the reply's result.
            handle(binaryMessenger, api, "TencentMapApi.setIsCluster", args -> api.setIsCluster((Boolean) args.get(0)));
            handle(binaryMessenger, api, "TencentMapApi.addMarker", args -> {
                api.addMarker(MarkerOptions.fromMap((Map<String, Object>) args.get(0)));
                return null;
            });
            // Each element of the incoming list is one marker's map; they are converted in order,
            // so addMarkers sees Dart's order, and an empty list reaches addMarkers as an empty
            // list.
            handle(binaryMessenger, api, "TencentMapApi.addMarkers", args -> {
                List<MarkerOptions> options = new ArrayList<>();
                for (Object option : (List<Object>) args.get(0)) {
                    options.add(MarkerOptions.fromMap((Map<String, Object>) option));
                }
                api.addMarkers(options);
                return null;
            });
            handle(binaryMessenger, api, "TencentMapApi.setCitiesPath", args -> api.setCitiesPath((String) args.get(0)));
            handle(binaryMessenger, api, "TencentMapApi.moveCamera", args -> {
                api.moveCamera(CameraPosition.fromMap((Map<String, Object>) args.get(0)));
                return null;
            });
        }
    }

    /** Calls from Dart to one marker, by its uid. */
    public interface MarkerApi {
        /**
         * Every method takes the marker's id first, and setup reads it from position 0 of the
         * argument list.
         */
        void remove(String id);
        void setPosition(String id, LatLng position);
        void setZIndex(String id, Long zIndex);
        void setAnchor(String id, Double x, Double y);
        void setIcon(String id, Bitmap icon);
        void setDraggable(String id, Boolean draggable);
        void setAlpha(String id, Double alpha);
        void setRotation(String id, Double rotation);

        /**
         * Registers eight handlers; as with TencentMapApi.setup, a null api clears them.
         */
        static void setup(BinaryMessenger binaryMessenger, MarkerApi api) {
            handle(binaryMessenger, api, "MarkerApi.remove", args -> {
                api.remove((String) args.get(0));
                return null;
            });
            handle(binaryMessenger, api, "MarkerApi.setPosition", args -> {
                api.setPosition((String) args.get(0), LatLng.fromMap((Map<String, Object>) args.get(1)));
                return null;
            });
            handle(binaryMessenger, api, "MarkerApi.setZIndex", args -> {
                // StandardMessageCodec decodes a Dart int as Integer when it fits in 32 bits and
                // as Long otherwise, so the value is widened through Number; zIndex 3 arrives as
                // Integer 3 and is passed on as 3L.
                api.setZIndex((String) args.get(0), ((Number) args.get(1)).longValue());
                return null;
            });
            handle(binaryMessenger, api, "MarkerApi.setAnchor", args -> {
                // Anchor x and y sit at positions 1 and 2 of the argument list.
                api.setAnchor((String) args.get(0), (Double) args.get(1), (Double) args.get(2));
                return null;
            });
            handle(binaryMessenger, api, "MarkerApi.setIcon", args -> {
                api.setIcon((String) args.get(0), Bitmap.fromMap((Map<String, Object>) args.get(1)));
                return null;
            });
            handle(binaryMessenger, api, "MarkerApi.setDraggable", args -> {
                api.setDraggable((String) args.get(0), (Boolean) args.get(1));
                return null;
            });
            handle(binaryMessenger, api, "MarkerApi.setAlpha", args -> {
                api.setAlpha((String) args.get(0), (Double) args.get(1));
                return null;
            });
            handle(binaryMessenger, api, "MarkerApi.setRotation", args -> {
                api.setRotation((String) args.get(0), (Double) args.get(1));
                return null;
            });
        }
    }

    /** Sets the handler of one host API method; a null api clears it, as Pigeon's setup does. */
    private static void handle(BinaryMessenger binaryMessenger, Object api, String name, Function<List<Object>, Object> body) {
        // The channel name is the prefix plus "<Api>.<method>", e.g.
        // dev.flutter.pigeon.MarkerApi.setAlpha, so the name given must match the Dart side's
        // exactly.
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon." + name, StandardMessageCodec.INSTANCE);
        // The handler replies once per message: either body's return value under "result" (null
        // for void methods) or the caught exception under "error".
        channel.setMessageHandler(api == null ? null : (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
                // If body throws, "result" is never put, so the reply holds only "error".
                wrapped.put("result", body.apply((List<Object>) message));
            } catch (Error | RuntimeException exception) {
                wrapped.put("error", wrapError(exception));
            }
            reply.reply(wrapped);
        });
    }

    // For a ClassCastException the code is "ClassCastException" and the message is its toString,
    // class name included; details is always null.
    private static Map<String, Object> wrapError(Throwable exception) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        errorMap.put("details", null);
        return errorMap;
    }
}
