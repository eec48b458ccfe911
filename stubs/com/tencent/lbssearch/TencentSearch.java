// Stand-in for the Tencent lbssearch web service client: answers district lists, explore and geo2address from
// the data file it ships (com/tencent/lbssearch/lbssearch.json on the class path), with distances computed.
package com.tencent.lbssearch;

import android.content.Context;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.ExploreParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.AdInfo;
import com.tencent.lbssearch.object.result.DistrictResultObject;
import com.tencent.lbssearch.object.result.DistrictResultObject.DistrictResult;
import com.tencent.lbssearch.object.result.ExploreResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file holds "districts" (one list per level, provinces then cities, each entry
 * [id, name, fullname, latitude, longitude]) and "pois" ([title, address, latitude, longitude]).
 * Listeners are called at once on the caller's thread; a data file that can't be read is a failure.
 */
public class TencentSearch {
    private static final String DATA = "lbssearch.json";
    /** Farthest a district's centre may lie from a point for geo2address to place the point in it, in metres. */
    private static final double DISTRICT_REACH = 100_000;

    /**
     * The context and key are ignored in this stub and nothing goes over the network, unlike the
     * real client, which sends the key with each request to the web service.
     */
    public TencentSearch(Context context, String key) {
    }

    public void getDistrictList(HttpResponseListener<? super DistrictResultObject> listener) {
        try {
            DistrictResultObject answer = new DistrictResultObject();
            answer.result = districts(load());
            listener.onSuccess(HttpURLConnection.HTTP_OK, answer);
        } catch (IOException | JSONException e) {
            listener.onFailure(-1, e.toString(), e);
        }
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        try {
            Geo2AddressResultObject answer = new Geo2AddressResultObject();
            answer.result = new Geo2AddressResultObject.ReverseAddressResult();
            // Only ad_info.city is filled in this stub, whereas the web service's
            // reverse-geocoding answer also carries the address, its components and the rest of
            // ad_info, such as province and district.
            answer.result.ad_info = adInfo(districts(load()), param.location);
            listener.onSuccess(HttpURLConnection.HTTP_OK, answer);
        } catch (IOException | JSONException e) {
            listener.onFailure(-1, e.toString(), e);
        }
    }

    /** The places within the radius, nearest first. */
    public void explore(ExploreParam param, HttpResponseListener<? super ExploreResultObject> listener) {
        try {
            JSONObject data = load();
            List<List<DistrictResult>> districts = districts(data);
            JSONArray pois = data.getJSONArray("pois");
            Map<ExploreResultObject.SearchResultData, Double> distances = new HashMap<>();
            for (int i = 0; i < pois.length(); i++) {
                JSONArray poi = pois.getJSONArray(i);
                LatLng at = new LatLng(poi.getDouble(2), poi.getDouble(3));
                double distance = distance(param.nearby.center, at);
                if (distance > param.nearby.radius) continue;
                // Each place gets only title, address and ad_info.city in this stub, while the
                // service's explore results also give each place's id and location.
                ExploreResultObject.SearchResultData found = new ExploreResultObject.SearchResultData();
                found.title = poi.getString(0);
                found.address = poi.getString(1);
                found.ad_info = adInfo(districts, at);
                distances.put(found, distance);
            }
            ExploreResultObject answer = new ExploreResultObject();
            answer.data = new ArrayList<>(distances.keySet());
            answer.data.sort(Comparator.comparing(distances::get));
            listener.onSuccess(HttpURLConnection.HTTP_OK, answer);
        } catch (IOException | JSONException e) {
            listener.onFailure(-1, e.toString(), e);
        }
    }

    /** The city of the nearest city-level entry within reach (a municipality's district gives its parent); else "". */
    private static AdInfo adInfo(List<List<DistrictResult>> districts, LatLng point) {
        DistrictResult nearest = null;
        for (DistrictResult d : districts.get(1)) {
            if (distance(point, d.latLng) <= DISTRICT_REACH
                    && (nearest == null || distance(point, d.latLng) < distance(point, nearest.latLng))) {
                nearest = d;
            }
        }
        AdInfo adInfo = new AdInfo();
        adInfo.city = nearest == null ? "" : nearest.fullname;
        if (nearest != null && nearest.id % 100 != 0) {
            for (List<DistrictResult> level : districts) {
                for (DistrictResult d : level) {
                    if (d.id == nearest.id / 100 * 100 || d.id == nearest.id / 10000 * 10000) adInfo.city = d.fullname;
                }
            }
        }
        return adInfo;
    }

    private static double distance(LatLng a, LatLng b) {
        return TencentLocationUtils.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    private static List<List<DistrictResult>> districts(JSONObject data) throws JSONException {
        JSONArray levels = data.getJSONArray("districts");
        List<List<DistrictResult>> result = new ArrayList<>();
        for (int i = 0; i < levels.length(); i++) {
            JSONArray entries = levels.getJSONArray(i);
            List<DistrictResult> level = new ArrayList<>();
            for (int j = 0; j < entries.length(); j++) {
                JSONArray entry = entries.getJSONArray(j);
                DistrictResult d = new DistrictResult();
                d.id = entry.getInt(0);
                d.name = entry.getString(1);
                d.fullname = entry.getString(2);
                d.latLng = new LatLng(entry.getDouble(3), entry.getDouble(4));
                level.add(d);
            }
            result.add(level);
        }
        return result;
    }

    private static JSONObject load() throws IOException, JSONException {
        try (InputStream in = TencentSearch.class.getResourceAsStream(DATA)) {
            if (in == null) throw new IOException(DATA + " not found");
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
