/*
 * Stand-in for the Getui statistics SDK (com.getui:gssdk, not served by Maven Central or any registry
 * here): only the members the app calls. Nothing is sent; the profile and events are kept in order so a
 * run can report them.
 */
package com.getui.gs.sdk;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GsManager {
    private static final GsManager INSTANCE = new GsManager();
    private final List<String> events = new ArrayList<>();
    private JSONObject profile;

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public List<String> getEvents() {
        return events;
    }

    public JSONObject getProfile() {
        return profile;
    }

    public void setProfile(JSONObject profile) {
        this.profile = profile;
        Log.d("GsManager", "profile " + profile);
    }

    public void onEvent(String eventCode, JSONObject params) {
        record("event " + eventCode + " " + params);
    }

    public void onBeginEvent(String eventCode) {
        record("begin " + eventCode);
    }

    public void onEndEvent(String eventCode, JSONObject params) {
        record("end " + eventCode + " " + params);
    }

    private void record(String what) {
        events.add(what);
        Log.d("GsManager", what);
    }
}
