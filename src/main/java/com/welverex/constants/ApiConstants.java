/*
 * Defines the client's REST and HTML5 endpoints as fixed strings: a private server base address
 * joined with a path. Many paths contain %s placeholders, which String.format fills in order. The
 * class also names the API's result codes (prefix N00 for success, E00 for failure), custom HTTP
 * header names, stream-quality numbers, history markers and user-type values. All URLs are built
 * once, when the class is initialised.
 */
package com.welverex.constants;

import java.util.Date;

/**
 * Function: RESTful API 
 * 
 */
public class ApiConstants {
	/**
	 * RESTful API的服务地址
	 */
	private static final String ZZX_SERVER = "http://203.0.113.10/";
	/**
	 * 用户登录 URL.
	 */
	public static final String API_URL_USER_LOGIN = ZZX_SERVER
			+ "api/user/login.do";
	/**
	 * 用户自动注册URL(会保存用户登录信息)
	 */
	public static final String API_URL_USER_CHECK = ZZX_SERVER
			+ "userCheck/%s/%s";
	/**
	 * 用户注册 URL
	 */
	public static final String API_URL_USER_REG = ZZX_SERVER
			+ "api/user/regist.do";
	/**
	 * 用户退出登录 URL
	 */
	public static final String API_URL_USER_LOGOUT = ZZX_SERVER
			+ "userLogout/%s/%s";

	/**
	 * 获取用户已购套餐包 URL
	 */
	public static final String API_URL_USER_PACKAGE = ZZX_SERVER
			+ "userPkg/%s/%s";
	/**
	 * 获取用户已试看的套餐包 URL
	 */
	public static final String API_URL_USER_TRYED_PACKAGE = ZZX_SERVER
			+ "uTryPkg/%s/%s";

	/**
	 * 获取课程记录
	 */
	public static final String API_URL_COURSE = ZZX_SERVER
			+ "api/course/%s.do";
	/**
	 * Takes one placeholder; for example String.format(API_URL_RESOURCE, "42") gives the base
	 * address followed by "api/rs/42.do".
	 */
	public static final String API_URL_RESOURCE  = ZZX_SERVER
			+ "api/rs/%s.do";
	/**
	 * 课程分类
	 */
	public static final String API_URL_CATEGORY = ZZX_SERVER
			+ "api/category/%s.do";
	
	/**
	 * 获取课程列表
	 */
	public static final String API_URL_COURSE_LIST = ZZX_SERVER
			+ "api/course/list/%s/%s/%s/%s.do";
	/**
	 * 获取我的模块 栏目列表
	 */
	public static final String API_URL_CHANNEL_LIST = ZZX_SERVER
			+ "api/channel/list.do";
	/**
	 * 和我的相关，个人属性
	 */
	public static final String API_URL_SYSTEM_UP = ZZX_SERVER
			+ "api/up/%s/%s.do";
	
	/**
	 * Takes two placeholders, filled in order; with arguments "7" and "9" the path becomes
	 * "api/history/a/7/9.do".
	 */
	public static final String  API_URL_COURSE_HISTORY_ADD_URL = ZZX_SERVER + "api/history/a/%s/%s.do";
	/**
	 * Differs from the history list URL below only in the fixed segment 1 instead of 0; both take
	 * two placeholders after it.
	 */
	public static final String  API_URL_COURSE_HISTORY_LIKE_URL = ZZX_SERVER + "api/history/list/1/%s/%s.do";
	/**
	 * Uses segment 0 where the like URL uses 1; the two remaining placeholders are filled the same
	 * way.
	 */
	public static final String  API_URL_COURSE_HISTORY_LIST_URL = ZZX_SERVER + "api/history/list/0/%s/%s.do";
	//公开课查询
	public static final String API_URL_OPEN_CLASS_LIST_URL = ZZX_SERVER + "api/open/list/%s/%s.do";
	//发送意见反馈信息
	public static final String API_URL_FEEDBACK_LIST_URL = ZZX_SERVER + "api/feedback/add.do";
	
	/**
	 * HTML5页面地址
	 */
	/**
	 * 课程列表
	 */
	public static final String HTML5_URL_COURSE = ZZX_SERVER
			+ "html5/course/%s.html";
	/**
	 * 播放URL地址
	 */
	public static final String HTML5_URL_COURSE_PLAY = ZZX_SERVER
			+ "html5/course/play/%s.html";
	/**
	 * 登录、注册、搜索页面地址
	 */
	public static final String HTML5_PAGE_LOGIN = ZZX_SERVER
			+ "html5/login.html";
	/**
	 * No placeholders; use it directly, without String.format.
	 */
	public static final String HTML5_PAGE_REGIST = ZZX_SERVER
			+ "html5/regist.html";
	/**
	 * The ts query value is read from the clock once, when the class is initialised, so every use
	 * in the same process gets the same timestamp.
	 */
	public static final String HTML5_PAGE_SEARCH = ZZX_SERVER
			+ "html5/search.html?ts=" + new Date().getTime();

	/**
	 * 推荐课程
	 */
	public static final String API_URL_RECOMMEND_COURSE_LIST = ZZX_SERVER
			+ "api/course/recommend/%s.do";

	/**
	 * 视频信息
	 */
	public static final String KEY_VIDEO_STR = "V_{0}_{1}";

	/**
	 * 历史记录全量的标识
	 */
	public static final int API_RESULT_HISTORY_START = -1;
	/**
	 * 历史记录增量标识 增量需要从自己的数据库中查询,去除已删除的，然后进行合并排序后展示
	 */
	public static final int API_RESULT_HISTORY_FINISH = 0;

	/**
	 * API返回超高清码流
	 */
	public static final int API_RESULT_STREAM_TYPE_1080P = 5;
	/**
	 * API返回超清码流
	 */
	public static final int API_RESULT_STREAM_TYPE_720P = 4;
	/**
	 * API返回高清码流
	 */
	public static final int API_RESULT_STREAM_TYPE_SUPER = 3;
	/**
	 * API返回高清码流
	 */
	public static final int API_RESULT_STREAM_TYPE_HIGH = 2;

	/**
	 * 解析成功的返回码前缀
	 */
	public static final String API_CODE_SUCC_PREX = "N00";
	/**
	 * 解析失败的返回码前缀
	 */
	public static final String API_CODE_FAIL_PREX = "E00";

	/**
	 * 解析成功
	 */
	public static final String API_CODE_SUCC = "N000000";

	/**
	 * 注册成功
	 */
	public static final String API_CODE_SUCC_REG = "N000001";

	/**
	 * 上网认证码
	 */
	public static final String API_CODE_SUCC_PLAY = "N000002";

	/**
	 * 解析失败
	 */
	public static final String API_CODE_FAIL = "E000000";

	/**
	 * 已注册，无需重新注册
	 */
	public static final String API_CODE_FAIL_ALREADY_REG = "E000001";

	/**
	 * 设备不合法
	 */
	public static final String API_CODE_FAIL_DEVICE_INVALID = "E000003";

	/**
	 * 无数据
	 */
	public static final String API_CODE_FAIL_NO_DATA = "E000012";

	/**
	 * 上网认证失败 参数验证失败
	 */
	public static final String API_CODE_FAIL_ACTION_FAIL = "E000025";

	/**
	 * 免费课程观看失败
	 */
	public static final String API_CODE_FAIL_ACTION_FREE_FAIL = "E000041";

	/**
	 * 点播权限认证返回码
	 */
	public static final String API_CODE_FAIL_PLAY_CHECK_FAIL = "E000024";

	/**
	 * 用户注册失败
	 */
	public static final String API_CODE_FAIL_REG_FAIL = "E000026";

	/**
	 * 用户账号验证失败
	 */
	public static final String API_CODE_FAIL_REG_USER_NAME_CHECK_FAIL = "E000027";
	/**
	 * 用户TOKEN验证失败
	 */
	public static final String API_CODE_FAIL_TOKEN_ERROR = "E000028";

	/**
	 * 认证播放 错误判断
	 */
	public static final String API_CODE_FAIL_PLAY_AUTH_EMPTY = "E000044";

	/**
	 * http请求头字段：用户认证信息USER-AGENT：设备型号;设备序列号;操作系统;操作系统版本;应用程序版本
	 */
	public static final String API_HEADER__USER_AGENT = "USER-AGENT";

	/**
	 * http请求头字段：用户账号
	 */
	public static final String API_HEADER_USERNAME = "ZZX-UNAME";
	/**
	 * http请求头字段：密码
	 */
	public static final String API_HEADER_PASSWORD = "ZZX-PASSWD";
	/**
	 * http请求头字段：用户登录成功后返回的token
	 */
	public static final String API_HEADER_USER_TOKEN = "ZZX-TOKEN";
	/**
	 * http请求头字段：APIKEY请求头
	 */
	public static final String API_HEADER_API_KEY = "ZZX-API-KEY";
	/**
	 * http请求头字段：USER-TYPE
	 */
	public static final String API_HEADER_USER_TYPE = "ZZX-USERTYPE";
	/**
	 *http请求头字段：MAC地址
	 */
	public static final String API_HEADER__USER_MAC = "KEY-USER-MAC";
	/**
	 * http请求头字段：用户id
	 */
	public static final String API_HEADER_LOGONID = "ZZX-LOGONID";
	/**
	 * http请求头字段：视频md5
	 */
	public static final String	API_HEADER_VIDEO_MD5 = "KEY-V";

	/**
	 * 用户类型定义
	 */
	// 设备类型
	public static final int API_USER_TYPE_DEVICE = 0;
	// 注册用户类型
	public static final int API_USER_TYPE_REG = 1;

}
