/*
 * A small album reference (album id and name, vid and tvid) that parseJson fills and toJSONObject
 * writes under the same keys; the key "tvid" is lowercase in both.
 */
package com.welverex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Flower extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String albumId;
    public String albumName = null;
    public String vid;
    public String tvid;

    @Override
    public Flower parseJson(JSONObject json) {
        albumId = json.optString("albumId");
        albumName = json.optString("albumName");
        vid = json.optString("vid");
        tvid = json.optString("tvid");
        return this;
    }

    /**
     * Delegates to BaseModel, which parses the text and dispatches to the overridden JSONObject
     * overload above, then returns this for chaining.
     */
    public Flower parseJson(String json) throws JSONException {
        super.parseJson(json);
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("albumId", albumId);
        o.put("albumName", albumName);
        o.put("vid", vid);
        o.put("tvid", tvid);
        return o;
    }
}
