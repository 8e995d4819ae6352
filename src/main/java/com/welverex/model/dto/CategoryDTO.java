/*
 * Builds a category tree from JSON, parsing each element of "children" recursively into a new
 * CategoryDTO, so the tree is as deep as the JSON nesting.
 */
package com.welverex.model.dto;

import com.welverex.model.BaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类：章节树，children为下级分类
 */
public class CategoryDTO extends BaseModel {
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private List<CategoryDTO> children = new ArrayList<CategoryDTO>();

	@Override
	public CategoryDTO parseJson(JSONObject json) {
		id = json.optLong("id");
		name = notNull(json.optString("name"));
		JSONArray array = json.optJSONArray("children");
		// A missing children array skips the loop and leaves the list empty; parseJson only
		// appends to children and never clears it.
		for (int i = 0; array != null && i < array.length(); i++) {
			children.add(new CategoryDTO().parseJson(array.optJSONObject(i)));
		}
		return this;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<CategoryDTO> getChildren() {
		return children;
	}
}
