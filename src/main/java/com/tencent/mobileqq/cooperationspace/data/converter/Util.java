package com.tencent.mobileqq.cooperationspace.data.converter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON object the web page gets for a piece of team-space data: a new object, filled
 * by the converter that knows the source.
 */
public class Util {
    public interface FillJson<T> {
        void fill(T o, JSONObject baseJson) throws JSONException;
    }

    /** A filler that fails leaves the keys it wrote so far. */
    public static <T> JSONObject fromSource(T source, FillJson<T> filler) {
        JSONObject json = new JSONObject();
        try {
            filler.fill(source, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
