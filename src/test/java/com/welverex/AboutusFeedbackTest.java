/*
 * Robolectric tests that open screens through Host, click their views and then check the next
 * started activity, the dialog shown, toasts, logs and what the server received. setUp starts the
 * test server before each test. The answer, await and later helpers come from StartUpTest.
 */
package com.welverex;

import static com.welverex.StartUpTest.answer;
import static com.welverex.StartUpTest.await;
import static com.welverex.StartUpTest.find;
import static com.welverex.StartUpTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welverex.stub.StubServer;
import com.welverex.ui.AboutusActivity;
import com.welverex.ui.FeedbackActivity;
import com.welverex.ui.GuideActivity;
import com.welverex.ui.WebViewActivity;
import com.welverex.ui.widget.ProgersssDialog;
import com.welverex.utils.GlobalDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** The about screen and its entries, feedback, the guide's tap and the media-key receiver. */
@RunWith(RobolectricTestRunner.class)
public class AboutusFeedbackTest {

	/**
	 * Cache key that the start-up flow leaves behind; the clear-cache test checks that it is there
	 * before the click and gone after.
	 */
	private static final String CHANNELS = "http://203.0.113.10/api/channel/list.do";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.startServer();
	}

	private Activity open(Class<? extends Activity> c) {
		return Host.start(new Intent(app, c));
	}

	/**
	 * Class name of the next activity that Host recorded as started, or null when none is left;
	 * two calls in a row therefore check that exactly one screen opened.
	 */
	private static String started() {
		Intent i = Host.nextStarted();
		return i == null ? null : i.getComponent().getClassName();
	}

	private void offline() {
		// A null active network is how these tests make the app see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void aboutShowsTheVersionAndOpensFeedbackAndSettings() {
		Activity about = open(AboutusActivity.class);
		// The screen must show the title, the version line, the check entry with the current
		// version, and the NEW marker all together.
		assertTrue(Host.screen(about).containsAll(java.util.Arrays.asList("关于我们", "早自习 v1.0", "检查更新（当前版本 1.0）", "NEW")));
		about.findViewById(R.id.aboutus_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), started());
		about.findViewById(R.id.item_app_recommend).performClick();
		assertEquals(SettingsActivity.class.getName(), started());
	}

	@Test
	public void aboutClearsTheCacheTheStartUpFilled() {
		// Runs start-up through the guide to the home page, so that the cache holds the channel
		// list before the about screen clears it.
		StartUpTest.launch();
		Host.follow(GuideActivity.class, 20);
		Host.follow(WebViewActivity.class, 5);
		assertTrue(GlobalDataUtils.apiCache.containsKey(CHANNELS));
		Activity about = open(AboutusActivity.class);
		about.findViewById(R.id.item_app_clear_cache_layout).performClick();
		// The cache entry is gone right at the click, before any confirmation is answered.
		assertFalse(GlobalDataUtils.apiCache.containsKey(CHANNELS));
		later(0.5);
		assertNull(Host.dialog());
		answer("缓存已清除", "确定");
		assertNull(Host.dialog());
	}

	@Test
	public void aboutCheckVersionTellsItIsTheLatest() {
		Activity about = open(AboutusActivity.class);
		about.findViewById(R.id.item_version).performClick();
		answer("当前已是最新版本", "确定");
		// When the server reports the same version, the NEW marker is hidden and the about screen
		// stays open.
		assertEquals(View.INVISIBLE, about.findViewById(R.id.aboutus_newversion_new).getVisibility());
		assertFalse(about.isFinishing());
	}

	@Test
	public void aboutCheckVersionWithoutNetworkToasts() {
		offline();
		open(AboutusActivity.class).findViewById(R.id.item_version).performClick();
		// Offline, the check stops at a toast and opens no dialog.
		assertEquals("没有网络", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertNull(Host.dialog());
	}

	@Test
	public void feedbackButtonFollowsTheTextAndSendingSucceeds() {
		Activity feedback = open(FeedbackActivity.class);
		Button confirm = (Button) feedback.findViewById(R.id.feedback_confirm);
		EditText content = (EditText) feedback.findViewById(R.id.content_edit_text);
		// The confirm button follows the content box, enabled only while it has text; the contact
		// box does not affect it.
		assertFalse(confirm.isEnabled());
		content.setText("好课");
		assertTrue(confirm.isEnabled());
		content.setText("");
		assertFalse(confirm.isEnabled());
		content.setText("多些课程");
		((EditText) feedback.findViewById(R.id.contact_edit_text)).setText("a@b.c");
		confirm.performClick();
		// While the feedback is sending, a progress dialog shows and the button stays disabled, so
		// it can't be sent twice.
		assertTrue(Host.dialog() instanceof ProgersssDialog);
		assertFalse(confirm.isEnabled());
		answer("提交成功，感谢您的反馈！", "确定");
		// The server received the content and contact fields exactly as typed.
		Map<String, String> sent = StubServer.getFeedback().get(0);
		assertEquals("多些课程", sent.get("content"));
		assertEquals("a@b.c", sent.get("contact"));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void feedbackFailsWhenTheServerIsDown() {
		Activity feedback = open(FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.content_edit_text)).setText("多些课程");
		// The proxy port is saved so that the finally block can put it back and later tests reach
		// the server again.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		try {
			feedback.findViewById(R.id.feedback_confirm).performClick();
			await("提交失败，请稍后再试");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// Nothing reached the server, and once the failure message is answered the screen closes.
		assertTrue(StubServer.getFeedback().isEmpty());
		answer("提交失败，请稍后再试", "确定");
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void feedbackLeftWhileSendingShowsNoReply() {
		Activity feedback = open(FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.content_edit_text)).setText("多些课程");
		feedback.findViewById(R.id.feedback_confirm).performClick();
		// The screen is left during the send: the request still reaches the server, but even two
		// seconds later the progress dialog is still the current dialog and no result dialog has
		// appeared.
		feedback.onBackPressed();
		assertTrue(Host.runUntil(() -> !StubServer.getFeedback().isEmpty(), 10));
		Host.settle(0.3);
		later(2);
		assertTrue(Host.dialog() instanceof ProgersssDialog);
	}

	@Test
	public void feedbackWithoutNetworkSaysSoAndCloses() {
		offline();
		Activity feedback = open(FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.content_edit_text)).setText("多些课程");
		feedback.findViewById(R.id.feedback_confirm).performClick();
		// Offline, the send stops at a message and closes the screen without contacting the
		// server.
		answer("没有网络。", "确定");
		assertTrue(feedback.isFinishing());
		assertTrue(StubServer.getFeedback().isEmpty());
	}

	@Test
	public void tappingTheGuideOpensTheHomePageOnce() {
		Activity guide = open(GuideActivity.class);
		// A tap finishes the guide; after its timer, exactly one home page has started, so the tap
		// and the timer don't both open it.
		guide.findViewById(R.id.zzx_guide_view_item).performClick();
		assertTrue(guide.isFinishing());
		Host.settle(2.5); // past the guide's own 2 s timer
		assertEquals(WebViewActivity.class.getName(), started());
		assertNull(started());
	}

	@Test
	public void leavingTheGuideEarlyOpensNothing() {
		// The guide is built through a controller, so the test can take it through pause, stop and
		// destroy.
		ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
		guide.get().onBackPressed();
		guide.pause().stop().destroy();
		Host.settle(2.5); // past the guide's own 2 s timer
		// Leaving before the timer fires starts nothing.
		assertNull(started());
	}

	@Test
	public void homePageClosesOnBack() {
		Activity home = Host.start(new Intent(app, WebViewActivity.class).putExtra("url", "http://app.example/p.html"));
		// A volume key leaves the home page open; only back finishes it.
		home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void mediaKeysAreLogged() {
		// A media-button broadcast carrying the next-track key must be logged by key name under
		// the AudioBroadcast tag.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
		Host.settle(0.1);
		assertEquals("KEYCODE_MEDIA_NEXT", ShadowLog.getLogsForTag("AudioBroadcast").get(0).msg);
	}
}
