package com.welverex.constants;

/**
 * Function: 用户配置信息 
 * 
 */
public class ProjectConfig {

    /**
     * 调试模式
     */
    public static final boolean DEBUG_MODE = true;

    /**
     * 传入VRS的PUUID
     */
    public static final String PARAM_VRS_UUID = "zaozixi";
    
    /**
     * 工程ID
     */
    public static final String PROJECT_ID = "0";
    /**
     * 发布版本号:  root.min.build
     */
    public static final String MINOR_VERSION = "1";
    
    /**
     * 服务器的时区，eg:GMT+0:00
     */
    public static final String TIME_ZONE = "GMT+8:00";
    
	/**
	 * DEBUG MAC
	 */
	public static final String DEBUG_MAC = "";

   
}
