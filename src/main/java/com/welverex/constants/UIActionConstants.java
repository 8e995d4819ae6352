package com.welverex.constants;

/**
 * Function: UI行为
 * 
 */
public class UIActionConstants {
    /**
     * 行为ID: 返回上一级
     */
    public static final int ACTION_ID_GO_BACK = 0;
    
    /**
     * 行为ID: 下一页
     */
    public static final int ACTION_ID_NEXTPAGE = 1;
    
    /**
     * 行为ID: 清空历史
     */
    public static final int ACTION_ID_CLEAR_HISTORY = 2;
    /**
     * 行为ID: 清空历史提示
     */
    public static final int ACTION_ID_CLEAR_HISTORY_ALERT = 3;
    /**
     * 行为ID: 取消收藏
     */
    public static final int ACTION_ID_CLEAR_FAVORITES = 4;
    /**
     * 行为ID: 取消收藏提示
     */
    public static final int ACTION_ID_CLEAR_FAVORITES_ALERT = 5;
    
    /**
     * 行为ID: 登录
     */
    public static final int ACTION_ID_LOGIN = 6;
    
    /**
     * 行为ID: 登出
     */
    public static final int ACTION_ID_LOGOUT = 7;
    
    /**
     * 行为ID: 购物
     */
    public static final int ACTION_ID_SHOPPING =8;
    
    /**
     * 行为ID: 设置
     */
    public static final int ACTION_ID_SETTINGS = 9;
    
    /**
     * 行为ID: 创建新用户
     */
    public static final int ACTION_ID_CREATE_NEW_ACCOUNT = 10;
    
    /**
     * 行为ID: 搜索
     */
    public static final int ACTION_ID_SEARCH =11;
    
    /**
     * 行为ID: 查看所有
     */
    public static final int ACTION_ID_SHOW_ALL =12;
    
    /**
     * 行为ID: 跳过片头开启
     */
    public static final int ACTION_ID_SKIP_HEADER_ON =13;
    
    /**
     * 行为ID: 跳过片头关闭
     */
    public static final int ACTION_ID_SKIP_HEADER_OFF =14;
    
    /**
     * 行为ID: 清晰度-1080P
     */
    public static final int ACTION_ID_SET_DEFINITION_1080=15;
    
    /**
     * 行为ID: 清晰度-720P
     */
    public static final int ACTION_ID_SET_DEFINITION_720=16;
    
    /**
     * 行为ID: 清晰度-超清
     */
    public static final int ACTION_ID_SET_DEFINITION_SUPER=17;
    
    /**
     * 行为ID: 清晰度-高清
     */
    public static final int ACTION_ID_SET_DEFINITION_HIGH=18;
    
    /**
     * 行为ID: 清晰度-自动ON
     */
    public static final int ACTION_ID_DEFINITION_AUTO_ON = 19;
    
    /**
     * 行为ID: 清晰度-自动OFF   
     */
    public static final int ACTION_ID_DEFINITION_AUTO_OFF = 20;
    
    /**
     * 行为ID: 定位当前焦点
     */
    public static final int ACTION_ID_FOCUS_POSITIONING = 21;
    
    /**
     * 行为ID: 清理历史版本,缓存
     */
    public static final int ACTION_ID_CLEAN_UP = 22;

    /**
     * 行为ID: 播放
     */
    public static final int ACTION_ID_PLAY = 23;
    
    /**
     * 行为ID: 继续观看
     */
    public static final int ACTION_ID_CONTINUE_TO_PLAY = 24;
    
    /**
     * 行为ID: 观看片花
     */
    public static final int ACTION_ID_WATCH_THE_SNIPPTETS = 25;

    /**
     * 行为ID: 收藏
     */
    public static final int ACTION_ID_FAVOR = 26;
    /**
     * 行为ID: 取消收藏
     */
    public static final int ACTION_ID_UNFAVOR = 27;
    /**
     * 行为ID: 查看剧集列表
     */
    public static final int ACTION_ID_VIDEO_LIST = 28;

    /**
     * 行为ID: 校验用户名
     */
    public static final int ACTION_ID_CHECK_USER = 29;


    /**
     * Function: 根据行为ID获取名称
     * 
     * @param actionId   行为ID
     * @return   始终为null
     */
    public static String getActionName(int actionId) {
    	// Every actionId, known or unknown, maps to null. Callers get no name back and must handle
    	// null before printing or comparing the result.
    	return null;
    	
    }

}
