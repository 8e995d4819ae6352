/*
 * Shows the about screen: the client version, links to feedback and settings, a cache-clear action
 * and a manual update check. initView wires every click handler. The update check builds a
 * SystemStartUpController with this activity as its callback, so results come back through
 * onStartUpDone, onStartupException or onNoNet. The new-version marker is made visible on each
 * open and hidden only when onStartUpDone runs.
 */
package com.welverex.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.R;
import com.welverex.SettingsActivity;
import com.welverex.controller.SystemStartUpController;
import com.welverex.utils.DialogUtils;
import com.welverex.utils.GlobalDataUtils;
import com.welverex.utils.IntentUtils;
import com.welverex.utils.StringUtils;
import com.welverex.utils.SysUtils;

public class AboutusActivity extends BaseActivity implements SystemStartUpController.SystemStartUpControllerCallback {
	private View clearCacheView;
	private View feedbackView;
	private View settingsView;

	private View historyBack;
	private String version = "";

	private View newVersionFlag = null;
	private View checkVerView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutus);
		initView();
	}

	private void initView() {
		clearCacheView = super.findViewById(R.id.item_app_clear_cache_layout);

		TextView currentVersion = (TextView) super.findViewById(R.id.aboutus_current_version);
		version = SysUtils.getClientVersion(this);
		// The layout text is used as a format pattern, so it must hold a placeholder for the
		// version string; the same holds for aboutus_version below.
		currentVersion.setText(String.format(currentVersion.getText().toString(), version));
		TextView vName = (TextView) findViewById(R.id.aboutus_version);
		vName.setText(String.format(vName.getText().toString(), version));

		historyBack = super.findViewById(R.id.titlebarLeftButton);
		((TextView) findViewById(R.id.titlebarTV)).setText(R.string.action_aboutus);
		newVersionFlag = findViewById(R.id.aboutus_newversion_new);
		newVersionFlag.setVisibility(View.VISIBLE);

		checkVerView = findViewById(R.id.item_version);

		settingsView = findViewById(R.id.item_app_recommend);
		feedbackView = findViewById(R.id.aboutus_feedback);
		feedbackView.setOnClickListener(IntentUtils.getSomeActivityListenner(this, FeedbackActivity.class));
		settingsView.setOnClickListener(IntentUtils.getSomeActivityListenner(this, SettingsActivity.class));
		clearCacheView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cache is cleared at once, and the confirmation dialog follows 600 ms later
				// through a Handler on the thread running this click.
				GlobalDataUtils.apiCache.clear();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						DialogUtils.buildSingleBtnDialog(
								AboutusActivity.this,
								StringUtils.getResString(AboutusActivity.this, R.string.aboutus_clear_cache_intro),
								R.string.comfirm, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {

									}
								}).show();
					}
				}, 600);
			}
		});

		checkVerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// true is passed as the controller's checkUpdate argument, and the outcome arrives
				// through the callback methods below.
				doStartUpTask(true);
			}
		});

		historyBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	// ----------------------------呼叫服务器controller 回掉函数-------------------
	@Override
	public void onStartUpDone(boolean succ) {
		// The latest-version message is shown and the marker hidden whatever succ is.
		String msg = getResources().getString(R.string.aboutus_latest_version);
		DialogUtils.buildSingleBtnDialog(this, msg, R.string.comfirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		}).show();

		newVersionFlag.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStartupException(Exception e, String msg) {
		// Shows a dialog whose only button finishes this activity.
		dealWithException(e, msg);
	}

	@Override
	public void onNoNet(boolean succ) {
		// Nothing is shown when succ is false.
		if (succ) {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void doStartUpTask(boolean checkUpdate) {
		// A new controller is built per tap, so repeated taps start separate requests.
		SystemStartUpController controller = new SystemStartUpController(this, this, checkUpdate);
		controller.doStartUpTaskAsync();
	}
}
