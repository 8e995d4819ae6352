/*
 * A loading image reference whose version and URL are both required: parseJson reads VERSION and
 * URL with strict getters and rethrows any failure as a RuntimeException with no message or cause.
 */
package com.welverex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingImg extends BaseModel {
    private static final long serialVersionUID = 1L;

    public int version;
    public String url;

    @Override
    public LoadingImg parseJson(JSONObject json) {
        try {
            version = json.getInt("VERSION");
            url = json.getString("URL");
        } catch (Exception e) {
            throw new RuntimeException();
        }
        return this;
    }

    public LoadingImg parseJson(String json) throws JSONException {
        super.parseJson(json);
        return this;
    }
}
