/*
 * Calls each API class with the arguments its controller would pass and checks the parsed models
 * field by field. The controllers' async calls must hand back the request key their caller gave
 * them. Extending BaseApi lets the test call its protected reply parsers directly.
 * GlobalDataUtils.apiCache is static and shared, so setUp saves and clears it and tearDown
 * restores it for the other test classes.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.welverex.api.server.CategoryApi;
import com.welverex.api.server.ChannelApi;
import com.welverex.api.server.CourseApi;
import com.welverex.api.server.FeedbackApi;
import com.welverex.api.server.HistoryApi;
import com.welverex.api.server.OpenClassApi;
import com.welverex.api.server.SystemApi;
import com.welverex.api.server.UserApi;
import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.common.exception.api.APINetworkConnectException;
import com.welverex.controller.CategoryController;
import com.welverex.controller.CourseInfoController;
import com.welverex.controller.HistoryController;
import com.welverex.controller.OpenClassController;
import com.welverex.controller.RecommendCourseController;
import com.welverex.model.AlbumInfo;
import com.welverex.model.ApiResult;
import com.welverex.model.BaseModel;
import com.welverex.model.FunctionModel;
import com.welverex.model.PackageInfo;
import com.welverex.model.PlayAuth;
import com.welverex.model.StreamVer;
import com.welverex.model.Version;
import com.welverex.model.dto.CategoryDTO;
import com.welverex.model.dto.ChannelDTO;
import com.welverex.model.dto.CourseDTO;
import com.welverex.model.dto.OpenClassDTO;
import com.welverex.stub.StubServer;
import com.welverex.utils.GlobalDataUtils;
import com.welverex.utils.SysUtils;
import com.welverex.utils.cache.CacheInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The API classes against the server stand-in, called as their controllers call them, the
 * request keys the controllers hand back, and BaseApi's reply parsing (a subclass, to reach its
 * protected parsers).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest extends BaseApi {

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Holds the process-wide cache while a test runs; tearDown puts it back.
	 */
	private CacheInterface savedCache;

	@Before
	public void setUp() {
		Host.startServer();
		savedCache = GlobalDataUtils.apiCache;
		GlobalDataUtils.apiCache = null; // straight to the stand-in; CacheTest covers the cache
	}

	@After
	public void tearDown() {
		GlobalDataUtils.apiCache = savedCache;
	}

	/**
	 * Course ids of a list reply, in order; any entry that is not a CourseDTO fails the cast.
	 */
	private static List<Long> ids(ApiResult<?> r) {
		List<Long> ids = new ArrayList<Long>();
		for (BaseModel m : r.list)
			ids.add(((CourseDTO) m).getId());
		return ids;
	}

	@Test
	public void courseListPagesThroughTheUsersChannels() {
		// CourseController sends the channel ids, type "1", the page from 0 and the size
		ApiResult<?> first = CourseApi.getCourseList(ctx, "-1", "1", "0", "3");
		// Pages are zero-based in the request: page 0 of size 3 gives ids 1 to 3.
		assertEquals(List.of(1L, 2L, 3L), ids(first));
		assertEquals(8, first.total);
		// 8 results at 3 per page need 3 pages.
		assertEquals(3, first.getTotalPageNo());
		CourseDTO c = (CourseDTO) first.list.get(0);
		assertEquals("Java 入门", c.getTitle());
		assertEquals(Integer.valueOf(32), c.getType());
		assertEquals(101, c.getCategoryId());
		assertEquals("http://203.0.113.10/img/c1.png", c.getCoverImgUrl());

		// Page 2 holds the remaining 2 of 8, and getPageNo reports it as 3, counting from one.
		ApiResult<?> last = CourseApi.getCourseList(ctx, "-1", "1", "2", "3");
		assertEquals(List.of(7L, 8L), ids(last));
		assertEquals(3, last.getPageNo());
		// The channel list "1,2" narrows the result to 5 courses, which all fit in one page of 20.
		assertEquals(List.of(1L, 2L, 3L, 4L, 5L), ids(CourseApi.getCourseList(ctx, "1,2", "1", "0", "20")));
	}

	@Test
	public void recommendedCourses() {
		// The server's order of recommended ids is kept as it is.
		assertEquals(List.of(1L, 2L, 4L, 6L), ids(CourseApi.recommendCourseList(ctx, "1")));
	}

	@Test
	public void courseAndItsChapterTree() {
		CourseDTO course = (CourseDTO) CourseApi.getCourse(ctx, "2").data;
		assertEquals("Android 界面开发", course.getTitle());

		// The course's category id is the key for its chapter tree.
		CategoryDTO tree = (CategoryDTO) CategoryApi.getCategory(ctx, course.getCategoryId() + "").data;
		assertEquals(2, tree.getChildren().size());
		CategoryDTO section = tree.getChildren().get(1);
		assertEquals("第二章 列表", section.getName());
		assertEquals(10221, section.getChildren().get(0).getId());
		// Leaf sections have an empty child list, not null.
		assertTrue(section.getChildren().get(0).getChildren().isEmpty());
	}

	@Test
	public void channelList() {
		ApiResult<?> r = ChannelApi.getChannelList(ctx);
		assertEquals(3, r.list.size());
		ChannelDTO c = (ChannelDTO) r.list.get(1);
		assertEquals(2, c.getId());
		assertEquals("语言", c.getName());
	}

	@Test
	public void openClassesPageFromOne() {
		// Open classes page from 1, not 0: page 1 of size 2 holds the first two, and page 2 starts
		// with the third.
		ApiResult<?> first = OpenClassApi.getOpenClassList(ctx, "1", "2", "");
		assertEquals(2, first.list.size());
		OpenClassDTO o = (OpenClassDTO) first.list.get(0);
		assertEquals("程序员的职业规划", o.getTitle());
		assertEquals("北京 · 中关村创业大街", o.getLocation());
		assertEquals("2024-06-01 16:00", o.getEndTime());
		assertEquals("英语角", ((OpenClassDTO) first.list.get(1)).getTitle());
		assertEquals("演讲与表达", ((OpenClassDTO) OpenClassApi.getOpenClassList(ctx, "2", "2", "").list.get(0)).getTitle());
	}

	@Test
	public void controllersHandBackTheRequestKeyTheyWereGiven() {
		// Only HistoryController takes an activity; the other controllers take the application
		// context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, String> keys = new HashMap<String, String>();
		new HistoryController(activity, new HistoryController.HistoryControllerCallback() {
			public void onGetHistoryListDone(ApiResult r, Exception e, String key) {
				keys.put("history", key);
			}

			public void onUserHistoryTask(ApiResult r, Exception e, String key) {
			}
		}).getHistoryListAsync("0", "0", "20", "h");
		new CategoryController(ctx, (r, e, key) -> keys.put("category", key)).getCategoryAsync("101", "c");
		new CourseInfoController(ctx, (r, e, key) -> keys.put("course", key)).getCourseAsync("1", "i");
		new OpenClassController(ctx, (r, e, key) -> keys.put("open", key)).getOpenClassAsync("1", "2", "", "o");
		new RecommendCourseController(ctx, (r, e, key) -> keys.put("recommend", key)).getCourseListAsync("1", "r");
		// The callbacks arrive after the calls return, so the test waits, with a limit of 10,
		// until all five have been recorded.
		assertTrue(Host.runUntil(() -> keys.size() == 5, 10));
		// Each callback returned exactly the key its own call was given.
		assertEquals(Map.of("history", "h", "category", "c", "course", "i", "open", "o", "recommend", "r"), keys);
	}

	@Test
	public void versionOfTheStandIn() {
		// The version check sends the installed version name.
		Version v = SystemApi.getVersion(SysUtils.getClientVersion(ctx));
		assertEquals("1.0", v.version);
		assertEquals("0", v.upgradeType);
		assertTrue(v.url.endsWith("/download/zaozixi-1.0.apk"));
		assertEquals("发现新的早自习版本", v.tip); // the server gives no tip

		// Once the server announces 1.1 with the flag set, a 1.0 client gets upgrade type "1".
		StubServer.setLatestVersion("1.1", true);
		assertEquals("1", SystemApi.getVersion("1.0").upgradeType);
	}

	@Test
	public void feedbackIsStored() {
		// Content holding '&' and spaces arrives unchanged, so the form encoding survives the
		// round trip.
		assertTrue(FeedbackApi.feedback("播放 & 暂停", "qq 10001", "").success);
		Map<String, String> f = StubServer.getFeedback().get(0);
		assertEquals("播放 & 暂停", f.get("content"));
		assertEquals("qq 10001", f.get("contact"));
	}

	@Test
	public void historyAndCollectionPerUser() {
		// Registers and logs in a user to get a token; history and collection are kept per token.
		assertTrue(UserApi.userRegister(ctx, "amy", "amy", "pw"));
		String token = UserApi.userLogin(ctx, "amy", "pw").token;
		// Course 3 is added twice but appears once, and course 2, added with type "1", shows only
		// in the collection list.
		HistoryApi.addHistory(token, "3", "0");
		HistoryApi.addHistory(token, "1", "0");
		HistoryApi.addHistory(token, "3", "0");
		HistoryApi.addHistory(token, "2", "1");

		assertEquals(List.of(3L, 1L), ids(HistoryApi.userHistoryCourseList(token, "0", "20")));
		// Page 1 of size 1 is the second entry, so history pages are zero-based.
		assertEquals(List.of(1L), ids(HistoryApi.userHistoryCourseList(token, "1", "1")));
		assertEquals(List.of(2L), ids(HistoryApi.userCollectionCourseList(token, "0", "20")));
		try {
			// An unknown token must throw instead of returning an empty list.
			HistoryApi.userHistoryCourseList("no-such-token", "0", "20");
			fail();
		} catch (RuntimeException expected) {
			// an error reply has no list
		}
	}

	@Test
	public void jsonModelParseRules() throws Exception {
		CourseDTO c = JsonParser.parseCourse(new JSONObject("{\"id\":4,\"title\":null}"));
		assertEquals("", c.getTitle()); // null, "null" and absent give ""
		assertEquals("", c.getUrl());
		// The type is a nullable Integer and stays null when missing.
		assertNull(c.getType());
		// A category with no children field still gets an empty, non-null list.
		assertTrue(JsonParser.parseCategory(new JSONObject("{\"id\":1}")).getChildren().isEmpty());
		// the channels as stored in a string, and none from an empty one
		assertEquals("职场", JsonParser.parseChannelList("[{\"id\":3,\"name\":\"职场\"}]").get(0).getName());
		assertTrue(JsonParser.parseChannelList("").isEmpty());
		// A version object without a url gives an empty url.
		assertEquals("", JsonParser.parseVersion(new JSONObject()).url);

		AlbumInfo a = JsonParser.parseAlbumInfo(new JSONObject("{\"isSeries\":2}"));
		assertFalse(a.isSeries); // only 1 is a series
		// A missing playOrder defaults to 1, and a freshly parsed album has no history.
		assertEquals(1, a.playOrder);
		assertFalse(a.hasHistory());
		PackageInfo p = (PackageInfo) JsonParser.parsePackageInfoList(new JSONArray("[{\"pkgMprice\":\"null\",\"tryFlag\":1}]")).get(0);
		// The text "null" counts as an empty price, and tryFlag 1 reads as true.
		assertEquals("", p.pkgMprice);
		assertTrue(p.tryFlag);
		// Tried ids come first, then trying ids, in one list.
		assertEquals(List.of("a", "b", "c"), JsonParser.parseTryedPackageIdList(new JSONObject("{\"pkgTried\":[\"a\",\"b\"],\"pkgTrying\":[\"c\"]}")));
	}

	@Test
	public void playAuthAndItsStreams() throws Exception {
		PlayAuth auth = new PlayAuth().parseJson(new JSONObject("{\"purchaseType\":0,\"mp4\":\"a.mp4\"}"));
		assertEquals("a.mp4", auth.mp4); // no version: no vids
		// With no version data the stream table is empty, so any requested level gives null.
		assertNull(auth.version.getHighestVid(5));
		StreamVer v = new StreamVer().parseJson(new JSONObject("{\"2\":\"h\",\"4\":\"p720\"}"));
		// Streams are keyed by level: asking for 4 gives level 4, and asking for 3 falls back to
		// the highest level not above it, here 2.
		assertEquals("p720", v.getHighestVid(4));
		assertEquals("h", v.getHighestVid(3));
	}

	@Test
	public void functionModelWithAStateSerializes() throws Exception {
		// Round-trips the model through Java serialization and checks that the second constructor
		// value survives.
		FunctionModel m = new FunctionModel(7, 42);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(m);
		m = (FunctionModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(42, m.getButtonSelectorResID());
	}

	@Test
	public void replyParsingAndItsErrors() throws Exception {
		// A good reply yields its data with success true and no msg; an error reply yields success
		// false with the error code as msg.
		JSONObject ok = getSingleData("{\"data\":{\"id\":5},\"errorMessage\":\"\",\"hasErrors\":false}");
		assertTrue(ok.getBoolean("success"));
		assertFalse(ok.has("msg"));
		JSONObject err = getSingleData("{\"data\":{},\"errorMessage\":\"E000044\",\"hasErrors\":true}");
		assertFalse(err.getBoolean("success"));
		assertEquals("E000044", err.getString("msg"));
		assertTrue(getActionResult("{\"success\":true}"));

		for (String bad : new String[] { "", "{\"errorMessage\":\"\",\"hasErrors\":false}" }) { // empty; no data
			try {
				// Each bad reply must throw an unchecked exception instead of returning an object.
				getSingleData(bad);
				fail(bad);
			} catch (RuntimeException expected) {
			}
		}
		// an unknown course is an error reply: its data parse to an empty course
		assertEquals(0, ((CourseDTO) CourseApi.getCourse(ctx, "99").data).getId());
		// a failed request (here a 404) is a network error
		try {
			// The id "x" is not numeric, and the request fails before any reply parsing.
			CategoryApi.getCategory(ctx, "x");
			fail();
		} catch (APINetworkConnectException expected) {
		}
	}
}
