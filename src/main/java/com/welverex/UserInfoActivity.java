/*
 * Shows the current user's name and logon id, and logs out on request. The logout button starts an
 * asynchronous call on UserController, which reports back through this activity's callbacks; only
 * the logout callback does anything, because this screen issues no other request.
 */
package com.welverex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welverex.controller.UserController;
import com.welverex.model.User;
import com.welverex.ui.BaseActivity;

/**
 * 我的账户：用户名、登录名与退出登录
 */
public class UserInfoActivity extends BaseActivity implements UserController.UserControllerCallback {

	private UserController userController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		userController = new UserController(this, this);
		judgeLogin(userController, true);
		((TextView) findViewById(R.id.user_name)).setText(userController.getUserName(false));
		((TextView) findViewById(R.id.user_logonid)).setText(userController.getLogonId(false));
		findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userController.userLogoutAsync(userController.getToken(false), "logout");
			}
		});
	}

	@Override
	public void onUserLogoutDone(User user, Exception e, String requestKey) {
		// The token is cleared whatever the outcome: user and e are not checked, so a failed
		// logout still signs out locally before the screen closes.
		userController.clearToken();
		finish();
	}

	@Override
	public void onUserLoginDone(User user, Exception e, String requestKey) {
	}

	@Override
	public void onUserRegisterDone(User user, Exception e, String requestKey) {
	}

	@Override
	public void onUserCheckDone(boolean result, Exception e, String requestKey) {
	}
}
