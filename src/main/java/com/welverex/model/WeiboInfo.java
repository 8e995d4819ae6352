/*
 * Maps a status JSON object to three public fields and back; the parser reads a nested user
 * object, while toJSONObject writes a flat object with text, userPic and userNick keys, so that
 * output does not have the shape parseJson(JSONObject) reads.
 */
package com.welverex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboInfo extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String userPic;
	public String userNick;
	public String text;
	
	@Override
	public WeiboInfo parseJson(JSONObject json) {
		try {
			JSONObject user = json.getJSONObject("user");
			userPic = user.getString("profile_image_url");
			userNick = user.getString("screen_name");			
			this.text = json.getString("text");
		}catch (Exception e) {
			// Any missing key or wrong type ends here as a RuntimeException with no message;
			// fields assigned before the failure keep their new values.
			throw new RuntimeException();
		}
		return this;
	}
	
	@Override
	public WeiboInfo parseJson(String json) throws JSONException {
		super.parseJson(json);
		return this;
	}
	
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("text", text);
		json.put("userPic", userPic);
		json.put("userNick", userNick);
		return json;
	}
}
