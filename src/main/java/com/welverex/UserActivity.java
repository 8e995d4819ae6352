/*
 * Hosts an HTML login and registration page in a WebView and bridges it to native code. The page
 * calls methods on the "us" JavaScript object, which hash the password and start async
 * UserController requests. Results come back through the UserControllerCallback methods, which
 * push them into the page by loading javascript:loginDone(...) URLs. Navigation stays inside the
 * WebView only for links on the login page's host; all other links open externally. Back presses
 * move through WebView history before closing the activity.
 */
package com.welverex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welverex.api.sharedpreferences.ApiCacheSharedPreferences;
import com.welverex.constants.ApiConstants;
import com.welverex.controller.UserController;
import com.welverex.model.User;
import com.welverex.service.web.ZzxWebChromeClient;
import com.welverex.ui.BaseActivity;
import com.welverex.ui.MainActivity;
import com.welverex.utils.IntentUtils;
import com.welverex.utils.InternetUtils;
import com.welverex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UserActivity extends BaseActivity implements UserController.UserControllerCallback{

    /**
     * The single WebView that both shows the login page and receives results from the native
     * callbacks.
     */
    private WebView uLoginPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzx_activity_login);
        
        uLoginPage = (WebView)findViewById(R.id.uLogin_page);
        WebSettings webseting = uLoginPage.getSettings();
        webseting.setDomStorageEnabled(true);  
        // 1024*1024*8 = 8,388,608 bytes, an 8 MB limit for the app cache.
        webseting.setAppCacheMaxSize(1024*1024*8);  
        String appCachePath = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();  
        webseting.setAppCachePath(appCachePath);  
        webseting.setAllowFileAccess(false);  
        webseting.setAppCacheEnabled(true);//开启缓存  
        
        //设置缓存
        if (InternetUtils.hasInternet(this) && ApiCacheSharedPreferences.isNoCache()) {
            webseting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不启用缓存模式
        } else {
            webseting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        
        uLoginPage.setWebChromeClient(new ZzxWebChromeClient(this));
        uLoginPage.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach UserJavaScriptInterface through the global name "us", for example
        // us.uLogin(name, pwd).
        uLoginPage.addJavascriptInterface(new UserJavaScriptInterface(), "us");
        uLoginPage.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小  
        uLoginPage.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        
        uLoginPage.loadUrl("http://203.0.113.10/html5/login.html");
        uLoginPage.setWebViewClient(new HelloWebViewClient());
    }

    /**
     * Back first steps through WebView history; only when no history is left does it finish. In
     * that case it still returns false, so the event also goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && uLoginPage.canGoBack()) {
            uLoginPage.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
    
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //只在本页打开本站的页面，其他链接交给浏览器，不让它们接触"us"接口
            if (Uri.parse(ApiConstants.HTML5_PAGE_LOGIN).getHost().equals(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }
    }
    
    public class UserJavaScriptInterface {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void uLogin(String uname, String password) throws JSONException{
            UserController userController = new UserController(UserActivity.this, UserActivity.this);
            // The password is MD5-hashed and then Base64-encoded before it leaves the device; the
            // reply arrives later in onUserLoginDone.
            userController.userLoginAsync(uname, StringUtils.base64(StringUtils.md5(password)), "");
            
    }      
        
        @JavascriptInterface
        public void uregist(String logonId, String uname, String password) throws JSONException {
            UserController userController = new UserController(UserActivity.this,UserActivity.this);
            // Uses the same hashing as login; the reply arrives in onUserRegisterDone.
            userController.userRegisterAsync(logonId, uname, StringUtils.base64(StringUtils.md5(password)),"");
          
        }
        
        @JavascriptInterface
        public void toMain(){
            // Finishing after the launch removes the login screen, so Back from MainActivity does
            // not return here.
            IntentUtils.toSomeActivity(UserActivity.this, null, MainActivity.class);
            finish();
        }
        
    }
//****************************************************************CALLBACKS**********************************************************//
    
    @Override
    public void onUserLoginDone(User user, Exception e, String requestKey) {

        if (user != null) {
          // JSONObject.quote wraps the data text as a quoted, escaped JS string, so loginDone
          // receives a string and not an object.
          uLoginPage.loadUrl("javascript:loginDone(" + JSONObject.quote(user.getData().toString()) + ")");
        } else {
            // On failure the exception is not used; the page gets an object literal whose only
            // field is msg.
            JSONObject result = new JSONObject();
            try {
                result.put("msg", "失败，请稍后再试");
            }catch (Exception ex){
               
            }
            uLoginPage.loadUrl("javascript:loginDone(" + result + ")");
        }
    }
    
    @Override
    public void onUserRegisterDone(User user, Exception e, String requestKey) {
        if (user!= null) {
            // Here the data text is put into the script without quoting, so it is evaluated as a
            // JS expression. On failure the page is not called at all.
            uLoginPage.loadUrl("javascript:loginDone(" + user.getData().toString() + ")");
      }
    }

    @Override
    public void onUserCheckDone(boolean succ, Exception e, String requestKey) {
        
    }

    @Override
    public void onUserLogoutDone(User user, Exception e, String requestKey) {
        
    }
}
