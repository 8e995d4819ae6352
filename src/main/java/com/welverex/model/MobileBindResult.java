/*
 * Result of a mobile binding request with nine string fields that must all be present. parseJson
 * reads each with getString and turns any missing key into a RuntimeException with no cause, and
 * toJSONObject writes the same nine keys back.
 */
package com.welverex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileBindResult extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String subcode;
    public String subnum;
    public String unsubcode;
    public String unsubnum;
    public String pname;
    public String companyname;
    public String price;
    public String code;
    /**
     * Declares its own msg, which hides BaseModel's protected msg; parseJson and toJSONObject use
     * this field, while the inherited getMsg and setMsg use the base one.
     */
    public String msg;

    /**
     * Fields are assigned in order, so when a key is missing, the fields before it already hold
     * new values and the ones after it keep their old values as the exception escapes.
     */
    @Override
    public MobileBindResult parseJson(JSONObject json) {
        try {
            subcode = json.getString("subcode");
            subnum = json.getString("subnum");
            unsubcode = json.getString("unsubcode");
            unsubnum = json.getString("unsubnum");
            pname = json.getString("pname");
            companyname = json.getString("companyname");
            price = json.getString("price");
            code = json.getString("code");
            msg = json.getString("msg");
        } catch (Exception e) {
            throw new RuntimeException();
        }
        return this;
    }

    public MobileBindResult parseJson(String json) throws JSONException {
        super.parseJson(json);
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("subcode", subcode);
        o.put("subnum", subnum);
        o.put("unsubcode", unsubcode);
        o.put("unsubnum", unsubnum);
        o.put("pname", pname);
        o.put("companyname", companyname);
        o.put("price", price);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }
}
