/*
 * Holds constants shared by the UI layer: relative cache and image paths built with the platform's
 * File.separator, limits on cache file counts, and paging defaults. It also defines the string
 * keys used to pass values between screens and menus, and small integer ids for search modes, menu
 * tags, store actions and video types. No logic runs here; the string paths are evaluated once,
 * when the class is initialised.
 */
package com.welverex.constants;

import java.io.File;

/**
 * Function: UI Constants
 * 
 */
public class UIConstants {
    /**
     * With '/' as the separator this is "/zzx/". Both ends carry a separator, so a file or folder
     * name can be appended directly.
     */
    public static final String ZZX_PATH = File.separator + "zzx" + File.separator  ;

    /**
     * 系统加载标志字段KEY
     */
    public static final String KEY_SYSTEM_LOADING_FLAG = "system_loading";
    /**
     * 错误消息KEY
     */
    public static final String KEY_ERROR_MESSAGE = "error_message";
    
    /**
     * 页码
     */
    public static final int PAGE_NO_START = 1;
    
	/**
	 * 开始的页码
	 */
	public static final int DEFAULT_START_PAGE_INDEX = 1;
    

    /**
     *   图片缓存目录
     */
    public static final String ZZX_IMAGE_PATH = File.separator + "imagecache" + File.separator;
    
    /**
     * 图片缓存文件删除个数
     */
    public static final int IMAGE_CACHE_DEL_FILE_NUM  = 15;
    /**
     * 图片缓存文件数目上限值
     */
    public static final int IMAGE_CACHE_MAX_FILE_NUM  = 100;
    
    /**
     * API缓存文件删除个数
     */
    public static final int API_CACHE_DEL_FILE_NUM  = 15;
    /**
     * API缓存文件数目上限值
     */
    public static final int API_CACHE_MAX_FILE_NUM  = 100;
    
    /**
     * API缓存文件目录
     */
    public static final String ZZX_API_CACHE_PATH = "apicache" + File.separator;
    
    /**
     * 加载图片路径
     */
    public static final String ZZX_LOADING_IMAGE_PATH =  "loadingimg"+File.separator+"loadingimg.jpg";
    
    /**
     * 默认分页长度
     */
    public static final int DEFAULT_PAGE_AIZE = 30;
    
    /**
     * 过程需要使用的表单KEY
     */
    public static final String POLICY_PARAM_KEY_CHANNEL_ID = "policy_params_channel_id";
    
    /**
     * Key for the tag id, used alongside POLICY_PARAM_KEY_CHANNEL_ID above; the two string values
     * differ, so both can share one map.
     */
    public static final String POLICY_PARAM_KEY_TAG_ID = "policy_params_tag_id";
	/**
	 * 搜索模块使用
	 */
	public static final String SEARCH_CONDITION_MODE = "search_mode"; 
	
	/**
	 * 搜索模块使用
	 */
	public static final String SEARCH_CONDITION_KEYWORDS = "search_keywords"; 
	
	/**
	 * 搜索模块使用视频名
	 */
	public static final int SEARCH_MODE_VIDEO_NAME = 1; 
	/**
	 * 搜索模块使用演员
	 */
	public static final int SEARCH_MODE_VIDEO_ACTOR = 2; 
	/**
	 * 热词
	 */
	public static final int SEARCH_MODE_VIDEO_HOTWORDS = 3; 
	
	/**
	 * 传递给内容详细页的TAG
	 */
	public static final int MENU_ID_VIDEO_DETAIL = 1; 
	
	/**
     * 传递给个人中心的TAG
     */
    public static final int MENU_ID_USER_LOGIN = 2;

    /**
     * 传递給创建个人中心的TAG
     */
    public static final int MENU_ID_USER_CREATE = 3;
    
    /**
     * Continues the MENU_ID sequence after MENU_ID_USER_CREATE (3), so the menu ids 1 to 5 are all
     * distinct values.
     */
    public static final int MENU_ID_SETTINGS = 4; 
    
    /**
     * Last of the MENU_ID sequence; any new menu id needs a value not already used by 1 to 5.
     */
    public static final int MENU_ID_SHOPPING = 5; 
    
    /**
     * 导航功能的剧集列表的TAG
     */
    public static final String MENU_PARAM_KEY_EPISODE_LIST = "menu_params_episode_list"; 
    /**
     * 导航功能的剧集列表的序号
     */
    public static final String MENU_PARAM_KEY_EPISODE_INDEX = "menu_params_episode_index"; 
    
    /**
     * 导航功能ID
     */
    public static final String MENU_PARAM_KEY_FUNCTION_ID = "menu_params_function_id";

    /**
     * 导航功能的专辑信息TAG
     */
    public static final String MENU_PARAM_KEY_ALBUMINFO = "menu_params_albuminfo";

    /**
     * 传递给个人中心的用户信息TAG(用户名)
     */
    public static final String MENU_PARAM_USER_CENTER_USER_NAME = "menu_user_center_user_name";
    /**
     * 传递给个人中心的用户信息TAG(密码)
     */
    public static final String MENU_PARAM_USER_CENTER_USER_PWD  = "menu_user_center_user_pwd";

	/**
	 * 用户商店功能: 免费
	 */
	public static final int MENU_ACTION_USER_STORE_FREE   = 1; 
	/**
	 * 用户商店功能: 免费确认
	 */
	public static final int MENU_ACTION_USER_STORE_FREE_CONFIRM   = 0; 
	/**
	 * 用户商店功能: 繼續免費
	 */
	public static final int MENU_ACTION_USER_STORE_FREE_NOT_CONFIRMED   = 1; 
	/**
	 * 用户商店功能: 手机绑定
	 */
	public static final int MENU_ACTION_USER_STORE_PHONE_BIND   = 2; 
	/**
	 * 用户商店功能: 手机充值
	 */
	public static final int MENU_ACTION_USER_STORE_PHONE_PAY    = 3; 
	/**
	 * 用户商店功能: 用戶充值
	 */
	public static final int MENU_ACTION_USER_STORE_USER_PAY     = 4; 
	/**
	 * 用户商店功能: 订单充值
	 */
	public static final int MENU_ACTION_USER_STORE_ORDER_PAY    = 5; 
	/**
	 * 用户商店功能: 发送验证码
	 */
	public static final int MENU_ACTION_USER_STORE_SEND_ORDER   = 6; 
	/**
	 * 搜索结果专辑分类TAG
	 */
	public static final String SEARCH_RESULT_CHANNEL_LIST = "search_result_list"; 
	/**
	 * 搜索结果专辑分类全部编号
	 */
	public static final int SEARCH_RESULT_ALL_CHANNEL_ID = 9001; 
	
	/**
	 * 点击发送到电视时使用的panel id.
	 */
	public static final int SEND_TV_PANEL_ID = 1;
	/**
	 * Intent传递参数：课程信息
	 */
	public static final String  INTENT_PARAM_COURSE_DTO =  "courseDTO";
	
	/**
	 * Intent传递参数：课程视频类型: 多集或单集
	 */
	public static final String  INTENT_PARAM_COURSE_TYPE  = "courseType";
	

	/**
	 *  Intent传递参数：当前集
	 */
	public static final String INTENT_PARAM_VIDEO_OFFSET = "videoOffset";
	/**
	 *  Intent传递参数：课程分类列表
	 */
	public static final String INTENT_PARAM_CATEGORY_LIST = "categoryList";
	
	/**
	 *  Intent传递参数：课程分类序号
	 */
	public static final String INTENT_PARAM_CATEGORY_INDEX = "categoryIndex";
	
	/**
	 * 视频类型参数值: 单集
	 */
	public static final int INTENT_PARAM_VALUE_VIDEO_TYPE_SINGLE = 0;
	
	/**
	 * 视频类型参数值: 多集
	 */
	public static final int INTENT_PARAM_VALUE_VIDEO_TYPE_EPISODE = 1;
	

   
}
