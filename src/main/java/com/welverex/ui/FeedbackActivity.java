/*
 * Collects feedback text and an optional contact and submits them through FeedbackController. The
 * confirm button is enabled only while the feedback field has text; a tap checks for a network,
 * disables the button and starts the async request. The controller reports back through the
 * callback field, which waits 1650 ms and then shows a success or failure message. intView must
 * run before event, since event attaches listeners to the views intView finds.
 */
package com.welverex.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.controller.FeedbackController;
import com.welverex.model.ApiResult;
import com.welverex.ui.widget.ProgersssDialog;
import com.welverex.utils.DialogUtils;
import com.welverex.utils.InternetUtils;

public class FeedbackActivity extends BaseActivity {

	private Button confirm;
	private EditText feedback;
	private EditText contact;
	private FeedbackController feedbackController;
	private View historyBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_layout);
		intView();
		event();
	}

	public void intView() {
		((TextView) findViewById(R.id.titlebarTV)).setText(R.string.feedback_title);

		confirm = (Button) super.findViewById(R.id.feedback_confirm);
		feedback = (EditText) super.findViewById(R.id.content_edit_text);
		contact = (EditText) super.findViewById(R.id.contact_edit_text);
		// callback is a field initializer, so it already exists when the controller is built here.
		feedbackController = new FeedbackController(this, callback);
		historyBack = super.findViewById(R.id.titlebarLeftButton);
	}

	public void event() {
		feedback.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Runs on every change: an empty field disables confirm and shows the inactive
				// background, and any other text re-enables it.
				if (s.toString().equals("")) {
					confirm.setEnabled(false);
					confirm.setBackgroundResource(R.drawable.btn_book_confirm_cannot);
				} else {
					confirm.setEnabled(true);
					confirm.setBackgroundResource(R.drawable.btn_book_confirm_can);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!InternetUtils.hasInternet(FeedbackActivity.this)) {
					// A null exception leaves the message as is, and the dialog's button finishes
					// this screen.
					dealWithException(null, "没有网络。");
					return;
				}
				// Whitespace-only text counts as non-empty and is sent.
				if (!feedback.getText().toString().equals("")) {

					progressDialog = new ProgersssDialog(FeedbackActivity.this);
					// Disabled so a second tap cannot submit again while the request runs; it is
					// not re-enabled, because both outcomes end in a dialog that finishes the
					// activity.
					confirm.setEnabled(false);
					confirm.setBackgroundResource(R.drawable.btn_book_confirm_cannot);
					// The contact text is sent even when empty, and the third argument is null.
					feedbackController.newFeedbackAsync(feedback.getText().toString(), contact.getText().toString(),
							null);
				}
			}
		});

		historyBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private ProgersssDialog progressDialog;

	private FeedbackController.FeedbackControllerCallback callback = new FeedbackController.FeedbackControllerCallback() {

		@Override
		public void onGetFeedbackDone(ApiResult result, Exception e, String requestKey) {
			// result must be non-null. e and requestKey are not read. Both outcomes wait 1650 ms,
			// dismiss the progress dialog and show a message whose button finishes the activity,
			// unless the activity is already finishing.
			if (result.success) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						// progressDialog was assigned in the confirm handler just before
						// newFeedbackAsync was called.
						progressDialog.dismiss();
						String msg = getResources().getString(R.string.feedback_add_suc);
						DialogUtils.buildSingleBtnDialog(FeedbackActivity.this, msg, R.string.comfirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										finish();
									}
								}).show();
					}
				}, 1650);
			} else {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						progressDialog.dismiss();
						String msg = getResources().getString(R.string.feedback_add_fail);
						DialogUtils.buildSingleBtnDialog(FeedbackActivity.this, msg, R.string.comfirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										finish();
									}
								}).show();
					}
				}, 1650);
			}
		}
	};
}
