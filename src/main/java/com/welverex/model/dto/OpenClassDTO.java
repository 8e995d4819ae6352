/*
 * Plain bean for an open class holding title, description, cover image address, location, and
 * start and end times, all kept as strings and exposed through getters and setters. It has no
 * parseJson of its own. fastjson matches JSON keys to these property names, so renaming a getter
 * or setter changes which key fills the field.
 */
package com.welverex.model.dto;

import com.welverex.model.BaseModel;

/**
 * 公开课，由fastjson按属性名填充
 */
public class OpenClassDTO extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String title;
	private String description;
	private String coverImgUrl;
	private String location;
	private String startTime;
	private String endTime;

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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
