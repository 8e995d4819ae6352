/*
 * Extends HttpUtil with setters that put account, device and video identity into named request
 * headers. Every setter returns this, so calls can be chained before get().
 */
package com.welverex.api.server.base;

import com.welverex.utils.StringUtils;
import com.welverex.utils.io.HttpUtil;

import java.text.MessageFormat;

public class ZZXHttpUtil extends HttpUtil {

	public ZZXHttpUtil(String url) {
		super(url);
	}

	public ZZXHttpUtil setLogonId(String logonId) {
		setHeader("ZZX-LOGONID", logonId);
		return this;
	}
	
	public ZZXHttpUtil setUserName(String username) {
		setHeader("ZZX-UNAME", username);
		return this;
	}

	/**
	 * The header value is the password passed through StringUtils.md5 and then StringUtils.base64.
	 */
	public ZZXHttpUtil setUserPassword(String password) {
		setHeader("ZZX-PASSWD", StringUtils.base64(StringUtils.md5(password)));
		return this;
	}

	public ZZXHttpUtil setUserToken(String userToken) {
		setHeader("ZZX-TOKEN", userToken);
		return this;
	}

	public ZZXHttpUtil setDeviceApikey(String apiKey) {
		setHeader("ZZX-API-KEY", apiKey);
		return this;
	}

	public ZZXHttpUtil setMac(String mac) {
		setHeader("KEY-USER-MAC", mac);
		return this;
	}

	public ZZXHttpUtil setUserType(int userType) {
		setHeader("ZZX-USERTYPE", userType);
		return this;
	}

	/**
	 * KEY-V is the md5 of "V_" + id + "_" + mac; for example, id "12" and mac "aa" hash "V_12_aa".
	 * The MAC header is also set here, so a separate setMac call is not needed.
	 */
	public ZZXHttpUtil setVideoKey(String id, String mac) {
		setHeader("KEY-V", StringUtils.md5(MessageFormat.format("V_{0}_{1}", id, mac)));
		setHeader("KEY-USER-MAC", mac);
		return this;
	}
}
