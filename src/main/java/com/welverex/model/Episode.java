/*
 * One episode of an album, read from JSON by parseJson and written back by toJSONObject under
 * matching keys. All fields are strings, including videoOrder and categoryId, and missing keys
 * become empty strings.
 */
package com.welverex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Episode extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String title;
    public String tvId; // tvid
    public String videoId; // vid
    public String videoOrder; // 集次
    public String playLength; // 集长
    public String videoPic; // 图片
    public String albumId;
    public String categoryId;
    /**
     * Stored under the lowercase key "oneword" in both directions, unlike the field name.
     */
    public String oneWord;
    public String playUrl;


    /**
     * Uses optString throughout, so no key is required and an absent value never makes parsing
     * throw.
     */
    @Override
    public Episode parseJson(JSONObject json) {
        title = json.optString("title");
        tvId = json.optString("tvId");
        videoId = json.optString("videoId");
        videoOrder = json.optString("videoOrder");
        playLength = json.optString("playLength");
        videoPic = json.optString("videoPic");
        albumId = json.optString("albumId");
        categoryId = json.optString("categoryId");
        oneWord = json.optString("oneword");
        playUrl = json.optString("playUrl");
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("title", title);
        o.put("tvId", tvId);
        o.put("videoId", videoId);
        o.put("videoOrder", videoOrder);
        o.put("playLength", playLength);
        o.put("videoPic", videoPic);
        o.put("albumId", albumId);
        o.put("categoryId", categoryId);
        o.put("oneword", oneWord);
        o.put("playUrl", playUrl);
        return o;
    }
}
