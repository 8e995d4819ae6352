package com.welverex.constants;

/**
 * Function: 定义频道的栏目信息
 * 
 */
public class ChannelConstants {

	/**
	 * 电影
	 */
	public static final int CHANNEL_ID_FILM = 1;
	/**
	 * 电视剧
	 */
	public static final int CHANNEL_ID_EPISODE = 2;
	/**
	 * 记录片
	 */
	public static final int CHANNEL_ID_RECORD = 3;
	/**
	 * 卡通
	 */
	public static final int CHANNEL_ID_CARTOON = 4;
	/**
	 * 音乐
	 */
	public static final int CHANNEL_ID_MUSIC = 5;
	/**
	 * 综艺
	 */
	public static final int CHANNEL_ID_VARIETY = 6;

	/**
	 * 娱乐
	 */
	public static final int CHANNEL_ID_ENTERTAINMENT = 7;

	/**
	 * No Government Project
	 */
	public static final int CHANNEL_ID_NG = 10;

	/**
	 * 头条，推荐
	 */
	public static final int CHANNEL_ID_RECOMMEND = 11;

	/**
	 * 教育
	 */
	public static final int CHANNEL_ID_EDUCATION = 12;

	/**
	 * 在线记录
	 */
	public static final int CHANNEL_HISTORY = 10003;

	/**
	 * 客户收藏
	 */
	public static final int CHANNEL_FAVORITES = 10004;

	/**
	 * 最近更新
	 */
	public static final int CHANNEL_RECENTLY_UPDATE = 10001;

	/**
	 * 客户个人中心
	 */
	public static final int CHANNEL_USER_CENTER = 10002;

	/**
	 * 探索
	 */
	public static final int CHANNEL_SEARCH = 10005;

	/**
	 * 客户商店
	 */
	public static final int CHANNEL_USER_STORE = 80001;

	/**
	 * 搜索结果
	 */
	public static final int CHANNEL_SEARCH_RESULT = 90001;
}
