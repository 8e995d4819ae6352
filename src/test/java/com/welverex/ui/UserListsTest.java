/*
 * Checks the search page with its JavaScript bridge, the user's history and collection lists, and
 * the slipping menu list with its detail screen. login registers through UserController and waits
 * for the token, which the search page sends as a header and the history screens need. Courses
 * reach the history and the collection through the bridge's addHistory or HistoryController. A new
 * activity started afterwards lists them once the server answers. courses() finds the card
 * container held in row 0 of each history-style screen's list.
 */
package com.welverex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.welverex.Host;
import com.welverex.R;
import com.welverex.UserActivity;
import com.welverex.UserHistoryActivity;
import com.welverex.ZzxApplication;
import com.welverex.api.sharedpreferences.UserSharedPreferences;
import com.welverex.channel.dao.HistoryDao;
import com.welverex.constants.ApiConstants;
import com.welverex.controller.HistoryController;
import com.welverex.controller.UserController;
import com.welverex.model.dto.CourseDTO;
import com.welverex.service.UserJavaScriptInterface;
import com.welverex.slippingMenuActivityDetailActivity;
import com.welverex.slippingMenuActivityListActivity;
import com.welverex.utils.IntentUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Search with its page bridge, the user's history and collection, and the slipping menu. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.startServer();
	}

	/** Registers and logs in through the app's own controller, as the login page does. */
	private static void login(Activity a, String logonId) {
		new UserController(a, null).userRegisterAsync(logonId, logonId, "pw", "");
		// Waits until the application holds a token, so later requests go out as this user.
		assertTrue(Host.runUntil(() -> ZzxApplication.getApp().getUserToken() != null, 10));
	}

	private static ViewGroup courses(Activity a) {
		// The list's first adapter item is a ready-made view that holds the course cards.
		View main = (View) ((ListView) a.findViewById(R.id.zzx_history_courses_list)).getAdapter().getItem(0);
		return (ViewGroup) main.findViewById(R.id.zzx_history_courses_item_container);
	}

	@Test
	public void searchPageOpensCoursesAndCollectsThemThroughItsBridge() {
		login(Robolectric.setupActivity(Activity.class), "u1");
		IntentUtils.toWebSearch(app);
		Activity search = Host.start(Host.nextStarted());
		WebView web = (WebView) search.findViewById(R.id.wv1);
		assertEquals(ApiConstants.HTML5_PAGE_SEARCH, shadowOf(web).getLastLoadedUrl());
		// The token goes to the page as the "ZZX-TOKEN" header, so the page's own requests run as
		// the logged-in user.
		assertEquals(ZzxApplication.getApp().getUserToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("ZZX-TOKEN"));
		UserJavaScriptInterface injs = (UserJavaScriptInterface) shadowOf(web).getJavascriptInterface("injs");
		// other sites open in the browser, not in the page that holds the bridge
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x.html");
		assertEquals(ApiConstants.HTML5_PAGE_SEARCH, shadowOf(web).getLastLoadedUrl());
		assertEquals("http://other.example/x.html", Host.nextStarted().getDataString());
		// a volume key leaves the page open
		search.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(search.isFinishing());

		injs.toCoursePg("5");
		assertEquals("http://203.0.113.10/html5/course/5.html", Host.nextStarted().getStringExtra("url"));
		// addHistory stores the course in the local HistoryDao and sends it to the server; the
		// server adds it to both the history and the collection.
		injs.addHistory("6", "简历写作要点", "让简历一页说清你的能力", "http://203.0.113.10/img/c6.png", "http://203.0.113.10/html5/course/6.html");
		assertEquals("简历写作要点", new HistoryDao(search).viewCache("id = ?", new String[] { "6" }).get("title"));

		// the server keeps it as history and in the collection
		Activity history = Host.start(new Intent(app, UserHistoryActivity.class));
		Activity collection = Host.start(new Intent(app, UserCourseActivity.class));
		assertTrue(Host.runUntil(() -> courses(history).getChildCount() == 1 && courses(collection).getChildCount() == 1, 10));
		assertEquals(Arrays.asList("简历写作要点", "让简历一页说清你的能力", "单篇文章"), Host.texts(courses(collection)));
		courses(collection).getChildAt(0).performClick();
		assertEquals("http://203.0.113.10/html5/course/6.html", Host.nextStarted().getStringExtra("url"));
	}

	@Test
	public void historyScreensNeedALoginAndShowEmptyFailedAndNextPages() {
		// no login: the login screen, and the history closes
		Activity history = Host.start(new Intent(app, UserHistoryActivity.class));
		// Without a token the history screen opens the login screen and closes itself.
		assertTrue(history.isFinishing());
		assertEquals(UserActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		// Lets the closing screen and the login screen settle before the next activity starts.
		Host.settle(1);

		// a token the server no longer knows: the list fails and stays empty
		UserSharedPreferences.saveUserToken(app, "expired");
		Activity collection = Host.start(new Intent(app, UserCourseActivity.class));
		Host.settle(2);
		assertFalse(collection.isFinishing());
		assertEquals(0, courses(collection).getChildCount());

		// The stale token is cleared first; otherwise login's wait for a non-null token would pass
		// on "expired" at once.
		ZzxApplication.getApp().setUserToken(null);
		login(collection, "u2");
		history = Host.start(new Intent(app, UserHistoryActivity.class));
		Host.settle(2);
		assertEquals("nothing seen yet", 0, courses(history).getChildCount());
		HistoryController recorder = new HistoryController(history, null);
		// The two courses are recorded in id order, so course 2 is the latest and the list shows
		// it first.
		for (long id : new long[] { 1, 2 }) {
			CourseDTO c = new CourseDTO();
			c.setId(id);
			recorder.addHistoryAsync(c, 0);
		}
		Activity seen = Host.start(new Intent(app, UserHistoryActivity.class));
		assertTrue(Host.runUntil(() -> courses(seen).getChildCount() == 2, 10));
		assertEquals("Android 界面开发", Host.texts(courses(seen).getChildAt(0)).get(0)); // latest first
		seen.findViewById(R.id.zzx_history_hots_more_btn).performClick(); // page 1: none more
		Host.settle(2);
		assertEquals(2, courses(seen).getChildCount());

		// titles over 12 characters keep 12, descriptions over 16 keep 16
		CourseDTO c = new CourseDTO();
		c.setTitle("一二三四五六七八九十一二三");
		c.setDescription("一二三四五六七八九十一二三四五六七");
		((UserHistoryActivity) seen).initCourseItem(c);
		c.setTitle("一二三四五六七八九十一二");
		c.setDescription("一二三四五六七八九十一二三四五六");
		((UserHistoryActivity) seen).initCourseItem(c);
		// The two cards loaded before take the first six texts, so subList(6, 10) gives the title
		// and description of each added card.
		assertEquals(Arrays.asList("一二三四五六七八九十一二...", "一二三四五六七八九十一二三四五六...", "一二三四五六七八九十一二",
				"一二三四五六七八九十一二三四五六"), Host.texts(courses(seen)).subList(6, 10));
	}

	@Test
	public void slippingMenuListOpensTheItemsDetail() {
		Activity list = Host.start(new Intent(app, slippingMenuActivityListActivity.class));
		ListView items = (ListView) list.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("叫早", "笔记", "我的收藏"), Host.texts(items));
		// Position 1 is "笔记", and its detail screen shows that item.
		items.performItemClick(items.getChildAt(1), 1, 1);
		Intent detail = Host.nextStarted();
		assertEquals(slippingMenuActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
		Activity shown = Host.start(detail);
		Host.settle(0.5);
		assertTrue(Host.screen(shown).contains("笔记"));
	}
}
