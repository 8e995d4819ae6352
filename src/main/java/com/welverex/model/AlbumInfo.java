/*
 * Holds one album's metadata as public fields, filled from a JSON object by parseJson and written
 * back by toJSONObject under the same keys. The boolean helpers derive flags from parsed fields:
 * addTime above -1 means a play record exists, albumType above 0 means 3D, and flowerNumber above
 * 0 means flowers. The flower and pkg lists are neither read from nor written to JSON here, so
 * isNotFree depends on pkg being assigned directly.
 */
package com.welverex.model;

import com.welverex.utils.ListUtils;
import com.welverex.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumInfo extends BaseModel {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "AlbumInfo";
    public String albumId = null;
    public String albumName = null;
    public String albumFocus = null;
    public String albumPic = null;
    public String score = null;
    public String issueTime = null;
    public String playLength = null;
    public String playCount = null;
    public int tvsets = 0;
    public int tvCount = 0;
    public String source = null;
    public String streamVer = null;
    public String actors = null;
    public String directors = null;
    public String category = null;
    public int categoryId = 0;
    public String tag = null;
    public List<Flower> flower = null;
    public String tvId = null;
    public String vid = null;
    public List<PackageInfo> pkg = null;
    public int albumType = 0;
    public String albumDesc = null;
    public int flowerNumber = 0;
    public boolean isSeries = false;
    /**
     * Starts at -1, but parseJson sets 1 when the key is absent, so a parsed album keeps -1 only
     * if its JSON carries that value.
     */
    public int playOrder = -1;
    public int videoPlayTime = -2;
    public int terminalId = 1;
    public int addTime = -1; // you can use this property to check if the album has a playrecord in server

    /**
     * Logs addTime, then treats 0 or more as a server play record. -1 is both the field's start
     * value and parseJson's fallback, so an album whose JSON lacks addTime reports no history.
     */
    public boolean hasHistory() {
        LogUtils.d(TAG, "****** initView -- > addtime = " + String.valueOf(addTime));
        return addTime > -1;
    }

    public boolean is1080p() {
        if (streamVer != null) {
            streamVer.split(",");
        }
        return false;
    }


    /**
     * True when ListUtils reports pkg as non-empty, so an album counts as paid only when it
     * carries package entries.
     */
    public boolean isNotFree() {
        return !ListUtils.isEmpty(pkg);
    }

    public boolean is3D() {
        return albumType > 0;
    }

    public boolean hasFlower() {
        return flowerNumber > 0;
    }

    public boolean isTv() {
        return isSeries;
    }

    /**
     * Returns tvsets only when it is above 1, so a single-episode album reports -1: tvsets 1 gives
     * -1, tvsets 24 gives 24, and the 0 default gives -1.
     */
    public int getTvSetTotal() {
        return tvsets > 1 ? tvsets : -1;
    }

    public int getTvSetCurrent() {
        return tvCount;
    }

    /**
     * Reads every key with opt methods, so missing keys give empty strings or the listed defaults
     * instead of throwing. Fields not read here (flower, pkg) keep their current values.
     */
    @Override
    public AlbumInfo parseJson(JSONObject json) {
        albumId = json.optString("albumId");
        albumName = json.optString("albumName");
        albumFocus = json.optString("albumFocus");
        albumPic = json.optString("albumPic");
        score = json.optString("score");
        issueTime = json.optString("issueTime");
        playLength = json.optString("playLength");
        playCount = json.optString("playCount");
        tvsets = json.optInt("tvsets", 0);
        tvCount = json.optInt("tvCount", 0);
        source = json.optString("source");
        streamVer = json.optString("streamVer");
        actors = json.optString("actors");
        directors = json.optString("directors");
        category = json.optString("category");
        categoryId = json.optInt("categoryId");
        tag = json.optString("tag");
        tvId = json.optString("tvId");
        vid = json.optString("vid");
        tvCount = json.optInt("tvCount", 0);
        // Only an integer 1 means series; any other value or a missing key gives false.
        isSeries = json.optInt("isSeries") == 1;
        playOrder = json.optInt("playOrder", 1);
        videoPlayTime = json.optInt("videoPlayTime", -2);
        terminalId = json.optInt("terminalId", 1);
        addTime = json.optInt("addTime", -1);
        albumType = json.optInt("albumType", 0);
        albumDesc = json.optString("albumDesc");
        flowerNumber = json.optInt("flowerNumber", 0);
        return this;
    }

    /**
     * BaseModel builds a JSONObject from the text and calls the overridden object overload above.
     * Malformed text throws JSONException before any field changes.
     */
    public AlbumInfo parseJson(String json) throws JSONException {
        super.parseJson(json);
        return this;
    }

    /**
     * Writes the keys parseJson reads, with isSeries turned back into 1 or 0, so the output has
     * the shape parseJson expects; flower and pkg are left out.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("albumId", albumId);
        o.put("albumName", albumName);
        o.put("albumFocus", albumFocus);
        o.put("albumPic", albumPic);
        o.put("score", score);
        o.put("issueTime", issueTime);
        o.put("playLength", playLength);
        o.put("playCount", playCount);
        o.put("tvsets", tvsets);
        o.put("source", source);
        o.put("streamVer", streamVer);
        o.put("actors", actors);
        o.put("directors", directors);
        o.put("category", category);
        o.put("categoryId", categoryId);
        o.put("tag", tag);
        o.put("tvCount", tvCount);
        o.put("tvId", tvId);
        o.put("vid", vid);

        o.put("isSeries", isSeries ? 1 : 0);
        o.put("playOrder", playOrder);
        o.put("videoPlayTime", videoPlayTime);
        o.put("terminalId", terminalId);
        o.put("addTime", addTime);
        o.put("albumType", albumType);
        o.put("albumDesc", albumDesc);
        o.put("flowerNumber", flowerNumber);
        return o;
    }
}
