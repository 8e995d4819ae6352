/*
 * Channel id and name, filled from JSON by parseJson or set directly when ChannelManage reads
 * rows; a missing id parses as 0.
 */
package com.welverex.model.dto;

import com.welverex.model.BaseModel;

import org.json.JSONObject;

/**
 * 频道
 */
public class ChannelDTO extends BaseModel {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	@Override
	public ChannelDTO parseJson(JSONObject json) {
		id = json.optInt("id");
		name = notNull(json.optString("name"));
		return this;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
