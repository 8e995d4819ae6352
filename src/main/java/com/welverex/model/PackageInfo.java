/*
 * A paid package description, parsed from JSON and written back by toJSONObject. The three price
 * strings pass through notNull, so empty text or a literal "null" becomes "". mobileBind is
 * written out but never read by parseJson, so a parsed object keeps whatever was last assigned to
 * it.
 */
package com.welverex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageInfo extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String pkgId = null;
    public String pkgName = null;
    public String pkgMprice = null;
    public String pkgQprice = null;
    public String pkgYprice = null;
    public String pkgDesc = null;
    public String pkgExpireTime = null;
    public String mobileBind = null;
    public int freeTryTime = 0;
    public String pkgPic = null; // 包图片路径
    public boolean tryFlag = false;// 包内已有专辑正在试看标识： false : 不可试看， true ： 可试看

    @Override
    public PackageInfo parseJson(JSONObject json) {
        pkgId = json.optString("pkgId");
        pkgName = json.optString("pkgName");
        // notNull turns empty text and the literal "null" into "", so these three fields never
        // hold the text "null" after parsing.
        pkgMprice = notNull(json.optString("pkgMprice"));
        pkgQprice = notNull(json.optString("pkgQprice"));
        pkgYprice = notNull(json.optString("pkgYprice"));
        pkgDesc = json.optString("pkgDesc");
        pkgExpireTime = json.optString("pkgExpireTime");
        // A missing freeTryTime gives 0, the same as the field's start value.
        freeTryTime = json.optInt("freeTryTime", 0);
        pkgPic = json.optString("pkgPic");
        // Only an integer 1 counts as true. toJSONObject writes the flag back as 1 or 0, so it
        // survives a round trip.
        tryFlag = json.optInt("tryFlag") == 1;
        return this;
    }

    public PackageInfo parseJson(String json) throws JSONException {
        super.parseJson(json);
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("pkgId", pkgId);
        o.put("pkgName", pkgName);
        o.put("pkgMprice", pkgMprice);
        o.put("pkgQprice", pkgQprice);
        o.put("pkgYprice", pkgYprice);
        o.put("pkgDesc", pkgDesc);
        o.put("pkgExpireTime", pkgExpireTime);
        o.put("mobileBind", mobileBind);
        o.put("freeTryTime", freeTryTime);
        o.put("pkgPic", pkgPic);
        o.put("tryFlag", tryFlag ? 1 : 0);
        return o;
    }
}
