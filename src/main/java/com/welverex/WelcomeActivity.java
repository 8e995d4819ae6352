/*
 * Start-up screen that applies cached settings, runs the async start-up task, and then routes the
 * user. Success leads to GuideActivity. A start-up failure or exception shows a blocking dialog
 * whose OK button closes the app screen. With no network it shows a toast when asked and moves to
 * MainActivity after a 2650 ms delay. Each path finishes this activity, so Back never returns to
 * the splash screen.
 */
package com.welverex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Toast;

import com.welverex.api.sharedpreferences.ApiCacheSharedPreferences;
import com.welverex.api.sharedpreferences.SystemConfigSharedPreferences;
import com.welverex.common.exception.ZZXBaseException;
import com.welverex.controller.SystemStartUpController;
import com.welverex.ui.GuideActivity;
import com.welverex.ui.MainActivity;
import com.welverex.utils.LogUtils;

/**
 * 启动页Activity
 */
public class WelcomeActivity extends Activity implements SystemStartUpController.SystemStartUpControllerCallback{
    private static final String TAG = "WelcomeActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "****** onCreate --> method enter !");
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zzx_page_welcome);
        // Runs before the start-up task so the cache expiry from preferences applies to any
        // requests that task makes.
        intSettings();
        
        // Storing 10 makes isFirstVisitGuideActivity return false from then on, because only
        // counts of 0 or less count as a first visit.
        SystemConfigSharedPreferences.setGuideActivityVisitedTime(this, 10);
        
        doStartUpTask(true);
    }

    private void doStartUpTask(boolean checkUpdate) {
        SystemStartUpController controller = new SystemStartUpController(this, this, checkUpdate);
        controller.doStartUpTaskAsync();
    }


    @Override
    public void onStartUpDone(boolean succ) {
        // Success always goes to the guide screen; failure shows the dialog and never reaches
        // MainActivity.
        if (succ) {
            jumpToGuide();
        } else {
            dealWithException(null, "启动失败");
        }
    }

    private void jumpToGuide() {
        LogUtils.d(TAG, "****** jumpToGuide --> method enter !");
        LogUtils.d(TAG, "start up succ");
        startActivity(new Intent(this, GuideActivity.class));
        this.finish();
    }

    /**
     * The Handler is created on the calling thread, which is the main thread here, so the launch
     * runs there after delay milliseconds.
     */
    private void jumpToMain(long delay) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LogUtils.d(TAG, "****** jumpToMain --> method enter !");
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                WelcomeActivity.this.finish();
            }
        }, delay);
    }

    /**
     * A ZZXBaseException appends its detail cause, any other exception appends a fixed "unknown
     * exception" text, and a null exception leaves str unchanged.
     */
    private void dealWithException(Exception e, String str) {
        if (e != null) {
            e.printStackTrace();
        }
        if (e != null && e instanceof ZZXBaseException) {
            str = str + ((ZZXBaseException) e).getDetailCause();
        } else if (e != null) {
            str = str + "未知异常";
        }
        showExceptionDialog(str, 0);

    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which finishes the activity.
     */
    private void showExceptionDialog(String str, final int exitType) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(str).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    @Override
    public void onStartupException(Exception e, String msg) {
        dealWithException(e, msg);
    }

    @Override
    public void onNoNet(boolean flag) {
        // The toast is shown only when flag is true, but the delayed jump to MainActivity happens
        // in both cases.
        if (flag) {
            Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
        }
        jumpToMain(2650);
    }

    public boolean isFirstVisitGuideActivity() {
        int visitTime = SystemConfigSharedPreferences.getGuideActivityVisitedTime(this);
        if (visitTime <= 0) {
            return true;
        }
        return false;
    }
    
    /**
     * A missing "sync_frequency" key falls back to the current expiry value, so nothing changes. A
     * non-numeric value throws in parseLong before the assignment, and it is caught, so the old
     * value is kept.
     */
    private void intSettings() {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String cacheTime = sp.getString("sync_frequency", ApiCacheSharedPreferences.DEFAULT_CACHED_EXPIRE_TIME + "");
            ApiCacheSharedPreferences.DEFAULT_CACHED_EXPIRE_TIME = Long.parseLong(cacheTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
}
