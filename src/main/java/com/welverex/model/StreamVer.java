/*
 * Holds one video id per stream quality, read from a JSON object keyed "2" to "5" and written back
 * under the same keys. The vid lookups build a map from the ApiConstants stream-type codes to the
 * fields, then step level by level to find the nearest available id downward or upward.
 * getHighestVer and getStreamName translate between the stored ids and quality codes or labels.
 */
package com.welverex.model;

import com.welverex.constants.ApiConstants;
import com.welverex.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamVer extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String vidHigh = null; // 高清
    public String vidSuper = null; // 超清
    public String vid720P = null; // 超清720P
    public String vid1080P = null; // 超清1080P

    /**
     * Steps i from level down to 1 and returns the first non-empty id mapped at i. Integers that
     * are not one of the four codes map to nothing and are passed over. A level of 0 or below runs
     * no iterations, and the method returns null when no id is found.
     */
    public String getHighestVid(int level) {

        Map<Integer, String> vidMap = new HashMap<Integer, String>();
        vidMap.put(ApiConstants.API_RESULT_STREAM_TYPE_1080P, vid1080P);
        vidMap.put(ApiConstants.API_RESULT_STREAM_TYPE_720P, vid720P);
        vidMap.put(ApiConstants.API_RESULT_STREAM_TYPE_SUPER, vidSuper);
        vidMap.put(ApiConstants.API_RESULT_STREAM_TYPE_HIGH, vidHigh);
        for (int i = level; i > 0; i--) {
            if (!StringUtils.isEmpty(vidMap.get(i))) {
                return vidMap.get(i);
            }
        }

        return null;

    }

    /**
     * Steps i upward from level to the 1080P code and returns the first non-empty id. A level
     * above the 1080P code runs no iterations and returns null.
     */
    public String getLowestVid(int level) {

        Map<Integer, String> vidMap = new HashMap<Integer, String>();
        vidMap.put(ApiConstants.API_RESULT_STREAM_TYPE_1080P, vid1080P);
        vidMap.put(ApiConstants.API_RESULT_STREAM_TYPE_720P, vid720P);
        vidMap.put(ApiConstants.API_RESULT_STREAM_TYPE_SUPER, vidSuper);
        vidMap.put(ApiConstants.API_RESULT_STREAM_TYPE_HIGH, vidHigh);
        for (int i = level; i <= ApiConstants.API_RESULT_STREAM_TYPE_1080P; i++) {
            if (!StringUtils.isEmpty(vidMap.get(i))) {
                return vidMap.get(i);
            }
        }

        return null;

    }

    /**
     * Checks the 1080P, 720P and super ids in that order. It falls back to the HIGH code even when
     * vidHigh is also empty, so it never signals that no stream exists.
     */
    public int getHighestVer() {
        return !StringUtils.isEmpty(vid1080P) ? ApiConstants.API_RESULT_STREAM_TYPE_1080P
                : !StringUtils.isEmpty(vid720P) ? ApiConstants.API_RESULT_STREAM_TYPE_720P
                : !StringUtils.isEmpty(vidSuper) ? ApiConstants.API_RESULT_STREAM_TYPE_SUPER
                : ApiConstants.API_RESULT_STREAM_TYPE_HIGH;
    }

    /**
     * Compares vid with the fields from 1080P down and returns the first matching label. A
     * non-null vid that matches none is labelled 高清, and null gives "".
     */
    public String getStreamName(String vid) {
        return vid != null ? vid.equals(vid1080P) ? "超清1080P" : vid.equals(vid720P) ? "超清720P" : vid
                .equals(vidSuper) ? "超清" : "高清" : "";
    }

    public boolean has1080P() {
        return !StringUtils.isEmpty(vid1080P);
    }

    /**
     * Missing keys become empty strings rather than null.
     */
    public StreamVer parseJson(JSONObject json) {
        vidHigh = json.optString("2");
        vidSuper = json.optString("3");
        vid720P = json.optString("4");
        vid1080P = json.optString("5");
        return this;

    }

    /**
     * BaseModel parses the text and calls the JSONObject overload above; this overload then
     * returns the same object.
     */
    public StreamVer parseJson(String json) throws JSONException {
        super.parseJson(json);
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("2", vidHigh);
        o.put("3", vidSuper);
        o.put("4", vid720P);
        o.put("5", vid1080P);
        return o;
    }
}
