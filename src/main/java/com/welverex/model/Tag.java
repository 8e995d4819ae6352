/*
 * A tag with id, name and url strings read by parseJson with optString. It has no toJSONObject
 * override, so it serializes as an empty object.
 */
package com.welverex.model;

import org.json.JSONObject;

public class Tag extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String url;

    @Override
    public Tag parseJson(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        url = json.optString("url");
        return this;
    }
}
