/*
 * Holds app-wide constants: a log tag, the APK file name, paging defaults, intent extra keys and
 * two enums. Each enum maps a stored integer to a kind of history or course, and its getByValue
 * turns a stored integer back into its constant.
 */
package com.welverex.common;

/**
 * 汇总常量
 */
public final class Constants {
	private Constants() {
	}

	/**
	 * Not final, so any code may reassign the shared log tag at runtime.
	 */
	public static String TAG = "logTag";
	
	public static final String APK_NAME = "zaozixi.apk";

	/**
	 * WebUtils passes this empty array under Extra.IMAGES when it starts the web view.
	 */
	public static final String[] IMAGES = new String[] {};

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}
	
	public static final int DEFAULT_PAGE_NO = 0;

	public static final int DEFAULT_PAGE_SIZE_20 = 20;
	
	
	public enum HistoryType {

		READ(0, "阅读过", "READ"), COLLECTION(2, "喜欢收藏", "COLLECTION");

		private int value;
		private String name;
		private String code;

		// 构造方法
		private HistoryType(int value, String name, String code) {
			this.value = value;
			this.name = name;
			this.code = code;
		}

		public int value() {
			return this.value;
		}
		public String getName() {
			return this.name;
		}
		public String code() {
			return this.code;
		}

		/**
		 * Linear scan of values(); null input and unmatched numbers both give null, e.g.
		 * getByValue(1) returns null because the only values are 0 and 2.
		 */
		public static HistoryType getByValue(Integer value) {
			if (value != null) {
				for (HistoryType historyType : values()) {
					if (historyType.value() == value.intValue()) {
						return historyType;
					}
				}
				return null;
			}else{
				return null;
			}
		}
	}

	
	
	
	public enum CourseType {
		
		ARTICLE_SINGLE(11, "单篇文章", "ARTICLE"),
		/**
		 * code is shared by single and series kinds, e.g. ARTICLE_SINGLE and ARTICLE_MULTI both
		 * give ARTICLE, so only value identifies one constant.
		 */
		ARTICLE_MULTI(12, "连载文章", "ARTICLE"), 
		ELE_BOOK(20, "电子书", "ELE-BOOK"),
		
		VIDEO_SINGLE(31, "单个视频", "VIDEO"),
		VIDEO_MULTI(32, "系列视频", "VIDEO"),
		
		AUDIO_SINGLE(41, "音频", "AUDIO"),
		AUDIO_MULTI(42, "系列音频", "AUDIO"),
		PPT(51, "PPT", "PPT")
		;

		private int value;
		private String name;
		private String code;

		// 构造方法
		private CourseType(int value, String name, String code) {
			this.value = value;
			this.name = name;
			this.code = code;
		}

		public int value() {
			return this.value;
		}
		public String getName() {
			return this.name;
		}
		public String code() {
			return this.code;
		}

		public static CourseType getByValue(Integer value) {
			if (value != null) {
				for (CourseType courseType : values()) {
					if (courseType.value() == value.intValue()) {
						return courseType;
					}
				}
				return null;
			}else{
				return null;
			}
		}
	}
		
	

	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}
}
