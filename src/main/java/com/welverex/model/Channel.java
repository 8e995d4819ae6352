/*
 * A channel entry with id, name, seqId and picUrl, read with opt methods (missing keys give 0 or
 * empty strings) and written back under the same keys.
 */
package com.welverex.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public int id = 0;
    public String name;
    public String seqId;
    public String picUrl;
    /**
     * Neither filled by parseJson nor written by toJSONObject, so it stays null unless assigned
     * directly.
     */
    public List<Tag> tags = null;

    @Override
    public Channel parseJson(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        seqId = json.optString("seqId");
        picUrl = json.optString("picUrl");
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", name);
        o.put("seqId", seqId);
        o.put("picUrl", picUrl);
        return o;
    }
}
