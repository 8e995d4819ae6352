/*
 * Course record parsed from JSON by parseJson, and written field by field into the history table
 * by HistoryDao. Missing numeric fields parse as 0, text fields pass through notNull, and type is
 * the only field that can stay null.
 */
package com.welverex.model.dto;

import com.welverex.model.BaseModel;

import org.json.JSONObject;

/**
 * 课程
 */
public class CourseDTO extends BaseModel {
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private String description;
	private String coverImgUrl;
	private String url;
	/** Constants.CourseType的值 */
	private Integer type;
	private long categoryId;

	@Override
	public CourseDTO parseJson(JSONObject json) {
		id = json.optLong("id");
		title = notNull(json.optString("title"));
		description = notNull(json.optString("description"));
		coverImgUrl = notNull(json.optString("coverImgUrl"));
		url = notNull(json.optString("url"));
		// type stays null when the key is absent, so callers can tell a missing type from 0; a
		// present but non-numeric value becomes 0 through optInt.
		type = json.has("type") ? json.optInt("type") : null;
		categoryId = json.optLong("categoryId");
		return this;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getType() {
		return type;
	}

	public long getCategoryId() {
		return categoryId;
	}
}
