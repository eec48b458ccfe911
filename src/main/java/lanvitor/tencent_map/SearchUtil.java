/*
 * Keeps a process-wide cache of administrative divisions and works out which of them lie closest
 * to a given point. The cache in cityList is filled in one of two ways: setCitiesPath reads it
 * from a local JSON file, or getCityList requests the district list from the Tencent search
 * service when the cache is empty. getNearbyCities then measures the distance from the point to
 * each entry, merges the entries of each municipality or special region into one named entry,
 * sorts the list and hands the first nearAreaSize names to a CallBack. specialArea and allArea are
 * static scratch maps shared by those calls; logCitiesJson dumps the cache in a shape
 * setCitiesPath can read back.
 */
package lanvitor.tencent_map;

import android.content.Context;

import com.quavatro.ingkee.logger.IKLog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.ExploreParam;
import com.tencent.lbssearch.object.result.DistrictResultObject;
import com.tencent.lbssearch.object.result.ExploreResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUtil {
    /**
     * Maps a merged region's display name to its single ranked entry, so later districts of the
     * same region are skipped within one call; getNearbyCities empties it before returning.
     */
    public static Map<String, DistanceBean> specialArea = new HashMap<>();
    /**
     * Maps a name to its distance from the most recent query point for every entry getNearbyCities
     * has ranked; nothing here clears it, so names from earlier calls stay, and the merge step
     * checks it to avoid adding a region twice.
     */
    public static Map<String, Double> allArea = new HashMap<>();

    /**
     * Receives the ranked names; getNearbyCities calls it directly, from inside the network
     * success handler when the cache was empty, and never when the request fails.
     */
    interface CallBack {
        void onGetCities(List<String> cities);
    }

    /**
     * Upper bound on the names passed to the callback; with fewer ranked entries, all of them are
     * passed.
     */
    public static int nearAreaSize = 20;

    /**
     * Passed to every TencentSearch created in this class.
     */
    public static String secretKey = "YOUR_SECRET_KEY";

    /**
     * Shared cache read by getNearbyCities and logCitiesJson; replaced wholesale by setCitiesPath
     * or by a successful district fetch.
     */
    public static List<DistrictResultObject.DistrictResult> cityList = new ArrayList<>();

    /**
     * Returns false for a null or empty path, a missing file, or any read or parse failure;
     * otherwise it reports whether the cache now holds more than 300 entries.
     */
    public static boolean setCitiesPath(String fileAddress) {
        if (fileAddress != null && !fileAddress.isEmpty()) {
            File file = new File(fileAddress);

            if (!file.exists()) {
                return false;
            }

            InputStream input = null;
            Reader reader = null;
            BufferedReader bf = null;
            try {
                input = new FileInputStream(file);
                reader = new InputStreamReader(input);
                bf = new BufferedReader(reader);

                // 按行读取字符串
                String str;
                // Lines are joined without separators, which still yields valid JSON because
                // whitespace between tokens is optional.
                StringBuilder sb = new StringBuilder();
                while ((str = bf.readLine()) != null) {
                    sb.append(str);
                }

                JSONArray jsonArray = new JSONArray(sb.toString());
                List<DistrictResultObject.DistrictResult> cities = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    DistrictResultObject.DistrictResult city = new DistrictResultObject.DistrictResult();
                    LatLng latLng = new LatLng();
                    JSONObject object = jsonArray.getJSONObject(i);

                    // getString and getInt throw when a key is missing, which aborts the whole
                    // load and leaves cityList untouched.
                    city.fullname = object.getString("fullname");

                    city.id = object.getInt("id");

                    // Accepts two shapes: a nested latLng object, or flat latitude and longitude
                    // keys as logCitiesJson writes them.
                    JSONObject latInnerObject = object.optJSONObject("latLng");

                    if (latInnerObject != null) {
                        latLng.latitude = latInnerObject.getDouble("latitude");
                        latLng.longitude = latInnerObject.getDouble("longitude");
                    } else {
                        latLng.latitude = object.getDouble("latitude");
                        latLng.longitude = object.getDouble("longitude");
                    }

                    city.latLng = latLng;
                    cities.add(city);
                }

                // Only a list of more than 300 entries replaces the cache; a smaller file keeps
                // the old cache, e.g. a 250-entry file over an empty cache returns false and
                // changes nothing.
                if (!cities.isEmpty() && cities.size() > 300) {
                    IKLog.i("地图_原生", "地图_原生 SearchUtil setCitiesPath size=" + cities.size());
                    cityList.clear();
                    cityList.addAll(cities);

                    return true;
                }

                return cityList.size() > 300;
            } catch (Exception e) {
                IKLog.i("地图_原生", "❌❌ SearchUtil setCitiesPath e=" + e);
            } finally {
                if (null != input) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (null != bf) {
                    try {
                        bf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Serves from cityList when it has entries; otherwise it fetches the districts asynchronously,
     * caches them and ranks them against latLng once the response arrives.
     */
    public static void getCityList(Context context, final LatLng latLng, final CallBack callBack) {
        IKLog.i("地图_原生", "getCityList 当前中心点: latitude=" + latLng.latitude + " ；longitude=" + latLng.longitude);

        try {
            if (!cityList.isEmpty()) {
                logD("getCityList 走缓存");
                getNearbyCities(latLng, callBack);
            } else {
                logD("getCityList 走腾讯地图接口");
                TencentSearch tencentSearch = new TencentSearch(context, secretKey);

                tencentSearch.getDistrictList(new HttpResponseListener<DistrictResultObject>() {
                    @Override
                    public void onFailure(int errorCode, String msg, Throwable throwable) {
                        IKLog.i("地图_原生", "地图_原生 getCityList onFailure=" + errorCode + " ;arg2=" + msg + " ;arg3=" + throwable);

                        if (throwable != null) {
                            IKLog.i("地图_原生", "地图_原生 getCityList onFailure= arg3=" + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, DistrictResultObject response) {
                        IKLog.i("地图_原生", "地图_原生 getCityList onSuccess");

                        if (response == null) {
                            return;
                        }

                        if (response.result == null) {
                            return;
                        }

                        if (response.result.isEmpty()) {
                            return;
                        }

                        // result holds one list per administrative level, and only the list at
                        // index 1 is cached, so a response with a single level stores nothing and
                        // the callback never runs.
                        for (int i = 0; i < response.result.size(); i++) {
                            if (i == 1) {
                                List<DistrictResultObject.DistrictResult> cities = response.result.get(i);

                                cityList.clear();
                                cityList.addAll(cities);

                                getNearbyCities(latLng, callBack);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            IKLog.i("地图_原生", "getCityList e=" + e);
        }
    }

    /**
     * Writes fullname, id and flat latitude and longitude for each cached entry in chunks of 170,
     * so 400 entries log as 170, 170 and 60.
     */
    public static void logCitiesJson() {
        JSONArray array = new JSONArray();
        JSONArray array1 = new JSONArray();
        JSONArray array2 = new JSONArray();

        for (int i = 0; i < cityList.size(); i++) {
            DistrictResultObject.DistrictResult city = cityList.get(i);
            JSONObject object = new JSONObject();

            try {
                object.put("fullname", city.fullname);
                object.put("id", city.id);
                object.put("latitude", city.latLng.latitude);
                object.put("longitude", city.latLng.longitude);

                if (i < 170) {
                    array.put(object);
                } else if (i < 340) {
                    array1.put(object);
                } else {
                    array2.put(object);
                }

            } catch (JSONException e) {
                IKLog.i("地图_原生", "❌❌ logCitiesJson i=" + i + " ；fullname=" + city.fullname + " ;e=" + e);
            }
        }

        IKLog.i("地图_原生", "地图_原生 logCitiesJson array=" + array);
        IKLog.i("地图_原生", "地图_原生 logCitiesJson array1=" + array1);
        IKLog.i("地图_原生", "地图_原生 logCitiesJson array2=" + array2);
    }

    /**
     * Ranks every cached entry by distance from latLng, collapsing each municipality, Hong Kong,
     * Macau and Taiwan into one entry at a fixed coordinate, then reports the first nearAreaSize
     * names.
     */
    public static void getNearbyCities(final LatLng latLng, CallBack callBack) {
        List<DistanceBean> distanceBeans = new ArrayList<>();

        IKLog.d("地图_原生", "整合前的市size=" + cityList.size());

        for (DistrictResultObject.DistrictResult city : cityList) {
            // The id must have at least six digits or substring throws; for 440105, provinceId is
            // 4401, provinceCode is 01 and cityCode is 05.
            String cityId = String.valueOf(city.id);
            String provinceId = cityId.substring(0, 4);
            String provinceCode = cityId.substring(2, 4);

            String cityCode = cityId.substring(4, 6);

            String mapKey = "";

            // 第5、6位为00的市及第3、4位为90的区划直接计算距离
            // 4个直辖市 11 / 31 / 50 / 12
            // 71=台湾 81=香港 82=澳門
            LatLng aim = new LatLng();

            // Regular entries are prefecture-level ids ending in 00 outside the 71, 81 and 82
            // prefixes, plus any id whose digits 3 and 4 are 90; for example, 440100 and 429004
            // both take this branch.
            if ((!provinceId.equals("0000") && "00".equals(cityCode) && !cityId.startsWith("71")
                    && !cityId.startsWith("81") && !cityId.startsWith("82")) || "90".equals(provinceCode)) {

                // 不需要处理，普通

                double distance = TencentLocationUtils.distanceBetween(latLng.latitude, latLng.longitude,
                        city.latLng.latitude, city.latLng.longitude);

                DistanceBean distanceBean = new DistanceBean(distance, city);

                distanceBeans.add(distanceBean);
                allArea.put(city.fullname, distance);

            } else if (cityId.startsWith("11")) {
                // 北京：116.724502,39.905023
                mapKey = "北京市";

                // Only the first district of a region seen in this call sets aim; later districts
                // leave aim unset and are dropped, so every id starting with 11 collapses into one
                // entry.
                if (!specialArea.containsKey(mapKey)) {
                    // The cached DistrictResult is changed in place, here and where fullname and
                    // latLng are overwritten below, so cityList keeps the merged name and fixed
                    // coordinate afterwards.
                    city.name = "北京";
                    aim.latitude = 39.905023;
                    aim.longitude = 116.724502;
                }
            } else if (cityId.startsWith("31")) {
                // 上海 121.473667,31.230525
                mapKey = "上海市";

                if (!specialArea.containsKey(mapKey)) {
                    city.name = "上海";
                    aim.latitude = 31.230525;
                    aim.longitude = 121.473667;
                }
            } else if (cityId.startsWith("50")) {
                // 重庆 106.550483,29.563707
                mapKey = "重庆市";

                if (!specialArea.containsKey(mapKey)) {
                    city.name = "重庆";
                    aim.latitude = 29.563707;
                    aim.longitude = 106.550483;
                }
            } else if (cityId.startsWith("12")) {
                // 天津 117.201509,39.085318
                mapKey = "天津市";

                if (!specialArea.containsKey(mapKey)) {
                    city.name = "天津";
                    aim.latitude = 39.085318;
                    aim.longitude = 117.201509;
                }
            } else if (cityId.startsWith("81")) {
                // 香港 114.171203,22.277468
                mapKey = "香港";

                if (!specialArea.containsKey(mapKey)) {
                    city.name = "香港";
                    aim.latitude = 22.277468;
                    aim.longitude = 114.171203;
                }
            } else if (cityId.startsWith("82")) {
                // 澳门 113.543076,22.186927
                mapKey = "澳门";

                if (!specialArea.containsKey(mapKey)) {
                    city.name = "澳门";
                    aim.latitude = 22.186927;
                    aim.longitude = 113.543076;
                }
            } else if (cityId.startsWith("71")) {
                // 台湾 121.563782,25.037525
                mapKey = "台湾";

                if (!specialArea.containsKey(mapKey)) {
                    city.name = "台湾";
                    aim.latitude = 25.037525;
                    aim.longitude = 121.563782;
                }
            } else {
                // Reached by ids that match no rule above, such as 440105 with cityCode 05; they
                // are ranked like regular entries and also logged.
                IKLog.i("地图_原生", "未在判断条件的=" + city.fullname + " ;cityId=" + cityId);
                double distance = TencentLocationUtils.distanceBetween(latLng.latitude, latLng.longitude,
                        city.latLng.latitude, city.latLng.longitude);
                DistanceBean distanceBean = new DistanceBean(distance, city);

                distanceBeans.add(distanceBean);
                allArea.put(city.fullname, distance);
            }

            // Passes only when one of the special branches assigned its positive coordinates to
            // aim.
            if (aim.latitude > 0 && aim.longitude > 0) {
                IKLog.d("地图_原生", "添加到map mapKey=" + mapKey);

                city.fullname = mapKey;
                city.latLng = aim;

                double distance = TencentLocationUtils.distanceBetween(latLng.latitude, latLng.longitude,
                        aim.latitude, aim.longitude);
                DistanceBean distanceBean = new DistanceBean(distance, city);

                distanceBeans.add(distanceBean);
                allArea.put(city.fullname, distance);

                specialArea.put(mapKey, distanceBean);
            }
        }

        // 判断是否有数据
        if (!specialArea.isEmpty()) {
            // 需要把热门城市 添加/ 整合到一起
            Set<Map.Entry<String, DistanceBean>> hotEntries = specialArea.entrySet();

            for (Map.Entry<String, DistanceBean> hotEntry : hotEntries) {
                // A region is added here only when its name has no allArea entry yet.
                if (!allArea.containsKey(hotEntry.getKey())) {
                    distanceBeans.add(hotEntry.getValue());
                    allArea.put(hotEntry.getValue().result.fullname, hotEntry.getValue().distance);
                }
            }
        }

        IKLog.d("地图_原生", "整合后的市size=" + distanceBeans.size());

        // 进行排序
        Collections.sort(distanceBeans);

        List<String> areaNames = new ArrayList<>();

        for (int i = 0; i < distanceBeans.size(); i++) {
            // 再取前几个
            if (i < nearAreaSize) {
                areaNames.add(distanceBeans.get(i).result.fullname);
            }
        }

        if (callBack != null) {
            callBack.onGetCities(areaNames);
        }

        // Emptied so the next call merges each region afresh from the first district it meets.
        specialArea.clear();
    }

    /**
     * Haversine distance in metres on a sphere of radius 6371000 m; two points one degree of
     * latitude apart on one meridian give about 0.017453 rad, which is roughly 111195 m.
     */
    public static double distance(LatLng latLng1, LatLng latLng2) {
        double EARTH_RADIUS = 6371000;
        double radLat1 = latLng1.latitude * Math.PI / 180;
        double radLng1 = latLng1.longitude * Math.PI / 180;
        double radLat2 = latLng2.latitude * Math.PI / 180;
        double radLng2 = latLng2.longitude * Math.PI / 180;
        double aLat = Math.abs(radLat1 - radLat2);
        double aLng = Math.abs(radLng1 - radLng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(aLat / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(aLng / 2), 2)));
        s = s * EARTH_RADIUS;

        return s;
    }

    /**
     * Requests points of interest within 5000 of latLng under the default policy and only logs
     * each result's title, address and city.
     */
    public static void searchNearby(Context context, LatLng latLng) {
        ExploreParam.Nearby currentNearby = new ExploreParam.Nearby(latLng, 5000);
        ExploreParam exploreParam_current = new ExploreParam(currentNearby);
        exploreParam_current.policy(ExploreParam.Policy.DEFAULT);
        TencentSearch tencentSearch = new TencentSearch(context, secretKey);

        tencentSearch.explore(exploreParam_current, new HttpResponseListener<ExploreResultObject>() {
            @Override
            public void onFailure(int errorCode, String msg, Throwable throwable) {
                logD("onFailure=" + errorCode);
            }

            @Override
            public void onSuccess(int statusCode, ExploreResultObject exploreResultObject) {
                if (exploreResultObject == null || exploreResultObject.data == null) {
                    return;
                }

                for (ExploreResultObject.SearchResultData searchResultData : exploreResultObject.data) {
                    logD("title:" + searchResultData.title + ";" + searchResultData.address + " ；city=" + searchResultData.ad_info.city);
                }
            }
        });
    }

    /**
     * Debug log under the same tag as the rest of this class.
     */
    public static void logD(String log) {
        IKLog.d("地图_原生", log);
    }
}
