/*
 * Drives MainActivity and the screens it opens under Robolectric against the server Host starts,
 * checking the recommend, open, public and found tabs and the options menu. setUp turns the API
 * cache off and waits for the user's channels, and tearDown puts the cache back. The static
 * helpers below reach into pull-to-refresh lists whose adapters return ready-made row views. They
 * also check the screen and course of the next started intent and fake touches and pulls. Most
 * checks poll with Host.runUntil because pages arrive on background threads.
 */
package com.welverex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.welverex.Host;
import com.welverex.R;
import com.welverex.RecommendMoreActivity;
import com.welverex.UserHistoryActivity;
import com.welverex.UserInfoActivity;
import com.welverex.ZzxApplication;
import com.welverex.channel.dao.HistoryDao;
import com.welverex.channel.service.ChannelManage;
import com.welverex.controller.ChannelController;
import com.welverex.controller.UserController;
import com.welverex.model.AlbumInfo;
import com.welverex.model.BaseModel;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.adapter.FocusShowGalleryAdapter;
import com.welverex.ui.widget.RecommendListsView;
import com.welverex.utils.GlobalDataUtils;
import com.welverex.utils.cache.CacheInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen: its four tabs as MainActivity's pager creates them, and its options menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Holds the cache found at setUp so tearDown can put it back; other test classes then see
	 * GlobalDataUtils as they left it.
	 */
	private CacheInterface apiCache;

	@Before
	public void setUp() {
		Host.startServer();
		apiCache = GlobalDataUtils.apiCache;
		GlobalDataUtils.apiCache = null; // every page from the stand-in
		// the user's channels, as the start-up fills them
		ChannelManage.getChannelDataList(app);
		assertTrue(Host.runUntil(() -> !"-1".equals(ChannelController.getUserChannelIds()), 10));
	}

	@After
	public void tearDown() {
		GlobalDataUtils.apiCache = apiCache;
	}

	@Test
	public void recommendTabShowsCarouselNewsAndCoursesAndOpensACourseByItsType() {
		// the stand-in out of reach: the recommendation fails, and a tap on the carousel with no page opens nothing
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			Activity failed = Host.start(new Intent(app, MainActivity.class));
			ViewPager empty = find(list(failed, R.id.frag_recommend_pageview), 1, R.id.zzx_courses_indicators_view_pager);
			// Gives the failed recommendation time to come back, so the tap below meets a carousel
			// that has finished loading nothing.
			Host.settle(1);
			touch(empty, MotionEvent.ACTION_DOWN, 50);
			touch(empty, MotionEvent.ACTION_UP, 50);
			assertEquals(0, empty.getAdapter().getCount());
			assertNull(Host.nextStarted());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		Activity main = Host.start(new Intent(app, MainActivity.class));
		// Registering also logs in, so the taps below are sent to the server's history and not
		// only stored locally.
		new UserController(main, null).userRegisterAsync("u1", "小明", "pw", "");
		ListView list = list(main, R.id.frag_recommend_pageview);
		ViewGroup news = find(list, 0, R.id.zzx_courses_news_container);
		ViewPager carousel = find(list, 1, R.id.zzx_courses_indicators_view_pager);
		ViewGroup cards = find(list, 2, R.id.zzx_recommend_courses_item_container);
		// All four conditions are polled together because the news, carousel, cards and login each
		// finish on their own request.
		assertTrue(Host.runUntil(() -> news.getChildCount() == 3 && carousel.getChildCount() > 0 && cards.getChildCount() == 8
				&& ZzxApplication.getApp().getUserToken() != null, 10));
		assertEquals(4, carousel.getAdapter().getCount());
		// The indicator group has one dot per carousel page, so its count must match the adapter's
		// 4.
		assertEquals(4, ((ViewGroup) find(list, 1, R.id.zzx_courses_indicators_viewGroup)).getChildCount());
		// The card's description is cut to a fixed length with "..." added, as the middle text
		// shows.
		assertEquals(Arrays.asList("Java 入门", "从零开始学习 Java 语言的基...", "系列视频"), Host.texts(cards.getChildAt(0)));
		ImageView cover = (ImageView) cards.getChildAt(0).findViewById(R.id.zzx_recommend_courses_item_img);
		assertTrue("cover from the stand-in", Host.runUntil(() -> cover.getDrawable() != null, 10));

		// a tap on the carousel: course 1, a video series, opens the player
		touch(carousel, MotionEvent.ACTION_DOWN, 50);
		touch(carousel, MotionEvent.ACTION_UP, 50);
		assertOpened(PlayerActivity.class, 1);
		// Card indices follow the server's course order: card 2 is course 3 and card 3 is course
		// 4, as assertOpened checks.
		cards.getChildAt(2).performClick(); // a single video
		assertOpened(PlayerActivity.class, 3);
		cards.getChildAt(3).performClick(); // audio: the web page
		assertEquals("http://203.0.113.10/html5/course/4.html", assertOpened(WebViewActivity.class, 4).getStringExtra("url"));

		// both taps went to the local history and the server's; the menu's history lists them
		assertEquals(3, new HistoryDao(main).listCache(null, null).size());
		shadowOf(main).clickMenuItem(R.id.action_history);
		Activity history = Host.follow(UserHistoryActivity.class, 5);
		// The result is not asserted here; the containsAll check below reports the screen's texts
		// if the titles never show.
		Host.runUntil(() -> Host.screen(history).contains("Java 入门"), 10);
		List<String> shown = Host.screen(history);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("英语口语 30 讲", "排序算法一讲", "Java 入门")));
	}

	@Test
	public void recommendListsViewFromItsLayoutLoadsAndItsGalleryCyclesAFewAlbums() {
		// A bare Activity is enough because RecommendListsView is built from an attribute set, as
		// its layout would build it.
		Activity activity = Robolectric.setupActivity(Activity.class);
		new RecommendListsView(activity, Robolectric.buildAttributeSet().build());
		// The view shows a progress dialog while it loads, and the dialog is gone once its data is
		// back.
		assertNotNull(Host.dialog());
		assertTrue(Host.runUntil(() -> Host.dialog() == null, 10));

		List<BaseModel> albums = Arrays.asList(new AlbumInfo(), new AlbumInfo());
		FocusShowGalleryAdapter gallery = new FocusShowGalleryAdapter(activity, albums);
		// The adapter cycles through its albums by position modulo their count: with two albums,
		// position 3 gives 3 % 2 = 1, the second album.
		assertSame(albums.get(1), gallery.getItem(3));
		// A null parent and a null convertView still yield a view, so the adapter inflates its own
		// rows.
		assertNotNull(gallery.getView(2, null, null));
	}

	@Test
	public void newsShowsChannelOneAndItsMoreScreen() {
		Activity main = Host.start(new Intent(app, MainActivity.class));
		ListView list = list(main, R.id.frag_recommend_pageview);
		ViewGroup news = find(list, 0, R.id.zzx_courses_news_container);
		assertTrue(Host.runUntil(() -> news.getChildCount() == 3, 10));
		// Row 0 holds the three news titles followed by its "更多" button, so four texts.
		assertEquals(Arrays.asList("Java 入门", "Android 界面开发", "排序算法一讲", "更多"), Host.texts(list.getChildAt(0)));
		news.getChildAt(1).performClick();
		assertEquals("http://203.0.113.10/html5/course/2.html", assertOpened(WebViewActivity.class, 2).getStringExtra("url"));

		find(list, 0, R.id.zzx_recommend_news_more).performClick();
		Activity more = Host.follow(RecommendMoreActivity.class, 5);
		ListView rows = (ListView) more.findViewById(R.id.frag_recommend_more_listview);
		// The more screen lists twelve rows; this is the count from its adapter, not the rows on
		// screen.
		assertEquals(12, rows.getAdapter().getCount());
		rows.getChildAt(0).performClick();
		Intent web = Host.nextStarted();
		assertEquals("http://guoji.news.baidu.com/", web.getStringExtra("url"));
		assertTrue(web.getStringExtra("imgurl").endsWith(".jpg"));
	}

	@Test
	public void courseListAsksForTheUsersChannelsAndTheNextPageOnPull() {
		// the user keeps only channel 3: its three courses
		ContentValues off = new ContentValues();
		off.put("selected", 0);
		// Every channel but id 3 is marked unselected, so the course list asks only for channel 3
		// and shows its three courses.
		ZzxApplication.getApp().getSQLHelper().updateData(off, "id <> ?", new String[] { "3" });
		List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
		// Each MediaPlayer needs media info for its source or Robolectric fails it; an empty
		// MediaInfo lets the pull sounds be created.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Records each player's shadow in creation order, so the loop below can read which raw
		// sound each one played.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));

		Activity main = Host.start(new Intent(app, MainActivity.class));
		ListView list = list(main, R.id.frag_recommend_pageview);
		ViewGroup cards = find(list, 2, R.id.zzx_recommend_courses_item_container);
		assertTrue(Host.runUntil(() -> cards.getChildCount() == 3, 10));
		assertEquals(Arrays.asList("简历写作要点", "让简历一页说清你的能力", "单篇文章"), Host.texts(cards.getChildAt(0)));

		View pullList = main.findViewById(R.id.frag_recommend_pageview);
		pull(pullList);
		// The header's first text changes with its state: "正在刷新..." while refreshing, and "下拉刷新"
		// followed by a newline at rest.
		assertTrue(Host.texts(pullList).get(0).startsWith("正在刷新..."));
		assertTrue(Host.runUntil(() -> Host.texts(pullList).get(0).startsWith("下拉刷新\n"), 10));
		// Lets a late answer for the next page land before the card count is checked.
		Host.settle(1);
		assertEquals("page 1 is empty: nothing is added twice", 3, cards.getChildCount());
		List<Integer> played = new ArrayList<Integer>();
		for (ShadowMediaPlayer player : sounds)
			played.add(player.getSourceResId());
		// One sound per state change, in order: the pull past the threshold, the refresh, and the
		// return to rest.
		assertEquals(Arrays.asList(R.raw.pull_event, R.raw.refreshing_sound, R.raw.reset_sound), played);
	}

	@Test
	public void openTabListsOpenClassesAndPullsTheNextPage() {
		Activity main = Host.start(new Intent(app, MainActivity.class));
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		ListView list = list(main, R.id.frag_open_listview);
		assertTrue(Host.runUntil(() -> list.getChildCount() == 3, 10));
		assertEquals(Arrays.asList("程序员的职业规划", "与一线工程师面对面", "北京 · 中关村创业大街", "2024-06-01 14:00 - 2024-06-01 16:00"),
				Host.texts(list.getChildAt(0)));
		View pullList = main.findViewById(R.id.frag_open_listview);
		pull(pullList);
		assertTrue(Host.runUntil(() -> Host.texts(pullList).get(0).startsWith("下拉刷新\n"), 15)); // after the task's 4 s wait
		Host.settle(1);
		// The next page adds nothing, so the adapter keeps the three rows of the first page.
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void publicAndFoundTabsOpenTheirPages() {
		Activity main = Host.start(new Intent(app, MainActivity.class));
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(2);
		Host.settle(0.5);
		// FragmentPagerAdapter tags each fragment "android:switcher:" with the pager id and
		// position, so this finds the fragment for tab 2.
		View publicTab = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
		ListView publics = (ListView) publicTab.findViewById(android.R.id.list);
		assertEquals(12, publics.getAdapter().getCount());
		// the tab has no refresh listener: a pull ends at rest
		ViewGroup pullList = (ViewGroup) publicTab.findViewById(R.id.frag_open_listview);
		pull(pullList);
		assertEquals(Arrays.asList("下拉刷新"), Host.texts(pullList));
		// A pull with no refresh listener returns the header to rest, so its height is back at 0
		// and only "下拉刷新" shows.
		assertEquals(0, pullList.getChildAt(0).getLayoutParams().height);
		publics.getChildAt(0).performClick();
		Intent web = Host.nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("imgurl").endsWith(".jpg"));

		pager.setCurrentItem(3);
		Host.settle(0.5);
		ListView found = (ListView) main.findViewById(R.id.frag_found_listview);
		assertEquals(Arrays.asList("叫早", "笔记", "职业规划", "我的收藏"), Host.texts(found));
		found.getChildAt(3).performClick();
		// The fourth found row, "我的收藏", opens the web page at this url.
		assertEquals("http://guoji.news.baidu.com/", Host.nextStarted().getStringExtra("url"));

		// ItemActivity loads its picture from the "imgurl" extra, so the drawable appears once the
		// download finishes.
		Activity item = Host.start(new Intent(app, ItemActivity.class).putExtra("imgurl", "http://203.0.113.10/img/o1.png"));
		ImageView img = (ImageView) item.findViewById(R.id.zzx_fragment_item_img);
		assertTrue(Host.runUntil(() -> img.getDrawable() != null, 10));
	}

	@Test
	public void optionsMenuOpensItsScreens() {
		Activity main = Host.start(new Intent(app, MainActivity.class));
		// items and screens are parallel arrays: item i must open screen i, so any change must
		// keep both in the same order.
		int[] items = { R.id.action_search, R.id.action_history, R.id.action_course, R.id.action_account, R.id.action_aboutus };
		Class<?>[] screens = { SearchActivity.class, UserHistoryActivity.class, UserCourseActivity.class, UserInfoActivity.class,
				AboutusActivity.class };
		for (int i = 0; i < items.length; i++) {
			shadowOf(main).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), Host.nextStarted().getComponent().getClassName());
		}
	}

	static ListView list(Activity a, int pullListId) {
		// The pull-to-refresh view wraps a ListView under android.R.id.list, and this returns that
		// inner list.
		return (ListView) a.findViewById(pullListId).findViewById(android.R.id.list);
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(ListView list, int row, int id) {
		// The adapter's items are the row views themselves, so getItem gives a View to search. Row
		// 0 holds the news, row 1 the carousel and row 2 the course cards.
		return (T) ((View) list.getAdapter().getItem(row)).findViewById(id);
	}

	static Intent assertOpened(Class<?> screen, long courseId) {
		// The screen is checked through the intent the tap started; nothing is launched here.
		Intent i = Host.nextStarted();
		assertNotNull(i);
		assertEquals(screen.getName(), i.getComponent().getClassName());
		// The course travels as a serialized CourseDTO under "courseDTO", and its id tells which
		// course the tap chose.
		assertEquals(courseId, ((CourseDTO) i.getSerializableExtra("courseDTO")).getId());
		return i;
	}

	static void touch(View v, int action, float y) {
		// The event sits at x = 50, and its down and event times are both 0.
		MotionEvent e = MotionEvent.obtain(0, 0, action, 50, y, 0);
		// dispatchTouchEvent runs the view's own touch handling, as a real finger would.
		v.dispatchTouchEvent(e);
		// MotionEvent.obtain takes the event from a shared pool, and recycle returns it there.
		e.recycle();
	}

	/** Drags the list down from its top past the header's height and lets go. */
	static void pull(View pullList) {
		touch(pullList, MotionEvent.ACTION_DOWN, 10);
		// The moves are sent in steps so the view follows the drag down before the final position,
		// not as one jump.
		for (float y : new float[] { 40, 80, 300 })
			touch(pullList, MotionEvent.ACTION_MOVE, y);
		touch(pullList, MotionEvent.ACTION_UP, 300);
	}
}
