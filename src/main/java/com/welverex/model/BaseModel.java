/*
 * Base for the JSON-backed models. The string parseJson builds a JSONObject and calls the object
 * overload, which subclasses override, and toJson and toString serialize through toJSONObject,
 * which subclasses also override. The defaults here parse nothing and produce an empty object.
 */
package com.welverex.model;

import com.welverex.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isMediaInfo = true;// false: function model

    /**
     * Raw JSON payload, only stored and returned through setData and getData; parseJson does not
     * touch it.
     */
    private JSONObject data;

    protected String msg;

    public boolean success = false;

    public BaseModel parseJson(JSONObject json) {
        return this;
    }

    public BaseModel parseJson(String json) throws JSONException {
        return parseJson(new JSONObject(json));
    }

    public String toJson() throws JSONException {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject();
    }

    /**
     * Any exception from toJson, including one raised by a subclass's toJSONObject, is swallowed
     * and yields an empty string.
     */
    @Override
    public String toString() {
        String s = "";
        try {
            s = toJson();
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * Returns "" for input StringUtils calls empty and for the literal text "null"; for example,
     * notNull("null") gives "", while notNull("12") gives "12".
     */
    protected static String notNull(String str) {
        return !StringUtils.isEmpty(str) && !"null".equals(str) ? str : "";
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
