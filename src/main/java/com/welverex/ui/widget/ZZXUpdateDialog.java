/*
 * A dialog that downloads a new app version and reports the outcome. onCreate sets up an untitled,
 * transparent, non-cancellable window and binds the seek bar and the percentage text. It then
 * starts an UpdateController's async download with this dialog as the callback. Progress updates
 * refresh both views. When the download finishes, the dialog closes, runs install only when the
 * download succeeded without an exception, and passes the success flag to the optional
 * UpdateDialogCallback.
 */
package com.welverex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.controller.UpdateController;
import com.welverex.model.Version;

public class ZZXUpdateDialog extends Dialog implements
		UpdateController.UpdateControllerCallback {
	private Version version;
	private SeekBar seekBar;
	private TextView progressText;
	private UpdateController updateController;

	public ZZXUpdateDialog(Context context, final Version version,
			UpdateDialogCallback callback) {
		super(context);
		this.callback = callback;
		this.version = version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// requestFeature has to come before setContentView, or Android throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_update);
		// The back key and outside taps cannot close it; only onUpdateDone dismisses it.
		setCancelable(false);
		setLayout();
		// setLayout runs first so seekBar and progressText are bound before any progress is
		// reported.
		start();
	}


	private void setLayout() {
		seekBar = (SeekBar) findViewById(R.id.update_seekbar);
		progressText = (TextView) findViewById(R.id.update_progress_text);
	}

	private void start() {
		updateController = new UpdateController(getContext(), version, this);
		updateController.startDownloadAsync();
	}

	private UpdateDialogCallback callback;

	public interface UpdateDialogCallback {
		public void updateResult(boolean isHaveUpdate);
	}

	public void onUpdateDone(boolean succ, Exception e) {
		dismiss();
		// Install needs both a true flag and no exception.
		if ((e == null) && succ) {
			updateController.install();
		}
		if (callback != null) {
			// The callback is optional and receives the raw success flag.
			callback.updateResult(succ);
		}
	}

	public void onDownLoadProgress(int percent) {
		String res = percent + "%";
		// Single digits get a leading space, so 5 shows as " 5%" and lines up with "50%".
		if (percent < 10) {
			res = " " + percent + "%";
		}
		seekBar.setProgress(percent);
		progressText.setText(res);
	}
}
