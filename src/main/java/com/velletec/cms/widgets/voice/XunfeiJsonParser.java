/*
 * Joins the first candidate word of every slot in a dictation result; on malformed JSON it prints
 * the trace and returns the words gathered so far, possibly an empty string.
 */
package com.velletec.cms.widgets.voice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns iFlytek's dictation JSON {"ws":[{"cw":[{"w":"..."}]}]} into plain text, one best word per
 * slot.
 */
public class XunfeiJsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // An empty cw array throws here, which ends the loop.
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
