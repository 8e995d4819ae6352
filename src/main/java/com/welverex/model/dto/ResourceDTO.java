/*
 * Empty base model; parseJson ignores its JSON argument and returns the same instance unchanged.
 */
package com.welverex.model.dto;

import com.welverex.model.BaseModel;

import org.json.JSONObject;

/**
 * 播放资源，PlayAuth的基类
 */
public class ResourceDTO extends BaseModel {
	private static final long serialVersionUID = 1L;

	@Override
	public ResourceDTO parseJson(JSONObject json) {
		return this;
	}
}
