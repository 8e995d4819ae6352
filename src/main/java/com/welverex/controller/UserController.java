/*
 * Keeps the signed-in user's token and profile and runs login, register, check and logout calls as
 * ZZXAsyncTasks. Token and profile live both in the ZzxApplication instance and in
 * UserSharedPreferences. checkTokenEmpty fills memory from preferences when memory has no token,
 * and saveUser writes a returned User to both places. Each async method hands its arguments and a
 * caller-chosen requestKey to a task. The task calls UserApi in doTask and echoes the requestKey
 * to UserControllerCallback in taskDone, so one callback can tell several requests apart.
 */
package com.welverex.controller;

import android.app.Activity;

import com.welverex.ZzxApplication;
import com.welverex.api.server.UserApi;
import com.welverex.api.sharedpreferences.UserSharedPreferences;
import com.welverex.model.User;
import com.welverex.utils.IntentUtils;
import com.welverex.utils.StringUtils;
import com.welverex.utils.ZZXAsyncTask;

public class UserController {

	private UserControllerCallback callback;
	private Activity ctx;

	public UserController(Activity ctx, UserControllerCallback callback) {
		this.callback = callback;
		this.ctx = ctx;
	}

	/**
	 * Counts any non-null token as logged in, using the same lookup and login redirect as
	 * getToken.
	 */
	public boolean isLogin(Boolean forceLogin) {
		String token = checkTokenEmpty(forceLogin);
		return token != null;
	}

	public String getToken(Boolean forceLogin) {
		String token = checkTokenEmpty(forceLogin);
		return token;
	}

	public String getLogonId(Boolean forceLogin) {
		// Called only for its side effect: when the in-memory token is empty, it reloads logonId
		// and name from preferences.
		checkTokenEmpty(forceLogin);
		return getApp().getLogonId();
	}

	public String getUserName(Boolean forceLogin) {
		checkTokenEmpty(forceLogin);
		return getApp().getUsername();
	}

	public void userLoginAsync(String userName, String password,
			String requestKey) {
		new UserLoginTask().execute(userName, password, requestKey);
	}

	public void userLoginByTokenAsync(String userToken, String requestKey) {
		new UserLoginByTokenTask().execute(userToken, requestKey);
	}

	/**
	 * getToken(true) opens the login screen when no token is found, but the token login request is
	 * sent either way.
	 */
	public void userAutoLoginAsync(String requestKey) {
		// 自动登录
		String token = getToken(true);
		userLoginByTokenAsync(token, requestKey);
	}

	public void userCheckAsync(String userName, String requestKey) {
		new UserCheckTask(userName).execute(requestKey);
	}

	public void userRegisterAsync(String logonId, String userName,
			String password, String requestKey) {
		new UserRegisterTask(logonId, userName, password)
				.execute(requestKey);
	}

	public void userLogoutAsync(String userToken, String requestKey) {
		new UserLogoutTask(userToken).execute(requestKey);
	}

	/**
	 * Both copies are set to null. Clearing only the application field would let checkTokenEmpty
	 * reload the old token from preferences.
	 */
	public void clearToken() {
		ZzxApplication app = getApp();
		app.setUserToken(null);
		UserSharedPreferences.saveUserToken(ctx, null);
	}

	private void doTaskAfterUserLogin(User user) {
		if (user != null) {
			saveUser(user);
		}
	}

	private void saveUser(User user) {
		if (user != null) {
			// The user type goes only to the application instance, while token, logonId and name
			// are also written to preferences.
			int userType = user.type;
			ZzxApplication app = getApp();
			app.setUserToken(user.token);
			app.setUserType(userType);
			app.setLogonId(user.logonId);
			app.setUsername(user.name);
			UserSharedPreferences.saveUserToken(ctx, user.token);
			UserSharedPreferences.saveLogonId(ctx, user.logonId);
			UserSharedPreferences.saveUserName(ctx, user.name);
		}
	}

	private String checkTokenEmpty(Boolean foeceLogin) {
		ZzxApplication app = getApp();
		String token = app.getUserToken();
		// An in-memory token wins. Otherwise token, name and logonId are all reloaded from
		// preferences together, so the three values come from one source.
		if (StringUtils.isEmpty(token)) {
			token = UserSharedPreferences.getUserToken(ctx);
			app.setUserToken(token);
			app.setUsername(UserSharedPreferences.getUserName(ctx));
			app.setLogonId(UserSharedPreferences.getLogonId(ctx));
		}
		if (StringUtils.isEmpty(token)) {
			// foeceLogin is unboxed here, so a null Boolean fails only when no token was found.
			if (foeceLogin) {
				IntentUtils.toLogin(ctx);
			}
		}
		return token;
	}

	private class UserRegisterTask extends ZZXAsyncTask<String, Void, User> {

		private String logonId;
		private String userName;
		private String password;
		private String requestKey;

		public UserRegisterTask(String logonId, String userName,
				String password) {
			super(null);
			this.logonId = logonId;
			this.userName = userName;
			this.password = password;
		}

		@Override
		protected User doTask(String... params) {
			// requestKey is the only execute argument; the credentials come from the constructor.
			requestKey = params[0];
			User user = null;
			if (UserApi.userRegister(ctx, logonId, userName, password))
				user = UserApi.userLogin(ctx, logonId, password);
			if (user != null)
				doTaskAfterUserLogin(user);
			return user;
		}

		@Override
		protected void taskDone(User result) {
			if (callback != null)
				callback.onUserRegisterDone(result, e,
						requestKey);
		}
	}

	private class UserLoginTask extends ZZXAsyncTask<String, Void, User> {

		private String requestKey;

		public UserLoginTask() {
			super(null);
		}

		@Override
		protected User doTask(String... params) {
			// Arguments arrive as userName, password, requestKey, matching userLoginAsync.
			requestKey = params[2];
			String userName = params[0];
			String password = params[1];
			User user = UserApi.userLogin(ctx, userName, password);
			if (user != null)
				doTaskAfterUserLogin(user);
			return user;
		}

		@Override
		protected void taskDone(User result) {
			if (callback != null)
				callback.onUserLoginDone(result, e, requestKey);
		}
	}

	private class UserLoginByTokenTask extends ZZXAsyncTask<String, Void, User> {

		private String requestKey;

		public UserLoginByTokenTask() {
			super(null);
		}

		@Override
		protected User doTask(String... params) {
			// Arguments arrive as token, then requestKey, matching userLoginByTokenAsync.
			requestKey = params[1];
			String userToken = params[0];
			User user = UserApi.userLogin(ctx, userToken);
			if (user != null)
				doTaskAfterUserLogin(user);
			return user;
		}

		@Override
		protected void taskDone(User result) {
			if (callback != null)
				callback.onUserLoginDone(result, e, requestKey);
		}
	}

	private class UserCheckTask extends ZZXAsyncTask<String, Void, Boolean> {

		private String userName;
		private String requestKey;

		public UserCheckTask(String userName) {
			super(false);
			this.userName = userName;
		}

		@Override
		protected Boolean doTask(String... params) {
			requestKey = params[0];
			// Any exception from the check is left for taskDone to report through e alongside the
			// result.
			return UserApi.userCheck(ctx, userName);
		}

		@Override
		protected void taskDone(Boolean result) {
			if (callback != null)
				callback.onUserCheckDone(result, e, requestKey);
		}
	}

	private class UserLogoutTask extends ZZXAsyncTask<String, Void, User> {

		private String requestKey;
		private String userToken;

		public UserLogoutTask(String userToken) {
			super(null);
			this.userToken = userToken;
		}

		@Override
		protected User doTask(String... params) {
			requestKey = params[0];
			User user = UserApi.userLogout(ctx, userToken);
			// Whatever User the logout call returns is saved like a login result, replacing the
			// stored token and profile.
			if (user != null)
				doTaskAfterUserLogin(user);
			return user;
		}

		@Override
		protected void taskDone(User result) {
			if (callback != null)
				callback.onUserLogoutDone(result, e, requestKey);
		}
	}

	private ZzxApplication getApp() {
		return (ZzxApplication) ctx.getApplication();
	}

	public interface UserControllerCallback {

		public void onUserLoginDone(User user, Exception e, String requestKey);

		public void onUserRegisterDone(User user, Exception e,
				String requestKey);

		public void onUserLogoutDone(User user, Exception e, String requestKey);

		public void onUserCheckDone(boolean result, Exception e,
				String requestKey);

	}

}
