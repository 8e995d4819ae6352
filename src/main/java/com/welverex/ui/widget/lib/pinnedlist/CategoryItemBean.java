/*
 * A row model for the pinned list. type marks a SECTION header or an ITEM, text is the label, and
 * the position fields place the row in the flat list and in its section. getData flattens a
 * two-level category tree: each child of the root becomes a SECTION row, followed by ITEM rows for
 * that child's own children. listPosition counts up across all rows.
 */
package com.welverex.ui.widget.lib.pinnedlist;

import com.welverex.model.BaseModel;
import com.welverex.model.dto.CategoryDTO;

import java.util.ArrayList;

public class CategoryItemBean {

	public static final int ITEM = 0;
	public static final int SECTION = 1;

	/**
	 * getItemViewType returns this directly, so it has to stay 0 or 1 to fit the adapter's two
	 * view types.
	 */
	public final int type;
	public final String text;
	public int listPosition;// 对应Listview中的位置
	public int sectionPosition;// 对应分组信息中的位置

	public boolean playing = false;

	/**
	 * 分组信息
	 */
	public CategoryDTO data = null;

	public CategoryItemBean(int type, String text) {
		this.type = type;
		this.text = text;
	}

	public CategoryItemBean(int type, String text, int sectionPosition,
			int listPosition) {
		this.type = type;
		this.text = text;
		this.sectionPosition = sectionPosition;
		this.listPosition = listPosition;
	}

	public CategoryItemBean(int type, int listPosition, CategoryDTO data) {
		this.type = type;
		this.data = data;
		// text is taken from data.getName(), so data must be non-null here.
		this.text = data.getName();
		this.listPosition = listPosition;
	}

	public int getSectionPosition() {
		return sectionPosition;
	}

	public void setSectionPosition(int sectionPosition) {
		this.sectionPosition = sectionPosition;
	}

	public int getListPosition() {
		return listPosition;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}

	@Override
	public String toString() {
		// The label is the string form of the row.
		return text;
	}

	/**
	 * 将分类数据转换为分组列表项
	 */
	public static ArrayList<CategoryItemBean> getData(BaseModel model) {
		ArrayList<CategoryItemBean> arr = new ArrayList<CategoryItemBean>();
		if (model == null) {
			return arr;
		}
		// The cast assumes a CategoryDTO; any other BaseModel throws ClassCastException.
		CategoryDTO c = (CategoryDTO) model;
		int listPosition = 0;
		CategoryItemBean tempSection;
		for (CategoryDTO section : c.getChildren()) {
			// Example: root children A (children a1, a2) and B (child b1) give A 0, a1 1, a2 2, B
			// 3, b1 4. sectionPosition is not set here and stays 0.
			tempSection = new CategoryItemBean(SECTION, listPosition++, section);
			arr.add(tempSection);
			for (CategoryDTO item : section.getChildren()) {
				arr.add(new CategoryItemBean(ITEM, listPosition++, item));
			}
		}
		return arr;
	}

}
