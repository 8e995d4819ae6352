/*
 * Upgrade information (version, upgradeType, url, tip) read as strings with optString, so absent
 * keys give empty strings. It defines no toJSONObject, so toString gives an empty object.
 */
package com.welverex.model;

import org.json.JSONObject;

public class Version extends BaseModel {
    private static final long serialVersionUID = 1L;
    public String version;
    public String upgradeType;
    public String url;
    public String tip;

    public Version parseJson(JSONObject json) {
        version = json.optString("version");
        upgradeType = json.optString("upgradeType");
        url = json.optString("url");
        tip = json.optString("tip");
        return this;
    }
}
