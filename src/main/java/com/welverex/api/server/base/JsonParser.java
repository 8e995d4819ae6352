/*
 * Converts org.json objects and arrays from server responses into model objects. Most parsers
 * create a fresh model and delegate to its parseJson, and any failure is rethrown as
 * RuntimeException. The list variants apply the same conversion to each array element in order, so
 * output order matches input order. The generic parseModel and parseModelList use reflection for
 * any BaseModel subclass, and one variant skips elements that fail instead of aborting the whole
 * list.
 */
package com.welverex.api.server.base;

import com.welverex.model.AlbumInfo;
import com.welverex.model.BaseModel;
import com.welverex.model.Episode;
import com.welverex.model.MobileBindResult;
import com.welverex.model.PackageInfo;
import com.welverex.model.RealtimeSearchResult;
import com.welverex.model.Tag;
import com.welverex.model.User;
import com.welverex.model.Version;
import com.welverex.model.dto.CategoryDTO;
import com.welverex.model.dto.ChannelDTO;
import com.welverex.model.dto.CourseDTO;
import com.welverex.model.dto.OpenClassDTO;
import com.welverex.model.dto.ResourceDTO;
import com.welverex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	public static CourseDTO parseCourse(JSONObject obj) {
		try {
			CourseDTO result = new CourseDTO();
			// The object returned by parseJson is what the caller receives, not necessarily the
			// instance created on the line above.
			return result.parseJson(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static CategoryDTO parseCategory(JSONObject obj) {
		try {
			CategoryDTO result = new CategoryDTO();
			return result.parseJson(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static ResourceDTO parseResource(JSONObject obj) {
		try {
			ResourceDTO result = new ResourceDTO();
			return result.parseJson(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Every element must be a JSON object, or getJSONObject throws and the whole list fails. An
	 * empty array gives an empty list.
	 */
	public static List<BaseModel> parseCourseList(JSONArray obj) {
		try {
			List<BaseModel> result = new ArrayList<BaseModel>();

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				result.add(new CourseDTO().parseJson(obj.getJSONObject(i)));
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static List<BaseModel> parseOpenClassList(JSONArray obj) {
		try {
			List<BaseModel> result = new ArrayList<BaseModel>();

			// Converts by serializing the org.json array back to text and parsing it again with
			// fastjson. Fields are therefore mapped by fastjson's bean binding rather than by a
			// parseJson method.
			List<OpenClassDTO> list = com.alibaba.fastjson.JSONObject.parseArray(obj.toString(), OpenClassDTO.class);
			result.addAll(list);

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static AlbumInfo parseAlbumInfo(JSONObject obj) {
		try {
			AlbumInfo result = new AlbumInfo();
			return result.parseJson(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static List<BaseModel> parseAlbumList(JSONArray obj) {
		try {
			List<BaseModel> result = new ArrayList<BaseModel>();

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				result.add(new AlbumInfo().parseJson(obj.getJSONObject(i)));
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static List<BaseModel> parseChannelList(JSONArray obj) {
		try {
			List<BaseModel> result = new ArrayList<BaseModel>();

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				result.add(new ChannelDTO().parseJson(obj.getJSONObject(i)));
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static List<BaseModel> parseTagList(JSONArray obj) {
		try {
			List<BaseModel> result = new ArrayList<BaseModel>();

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				result.add(new Tag().parseJson(obj.getJSONObject(i)));
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static List<BaseModel> parseEpisodeList(JSONArray obj) {
		try {
			List<BaseModel> result = new ArrayList<BaseModel>();

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				result.add(new Episode().parseJson(obj.getJSONObject(i)));
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * UserApi relies on this result to check loginSucc. Any parse error surfaces here as
	 * RuntimeException.
	 */
	public static User parseUser(JSONObject obj) {
		try {
			User result = new User();
			return result.parseJson(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static List<BaseModel> parsePackageInfoList(JSONArray obj) {
		try {
			List<BaseModel> result = new ArrayList<BaseModel>();

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				result.add(new PackageInfo().parseJson(obj.<JSONObject> getJSONObject(i)));
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static MobileBindResult parseMobileBindResult(JSONObject obj) {
		try {
			MobileBindResult result = new MobileBindResult();
			return result.parseJson(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Version parseVersion(JSONObject obj) {
		try {
			Version result = new Version();
			return result.parseJson(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static RealtimeSearchResult parseRealtimeSearchResult(JSONObject obj) {
		try {
			RealtimeSearchResult result = new RealtimeSearchResult();
			return result.parseJson(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Joins the "pkgTried" ids first and the "pkgTrying" ids after them. A missing array adds
	 * nothing, because optJSONArray returns null and the helper handles null.
	 */
	public static List<String> parseTryedPackageIdList(JSONObject obj) {
		try {
			List<String> result = new ArrayList<String>();

			result.addAll(parseJSONArrayToStringList(obj.optJSONArray("pkgTried")));
			result.addAll(parseJSONArrayToStringList(obj.optJSONArray("pkgTrying")));

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses channels from JSON text rather than a JSONArray. Only id and name are read from each
	 * element, and an empty or null string gives an empty list.
	 */
	public static List<ChannelDTO> parseChannelList(String chnList) {
		try {
			List<ChannelDTO> result = new ArrayList<ChannelDTO>();

			if (!StringUtils.isEmpty(chnList)) {
				JSONArray obj = new JSONArray(chnList);

				int size = obj.length();

				for (int i = 0; i < size; i++) {
					JSONObject o = obj.getJSONObject(i);
					ChannelDTO channel = new ChannelDTO();

					// Both keys are required. A missing id or name throws and aborts the whole
					// list.
					channel.setId(o.getInt("id"));
					channel.setName(o.getString("name"));

					result.add(channel);
				}
			}

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Needs a no-argument constructor on c that reflection can call. Unlike the typed parsers, it
	 * returns the created instance and ignores what parseJson returns.
	 */
	public static <T extends BaseModel> T parseModel(JSONObject obj, Class<T> c) {
		try {
			T result = c.newInstance();
			result.parseJson(obj);
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T extends BaseModel> List<T> parseModelList(JSONArray obj, Class<T> c) {
		try {
			List<T> result = new ArrayList<T>();

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				result.add(JsonParser.parseModel(obj.getJSONObject(i), c));
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Elements that fail to parse are silently dropped, so the result can be shorter than the
	 * array. For example, three elements with the middle one broken yield two models. A null array
	 * still throws.
	 */
	public static <T extends BaseModel> List<T> parseModelListWithoutException(JSONArray obj, Class<T> c) {
		try {
			List<T> result = new ArrayList<T>();

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				try {
					result.add(JsonParser.parseModel(obj.getJSONObject(i), c));
				} catch (Exception e) {
				}
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// private util
	private static List<String> parseJSONArrayToStringList(JSONArray json) {
		List<String> result = new ArrayList<String>();

		if (json != null) {
			int size = json.length();

			for (int i = 0; i < size; i++) {
				// optString returns an empty string for an element that cannot be read, instead of
				// throwing.
				result.add(json.optString(i));
			}
		}

		return result;
	}
}
