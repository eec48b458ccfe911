// Stand-in for the maker's event-tracking library (no registry serves it): posts events as JSON with okhttp to system property "trackers.url" (not sent when unset) and keeps them in memory.
package com.quavatro.ingkee.tracker;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class Trackers {
    private static final String TAG = "Trackers";
    private static final Trackers INSTANCE = new Trackers();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final int MAX_KEPT = 200;

    /** Event ids whose events are always written to the log. */
    public final Map<String, String> filterMap = new ConcurrentHashMap<>();

    private final List<Event> sentEvents = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static Trackers getInstance() {
        return INSTANCE;
    }

    /** Appends params to url as query parameters; an unparsable url is returned as it is. */
    public String makeUrl(String url, Map<String, String> params) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public void sendTrackData(Map<String, Object> data, String eventId, String eventType, boolean realtime) {
        Event event = new Event(eventId, eventType, data, realtime);
        synchronized (sentEvents) {
            sentEvents.add(event);
            if (sentEvents.size() > MAX_KEPT) {
                sentEvents.remove(0);
            }
        }
        String json = gson.toJson(event);
        if (eventId != null && filterMap.containsKey(eventId)) {
            Log.i(TAG, json);
        }
        String url = System.getProperty("trackers.url");
        if (url == null || url.isEmpty()) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad trackers.url: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "send failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** The events handed to sendTrackData, oldest first (the last 200). */
    public List<Event> getSentEvents() {
        synchronized (sentEvents) {
            return new ArrayList<>(sentEvents);
        }
    }

    public static final class Event {
        public final String eventId;
        public final String eventType;
        public final Map<String, Object> data;
        public final boolean realtime;

        Event(String eventId, String eventType, Map<String, Object> data, boolean realtime) {
            this.eventId = eventId;
            this.eventType = eventType;
            this.data = data;
            this.realtime = realtime;
        }
    }
}
