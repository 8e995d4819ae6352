/*
 * Covers user accounts: the JavaScript bridge the login page registers as "us", the account page,
 * and UserController calls against StubServer. Each test starts a fresh UserActivity; bridge calls
 * run on their own thread, as page script would, and their result comes back as a
 * "javascript:loginDone(...)" URL loaded into the login web view. call polls that URL until the
 * reply arrives. Login state is checked in three places: the application's fields, the "USER"
 * shared preferences and UserSharedPreferences.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welverex.api.sharedpreferences.UserSharedPreferences;
import com.welverex.constants.ApiConstants;
import com.welverex.controller.UserController;
import com.welverex.model.User;
import com.welverex.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Accounts: the login page's bridge ("us"), the account page, and UserController against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

	private static final String NAME = "韩梅梅";

	private ZzxApplication app;
	private UserActivity page;

	@Before
	public void setUp() {
		Host.startServer();
		app = (ZzxApplication) RuntimeEnvironment.getApplication();
		// Each test starts with the login page, whose web view and bridge the helpers below use.
		page = (UserActivity) Host.start(new Intent(app, UserActivity.class));
	}

	private String url() {
		// The last URL the login web view loaded; bridge results show up here as loginDone calls.
		return shadowOf((WebView) page.findViewById(R.id.uLogin_page)).getLastLoadedUrl();
	}

	private UserActivity.UserJavaScriptInterface us() {
		// The object the activity registered on its web view under the name "us".
		return (UserActivity.UserJavaScriptInterface) shadowOf((WebView) page.findViewById(R.id.uLogin_page))
				.getJavascriptInterface("us");
	}

	/** Calls the bridge from another thread, as a page's JavaScript does, and waits for the page's loginDone call. */
	private String call(Runnable js) {
		String before = url();
		// The bridge runs off the main thread, and join waits until it has returned.
		Thread bridge = new Thread(js);
		bridge.start();
		try {
			bridge.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Then the main looper runs until a loginDone URL replaces the one seen before the call.
		assertTrue(Host.runUntil(() -> url() != before && url().startsWith("javascript:loginDone("), 10));
		return url();
	}

	private String register() {
		return call(() -> {
			try {
				us().uregist("amy", NAME, "secret");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private String login(String password) {
		return call(() -> {
			try {
				us().uLogin("amy", password);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private SharedPreferences prefs() {
		// The preferences file the app stores login data in, read directly by the assertions.
		return app.getSharedPreferences("USER", 0);
	}

	/** Records what a UserController reports. */
	private static class Result implements UserController.UserControllerCallback {
		User user;
		Exception e;
		String key;
		Boolean check;

		public void onUserLoginDone(User user, Exception e, String requestKey) {
			this.user = user;
			this.e = e;
			key = requestKey;
		}

		public void onUserRegisterDone(User user, Exception e, String requestKey) {
			// Registration is recorded exactly like login.
			onUserLoginDone(user, e, requestKey);
		}

		public void onUserLogoutDone(User user, Exception e, String requestKey) {
		}

		public void onUserCheckDone(boolean result, Exception e, String requestKey) {
			check = result;
			key = requestKey;
		}
	}

	@Test
	public void registerThenLogsIn() {
		String done = register();
		// The failure message, the URL, is shown if the reply lacks the logon id or name.
		assertTrue(done, done.contains("\"logonId\":\"amy\"") && done.contains("\"name\":\"" + NAME + "\""));
		assertFalse(app.getUserToken().isEmpty());
		assertTrue(done.contains(app.getUserToken()));
		assertEquals("amy", app.getLogonId());
		assertEquals(NAME, app.getUsername());
		assertEquals(app.getUserToken(), prefs().getString("token", null));
		assertEquals("amy", prefs().getString("logonId", null));
		assertEquals(NAME, prefs().getString("nickname", null));
	}

	@Test
	public void loginStoresTokenLogonIdAndName() {
		register();
		String first = app.getUserToken();
		// Token, logon id and name are cleared so the login below has to set them again.
		new UserController(page, null).clearToken();
		app.setLogonId(null);
		app.setUsername(null);

		String done = login("secret");
		String token = app.getUserToken();
		assertTrue(done, done.startsWith("javascript:loginDone(\"{") && done.contains(token));
		// Each login issues a new token.
		assertNotEquals(first, token);
		assertEquals("amy", app.getLogonId());
		assertEquals(NAME, app.getUsername());
		assertEquals(token, UserSharedPreferences.getUserToken(app));
		assertEquals("amy", UserSharedPreferences.getLogonId(app));
		assertEquals(NAME, UserSharedPreferences.getUserName(app));
	}

	@Test
	public void thePageGetsAQuotedNameWhole() throws Exception {
		call(() -> {
			try {
				us().uregist("obrien", "O'Brien", "pw");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		String done = call(() -> {
			try {
				us().uLogin("obrien", "pw");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Takes the text between "loginDone(" and the final ")" and reads it as one JSON value.
		JSONTokener arg = new JSONTokener(done.substring("javascript:loginDone(".length(), done.length() - 1));
		Object data = arg.nextValue();
		// Nothing must follow that value: the quote in the name has not split the argument.
		assertFalse(done, arg.more());
		// The argument is a JSON string that itself holds the user object.
		assertEquals("O'Brien", new JSONObject((String) data).getString("name"));
	}

	@Test
	public void loginPageOpensOtherSitesOutsideItsBridge() {
		WebView web = (WebView) page.findViewById(R.id.uLogin_page);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The register page loads inside the login web view.
		client.shouldOverrideUrlLoading(web, ApiConstants.HTML5_PAGE_REGIST);
		assertEquals(ApiConstants.HTML5_PAGE_REGIST, url());
		// Another site does not replace the page but is handed to an ACTION_VIEW intent.
		client.shouldOverrideUrlLoading(web, "http://other.example/x.html");
		assertEquals(ApiConstants.HTML5_PAGE_REGIST, url());
		Intent browser = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/x.html", browser.getDataString());
	}

	@Test
	public void tokenLogin() {
		register();
		String token = app.getUserToken();
		// Cleared so the token login must set the name again.
		app.setUsername(null);
		Result r = new Result();
		new UserController(page, r).userLoginByTokenAsync(token, "auto");
		assertTrue(Host.runUntil(() -> r.key != null, 10));
		assertNull(r.e);
		assertEquals(NAME, r.user.name);
		assertEquals(token, r.user.token);
		assertEquals(NAME, app.getUsername());
	}

	@Test
	public void checkFindsRegisteredNames() {
		register();
		// Two controllers run at once, each with its own Result.
		Result known = new Result(), unknown = new Result();
		new UserController(page, known).userCheckAsync(NAME, "check");
		new UserController(page, unknown).userCheckAsync("bob", "check");
		assertTrue(Host.runUntil(() -> known.check != null && unknown.check != null, 10));
		assertTrue(known.check);
		assertFalse(unknown.check);
	}

	@Test
	public void toMainOpensMain() {
		// Called on the test thread, so the intent is queued at once.
		us().toMain();
		Intent next = Host.nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void accountPageShowsUserAndLogsOut() {
		register();
		String token = app.getUserToken();
		Activity account = Host.start(new Intent(app, UserInfoActivity.class));
		assertTrue(Host.screen(account).containsAll(java.util.Arrays.asList(NAME, "amy")));

		// Logging out clears the token both in memory and in preferences, then finishes the page.
		account.findViewById(R.id.logout).performClick();
		assertTrue(Host.runUntil(account::isFinishing, 10));
		assertNull(app.getUserToken());
		assertNull(UserSharedPreferences.getUserToken(app));
		// the stand-in ended the token: logging in with it now fails
		Result r = new Result();
		new UserController(page, r).userLoginByTokenAsync(token, "auto");
		assertTrue(Host.runUntil(() -> r.key != null, 10));
		assertNull(r.user);
		assertNotNull(r.e);
	}

	@Test
	public void accountPageWithoutTokenOpensLogin() {
		Activity account = Host.start(new Intent(app, UserInfoActivity.class));
		// With no token the account page finishes at once and opens the login page.
		assertTrue(account.isFinishing());
		assertEquals(UserActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordAndTakenLogonIdFail() {
		register();
		String token = app.getUserToken();
		// A wrong password yields this exact reply, and the stored token is left as it was.
		assertEquals("javascript:loginDone({\"msg\":\"失败，请稍后再试\"})", login("wrong"));
		assertEquals(token, app.getUserToken());

		Result r = new Result();
		// Registering a logon id already in use gives no user and leaves the logged-in state as it
		// was.
		new UserController(page, r).userRegisterAsync("amy", "Other", "x", "again");
		assertTrue(Host.runUntil(() -> r.key != null, 10));
		assertNull(r.user);
		assertEquals(token, app.getUserToken());
		assertEquals(NAME, app.getUsername());
	}
}
