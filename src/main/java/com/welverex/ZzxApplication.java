/*
 * Holds process-wide state: a static reference to itself, set in onCreate; the device MAC read at
 * start; the current user's token, type, logon id and name; and a ChannelDao shared through
 * getSQLHelper. getApp returns null until onCreate has run.
 */
package com.welverex;

import android.app.Application;

import com.welverex.channel.dao.ChannelDao;
import com.welverex.utils.SysUtils;

/**
 * 应用对象：保存当前用户信息与频道表
 */
public class ZzxApplication extends Application {

	private static ZzxApplication app;

	public String mac;

	private String userToken;
	private int userType;
	private String logonId;
	private String username;
	private ChannelDao channelDao;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		mac = SysUtils.getMacAddr(this);
	}

	public static ZzxApplication getApp() {
		return app;
	}

	/**
	 * Synchronized so concurrent first calls create only one ChannelDao, and every later call
	 * returns that same instance.
	 */
	public synchronized ChannelDao getSQLHelper() {
		if (channelDao == null)
			channelDao = new ChannelDao(this);
		return channelDao;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getLogonId() {
		return logonId;
	}

	public void setLogonId(String logonId) {
		this.logonId = logonId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
