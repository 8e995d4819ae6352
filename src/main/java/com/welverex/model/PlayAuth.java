package com.welverex.model;

import com.welverex.common.exception.api.APIResultFormatException;
import com.welverex.model.dto.ResourceDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影片播放鉴权接口实体
 */
public class PlayAuth extends ResourceDTO {
    private static final long serialVersionUID = 1L;
    public int purchaseType;
    public String encrypt;
    public String m3u8;
    public String mp4 = "http://www.w3school.com.cn/example/html5/mov_bbb.mp4";
    public StreamVer version;
    public String positveVid;
    public String versionId;
    public String albumId;
    public String albumName;
    public String tvName;
    public String startTime;
    public String endTime;
    public String tvid;
    public String broadCastRate;

    public boolean isTrialMode() {
        return false;
    }

    /**
     * purchaseType is the only required key. Its absence raises APIResultFormatException wrapping
     * the JSONException. mp4 is overwritten on every parse, so its field default survives only on
     * objects never parsed, and a missing key gives an empty string (a missing version, a
     * StreamVer with no vids).
     */
    public PlayAuth parseJson(JSONObject json) {
        try {
            purchaseType = json.getInt("purchaseType");
            encrypt = json.optString("encrypt");
            JSONObject ver = json.optJSONObject("version");
            version = new StreamVer().parseJson(ver != null ? ver : new JSONObject());
            positveVid = json.optString("positveVid");
            versionId = json.optString("versionId");
            albumId = json.optString("albumId");
            albumName = json.optString("albumName");
            tvName = json.optString("tvName");
            startTime = json.optString("startTime");
            endTime = json.optString("endTime");
            tvid = json.optString("tvid");
            broadCastRate = json.optString("broadCastRate");
            m3u8 = json.optString("m3u8");
            mp4 = json.optString("mp4");
        } catch (JSONException e) {
            throw new APIResultFormatException(e);
        }
        return this;
    }
}
