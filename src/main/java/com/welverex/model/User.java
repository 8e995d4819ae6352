/*
 * A login result. parseJson reads success strictly but ignores its absence, then forces success to
 * false whenever token is empty, so loginSucc is true only when the JSON has a true success flag
 * and a token.
 */
package com.welverex.model;

import com.welverex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String name;
    public String logonId;
    public String token;
    public String expireTime;
    public int type;

    public boolean loginSucc() {
        return this.success;
    }

    public User parseJson(JSONObject json) {
        name = json.optString("name");
        token = json.optString("token");
        // A missing or non-boolean success leaves the previous value in place, which is false on a
        // new object.
        try {
            this.success = json.getBoolean("success");
        } catch (JSONException e) {
        }
        if (StringUtils.isEmpty(this.token))
            this.success = Boolean.FALSE;
        msg = json.optString("msg");
        expireTime = json.optString("expireTime");
        // type arrives as text and is converted with StringUtils.parseInt.
        type = StringUtils.parseInt(json.optString("type"));
        logonId = json.optString("logonId");
        return this;
    }

}
