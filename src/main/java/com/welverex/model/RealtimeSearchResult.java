/*
 * A realtime search suggestion result: two integer flags become booleans and the hotwords array
 * becomes a list of strings. The string overload parses the text and calls the JSONObject overload
 * directly. toJSONObject writes the flags as 1 or 0 and the words as an array, the same shape
 * parseJson reads.
 */
package com.welverex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealtimeSearchResult extends BaseModel {
    private static final long serialVersionUID = 1L;

    public boolean hasActorResult = false;
    public boolean hasNameResult = false;
    public List<String> hotwords = null;

    @Override
    public RealtimeSearchResult parseJson(JSONObject json) {
        try {
            hasActorResult = json.optInt("hasActorResult") == 1;
            hasNameResult = json.optInt("hasNameResult") == 1;
            // hotwords is replaced with a new list before the array is read, so a failure midway
            // leaves a partly filled list behind.
            hotwords = new ArrayList<String>();
            // hotwords is the one required key: a missing or non-array value is rethrown as a
            // RuntimeException with no cause.
            JSONArray hotwordList = json.getJSONArray("hotwords");
            for (int i = 0, size = hotwordList.length(); i < size; i++) {
                hotwords.add(hotwordList.getString(i));
            }
        } catch (Exception e) {
            throw new RuntimeException();
        }
        return this;
    }

    public RealtimeSearchResult parseJson(String json) throws JSONException {
        return parseJson(new JSONObject(json));
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("hasActorResult", hasActorResult ? 1 : 0);
        result.put("hasNameResult", hasNameResult ? 1 : 0);
        JSONArray hotwordList = new JSONArray();
        // A null list writes an empty array rather than leaving out the key.
        if (hotwords != null) {
            for (String word : hotwords) {
                hotwordList.put(word);
            }
        }
        result.put("hotwords", hotwordList);
        return result;
    }
}
