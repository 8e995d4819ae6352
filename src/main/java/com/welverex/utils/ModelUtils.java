/*
 * Converts lists of BaseModel subclasses to and from JSON arrays through each model's toJSONObject
 * and parseJson, and casts a list to a subclass element type.
 */
package com.welverex.utils;

import com.welverex.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ModelUtils {
	/**
	 * 将list的baseModel 转化为 子类 Model
	 */
	public static <T extends BaseModel>List<T> transfer(List<? extends BaseModel> list , Class<?> T){
		List<T> result = new ArrayList<T>();
		for(BaseModel o : list){
			// The Class argument is not used; each element is cast with no runtime check.
			result.add((T) o);
		}
		return result;
	}
	public static <T extends BaseModel>String listToString(List<T> list){
		if(list == null){
			return null;
		}
		else{
			JSONArray ja = new JSONArray();
			try {
				for(T model : list){
					ja.put(model.toJSONObject());
				}
			} catch (Exception e) {
				// Any failure ends the loop, and the string of the models added so far is still
				// returned.
				e.printStackTrace();
			}
			return ja.toString();
		}
	}
	public static <T extends BaseModel>List<T> stringToList(String str , Class<T> modelClass){
		List<T> result = null;
		if(StringUtils.isEmpty(str)){
			result = null;
		}
		else{
			result = new ArrayList<T>();
			try {
				JSONArray ja = new JSONArray(str);
				for (int i = 0, size = ja.length(); i < size; i++) {
					// Needs a public no-argument constructor; a failure here or in parseJson
					// leaves result holding the models read before it.
					T o = modelClass.newInstance();
					o.parseJson(ja.getJSONObject(i));
					result.add(o);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public static <T extends BaseModel>JSONArray listToJSONArray(List<T> list)throws JSONException{
		if(list == null){
			return null;
		}
		else{
			JSONArray ja = new JSONArray();
			for(T model : list){
				ja.put(model.toJSONObject());
			}
			return ja;
		}
	}
	
}
