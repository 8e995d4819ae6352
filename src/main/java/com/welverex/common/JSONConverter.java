/*
 * Copies a JSON object into the target's public fields by field name: int fields get optInt, and
 * every other field is set from optString, so its type must accept a String.
 */
package com.welverex.common;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * json转换为对象
 */
public class JSONConverter {
	public static void fromJSon(JSONObject jsonObject, Object target) throws Exception {
		Field[] fields = target.getClass().getFields();
		for (Field f : fields) {
			if (f.getType().getSimpleName().equals("int")) {
				f.setInt(target, jsonObject.optInt(f.getName()));
			}else{
				f.set(target, jsonObject.optString(f.getName()));
			}
		}
	}

	

}
