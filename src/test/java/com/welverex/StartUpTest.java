/*
 * Drives app launch end to end under Robolectric against StubServer: start-up work, the guide and
 * home page, the offline path, the cache setting read at launch, and the update prompt with its
 * three outcomes. launch resolves the launcher activity and starts it, and the tests follow the
 * activities the app opens through Host. Dialogs shown after delayed posts are reached by
 * advancing the main looper's clock with later, await and answer. The last two tests drive
 * SystemController and SystemStartUpController directly through their callbacks.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welverex.api.sharedpreferences.ApiCacheSharedPreferences;
import com.welverex.channel.service.ChannelManage;
import com.welverex.controller.SystemController;
import com.welverex.controller.SystemStartUpController;
import com.welverex.model.User;
import com.welverex.model.Version;
import com.welverex.model.dto.ChannelDTO;
import com.welverex.stub.StubServer;
import com.welverex.ui.GuideActivity;
import com.welverex.ui.MainActivity;
import com.welverex.ui.WebViewActivity;
import com.welverex.ui.widget.ZZXUpdateDialog;
import com.welverex.utils.GlobalDataUtils;
import com.welverex.utils.SysUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The launch: start-up, guide and home page; offline; settings read at launch; the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	private static final String HOME = "http://app.example/mobile/index.html?ch=1";
	/**
	 * Captured when JUnit creates the instance, which it does for each test, so tearDown restores
	 * the value the test began with.
	 */
	private final Long expire = ApiCacheSharedPreferences.DEFAULT_CACHED_EXPIRE_TIME;

	@Before
	public void setUp() {
		Host.startServer();
	}

	@After
	public void tearDown() {
		ApiCacheSharedPreferences.DEFAULT_CACHED_EXPIRE_TIME = expire;
	}

	static Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher activity is resolved from the manifest instead of being named, so the test
		// follows whatever the app declares.
		intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0).activityInfo.name);
		return Host.start(intent);
	}

	/** The view of the given text under root, or null. */
	static View find(View root, String text) {
		// Depth-first search returning the first TextView whose whole text equals the given one.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null)
				return v;
		}
		return null;
	}

	/** Lets the main looper's clock run on, as the app's delayed posts wait for it. */
	static void later(double seconds) {
		// Plain idle runs only tasks already due; advancing the clock also runs postDelayed work
		// whose time has come.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static List<String> dialogTexts() {
		Dialog d = Host.dialog();
		// An empty list instead of null, so callers can call contains directly.
		return d == null ? new ArrayList<String>() : Host.texts(d.getWindow().getDecorView());
	}

	/** Waits, the clock running on, for a dialog showing the text. */
	static void await(String text) {
		assertTrue(text, Host.runUntil(() -> {
			// Each round moves the clock 50 ms, so a dialog posted with a delay can appear; the 15
			// seconds are real time.
			later(0.05);
			return dialogTexts().contains(text);
		}, 15));
	}

	/** Waits for a dialog showing the text and taps the button named. */
	static void answer(String text, String button) {
		await(text);
		// Throws NullPointerException if the button text is missing, failing the test.
		find(Host.dialog().getWindow().getDecorView(), button).performClick();
		Host.settle(0.2);
	}

	@Test
	public void launchRunsStartUpThenGuideAndHomePage() {
		// Both are cleared so the test can prove that start-up sets them again.
		SysUtils.apiKey = null;
		GlobalDataUtils.apiCache = null;
		launch();
		Activity guide = Host.follow(GuideActivity.class, 20);
		assertNull(Host.dialog()); // the stand-in's latest version is the app's own
		assertNotNull(GlobalDataUtils.apiCache);
		assertFalse(SysUtils.getApiKey(guide).isEmpty());
		List<String> names = new ArrayList<String>();
		// The user's channel list as start-up saved it to the database.
		for (ChannelDTO c : ChannelManage.getManage(ZzxApplication.getApp().getSQLHelper()).getUserChannel())
			names.add(c.getName());
		assertEquals("编程", names.get(0));
		assertEquals(3, names.size());
		Activity home = Host.follow(WebViewActivity.class, 5);
		assertTrue(Host.screen(home).contains("url: " + HOME));
		// The title bar's left button finishes the home page.
		home.findViewById(R.id.titlebarLeftButton).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void offlineLaunchToastsAndOpensMainOnce() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity welcome = launch();
		// Moves the clock on so the welcome screen's delayed work runs.
		later(2.7);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("没有网络", ShadowToast.getTextOfLatestToast());
		int mains = 0;
		// Every started intent is drained and only MainActivity ones are counted, so a second
		// start would show up as 2.
		for (Intent i; (i = Host.nextStarted()) != null;)
			mains += i.getComponent().getClassName().equals(MainActivity.class.getName()) ? 1 : 0;
		assertEquals(1, mains);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void cacheLifeChosenInSettingsIsReadAtLaunch() {
		// The settings screen is opened directly, outside the launch flow.
		PreferenceActivity settings = (PreferenceActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
		ListPreference pref = (ListPreference) settings.findPreference("sync_frequency");
		assertEquals("259200000", pref.getValue());
		// Item 0 of the settings list is taken to be the cache-life preference, which opens its
		// choices dialog.
		settings.getListView().performItemClick(null, 0, 0);
		Host.settle(0.2);
		AlertDialog choices = (AlertDialog) Host.dialog();
		choices.getListView().performItemClick(null, 0, 0); // 不缓存
		Host.settle(0.2);
		assertEquals("0", pref.getValue());
		// The launch must read the saved choice into the static, as the next line checks.
		launch();
		assertEquals(0L, (long) ApiCacheSharedPreferences.DEFAULT_CACHED_EXPIRE_TIME);
		Host.follow(GuideActivity.class, 20);
		WebView web = (WebView) Host.follow(WebViewActivity.class, 5).findViewById(R.id.wv1);
		// A cache life of 0 also turns off the home page's web cache.
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
	}

	@Test
	public void updateLaterGoesOnToTheGuide() {
		// A newer, non-mandatory version makes start-up show the prompt with a later option.
		StubServer.setLatestVersion("1.1", false);
		launch();
		answer("发现新的早自习版本", "以后再说");
		Host.follow(GuideActivity.class, 5);
		Host.follow(WebViewActivity.class, 5);
	}

	@Test
	public void updateNowDownloadsThenRefusesAForeignPackage() {
		StubServer.setLatestVersion("1.1", false);
		Activity welcome = launch();
		answer("发现新的早自习版本", "立即更新");
		// The welcome screen finishes once the download is done.
		assertTrue(Host.runUntil(welcome::isFinishing, 20));
		Dialog update = null;
		// The last ZZXUpdateDialog shown is kept, as it may already be dismissed.
		for (Dialog d : ShadowDialog.getShownDialogs())
			update = d instanceof ZZXUpdateDialog ? d : update;
		assertEquals("100%", ((TextView) update.findViewById(R.id.update_progress_text)).getText().toString());
		assertNull(Host.dialog());
		// The downloaded package is not left on storage, and no ACTION_VIEW intent opens it.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "zaozixi.apk").exists());
		for (Intent i; (i = Host.nextStarted()) != null;)
			assertFalse(Intent.ACTION_VIEW.equals(i.getAction()));
	}

	@Test
	public void mandatoryUpdateOffersExitInsteadOfLater() {
		// A mandatory version: the prompt offers exit in place of later.
		StubServer.setLatestVersion("1.1", true);
		Activity welcome = launch();
		await("立即更新");
		assertFalse(dialogTexts().contains("以后再说"));
		answer("发现新的早自习版本", "退出");
		assertTrue(welcome.isFinishing());
		// Exit kills the process as well as finishing, so no further activity is started.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(Host.nextStarted());
	}

	@Test
	public void deviceWithoutAKeyIsNotReportedAsRegistered() {
		// An empty MAC makes StubServer refuse registration.
		WifiInfo noMac = ShadowWifiInfo.newInstance(); // the stand-in refuses a device without a MAC
		shadowOf(noMac).setMacAddress("");
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);
		// A Boolean array so null means no callback has come yet.
		Boolean[] registered = new Boolean[1];
		new SystemController(Robolectric.buildActivity(Activity.class).setup().get(), new SystemController.SystemControllerCallback() {
			public void onRegDeviceDone(boolean succ, Exception e) {
				registered[0] = succ;
			}

			public void onGetSystemTimeDone(long time, Exception e) {
			}

			public void onCheckUpdateDone(Version v, Exception e) {
			}
		}).regDeviceAsync();
		assertTrue(Host.runUntil(() -> registered[0] != null, 10));
		assertFalse(registered[0]);
	}

	@Test
	public void loginReportsStartUpOnceAndAFailureOnlyAfterItsRetry() {
		// Counters the callbacks increment, checked after each step.
		int[] done = new int[1], failed = new int[1];
		SystemStartUpController startUp = new SystemStartUpController(Robolectric.buildActivity(Activity.class).setup().get(),
				new SystemStartUpController.SystemStartUpControllerCallback() {
					public void onStartUpDone(boolean succ) {
						done[0]++;
					}

					public void onNoNet(boolean right) {
					}

					public void onStartupException(Exception e, String msg) {
						failed[0]++;
					}
				}, false);
		User user = new User();
		user.success = true;
		startUp.onUserLoginDone(user, null, "login");
		assertEquals(1, done[0]);
		startUp.onUserLoginDone(null, new RuntimeException(), "login");
		// The error triggers a retry without the stored token before any failure is reported.
		assertEquals(0, failed[0]); // the retry with the stored token cleared comes first
		assertTrue(Host.runUntil(() -> failed[0] > 0, 10));
		// Extra settling would reveal a second failure report.
		Host.settle(0.3);
		assertEquals(1, failed[0]);
		assertEquals(1, done[0]);
	}
}
