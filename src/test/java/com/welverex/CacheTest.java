/*
 * Checks the API file cache as CourseApi and CategoryApi read through it, and the image memory,
 * file and database caches. setUp starts StubServer, saves the global GlobalDataUtils.apiCache and
 * the default expire time, then installs a cleared file API cache as the global one. Each test can
 * then count on starting with an empty cache, and tearDown puts both statics back so other test
 * classes see their old values. Tests change that shared state themselves, such as the expire time
 * and the network, and read the result through the API classes.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;

import com.welverex.api.server.CategoryApi;
import com.welverex.api.server.CourseApi;
import com.welverex.api.sharedpreferences.ApiCacheSharedPreferences;
import com.welverex.model.dto.CourseDTO;
import com.welverex.utils.GlobalDataUtils;
import com.welverex.utils.ImageUtils;
import com.welverex.utils.cache.CacheFactory;
import com.welverex.utils.cache.CacheInterface;
import com.welverex.utils.cache.impl.ApiFileCache;
import com.welverex.utils.cache.impl.ImageDbCache;
import com.welverex.ui.widget.ZZXImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The API file cache as the API classes read through it, and the image caches. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

	private static final String COURSE_URL = "http://203.0.113.10/api/course/1.do";
	private static final String COVER = "http://203.0.113.10/img/c1.png";

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * The global cache and expire time held before setUp replaces them, restored in tearDown.
	 */
	private CacheInterface savedCache;
	private Long savedLife;
	/**
	 * The file API cache installed as GlobalDataUtils.apiCache, so this and the API classes touch
	 * the same entries.
	 */
	private CacheInterface cache;

	@Before
	public void setUp() {
		Host.startServer();
		savedCache = GlobalDataUtils.apiCache;
		savedLife = ApiCacheSharedPreferences.DEFAULT_CACHED_EXPIRE_TIME;
		// as SystemStartUpController sets it up
		cache = GlobalDataUtils.apiCache = CacheFactory.getCache(CacheFactory.FILE_API_CACHE, ctx);
		cache.clear();
	}

	@After
	public void tearDown() {
		GlobalDataUtils.apiCache = savedCache;
		ApiCacheSharedPreferences.DEFAULT_CACHED_EXPIRE_TIME = savedLife;
	}

	/**
	 * Reads course "1" through CourseApi, which goes through the global cache, so the returned
	 * title shows where the reply came from: the server's title or the one storeOtherReply wrote.
	 */
	private String title() {
		return ((CourseDTO) CourseApi.getCourse(ctx, "1").data).getTitle();
	}

	private void storeOtherReply() {
		// Writes a reply in the server's JSON shape but with a different title under the course
		// URL, so a read returning that title proves it was served from the cache.
		cache.put(COURSE_URL, "{\"data\":{\"id\":1,\"title\":\"缓存\"},\"errorMessage\":\"\",\"hasErrors\":false}");
	}

	@Test
	public void freshExpiredAndOfflineReads() {
		// The cache starts empty, so this first read fetches from StubServer and stores the reply
		// under the course URL.
		assertEquals("Java 入门", title());
		assertTrue(cache.containsKey(COURSE_URL));

		storeOtherReply();
		assertEquals("缓存", title()); // fresh: read from the cache

		ApiCacheSharedPreferences.DEFAULT_CACHED_EXPIRE_TIME = 0L; // the settings' "no cache"
		assertEquals("Java 入门", title()); // expired: fetched again and stored
		// The refetched reply has overwritten the one storeOtherReply wrote.
		assertTrue(((String) cache.get(COURSE_URL)).contains("Java 入门"));

		storeOtherReply();
		// With no active network the app treats itself as offline and falls back to the stored
		// reply.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("缓存", title()); // offline: the stored reply, whatever its age
	}

	@Test
	public void expireTimeKeepsTheCreateTime() {
		// The create time is saved before the expire time; the test checks that saving the expire
		// time leaves it in place.
		ApiCacheSharedPreferences.saveCreateTime(ctx, COURSE_URL);
		ApiCacheSharedPreferences.saveExpireTime(ctx, COURSE_URL, 5L);
		assertEquals(5L, (long) ApiCacheSharedPreferences.getExpireTime(ctx, COURSE_URL));
		assertTrue(ApiCacheSharedPreferences.isApiCacheValid(ctx, COURSE_URL)); // still counts from its store
	}

	@Test
	public void failedFetchIsNotCached() {
		try {
			// The call must throw; the check below shows the failure left nothing under the
			// category URL.
			CategoryApi.getCategory(ctx, "x");
			fail();
		} catch (RuntimeException expected) {
			// the cache gave no reply to parse
		}
		// The same URL scheme as COURSE_URL, with the category id "x".
		assertFalse(cache.containsKey("http://203.0.113.10/api/category/x.do"));
	}

	@Test
	public void apiCacheDropsItsOldestFilesWhenFull() {
		// A second ApiFileCache over the same folder, used directly rather than through the API
		// classes.
		CacheInterface cache = new ApiFileCache(ctx); // in the API folder of this test's app's cache
		File dir = new File(ctx.getCacheDir(), "apicache");
		// A base time well in the past so every file gets a distinct, strictly increasing age.
		long t = System.currentTimeMillis() - 1000000;
		for (int i = 0; i < 100; i++) {
			cache.put("k" + i, "v" + i);
			// Spreads modification times one second apart, making k0 the oldest and k99 the
			// newest; without it all files would share nearly the same time and the eviction order
			// would be arbitrary.
			new File(dir, "k" + i).setLastModified(t + i * 1000);
		}
		// Worked example: with 100 files present, this put drops the 15 oldest, k0 to k14, leaving
		// k15 to k99 (85 files) plus "new", which makes 86.
		cache.put("new", "v");
		assertFalse(cache.containsKey("k14"));
		assertTrue(cache.containsKey("k15"));
		assertEquals("v", cache.get("new"));
		assertEquals(86, dir.list().length);
	}

	@Test
	public void coverImageLoadsThroughMemoryAndFileCaches() {
		// Both cache levels are emptied so the first load has to download the cover.
		CacheInterface memory = ImageUtils.getImageMemCache(ctx);
		memory.clear();
		ImageUtils.getImageCache(ctx).remove(COVER);
		ZZXImageView view = new ZZXImageView(ctx);
		view.setImageUrl(COVER, R.id.zzx_recommend_courses_item_img); // as CourseListHandler
		// The download runs in the background, so the main looper is run until the view holds a
		// bitmap.
		assertTrue(Host.runUntil(() -> view.getDrawable() instanceof BitmapDrawable, 10));
		assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		assertTrue(CacheFactory.getCache(CacheFactory.FILE_IMAGE_CACHE, ctx).containsKey(COVER));

		ZZXImageView again = new ZZXImageView(ctx);
		again.setImageUrl(COVER, R.id.zzx_recommend_courses_item_img);
		// No waiting here: a memory hit sets the drawable during setImageUrl itself.
		assertTrue(again.getDrawable() instanceof BitmapDrawable); // from memory, no download

		// Emptying only memory leaves the file copy, so the next lookup must come from the file
		// level.
		memory.clear();
		assertTrue(ImageUtils.getImageCache(ctx).containsKey(COVER)); // found in the file level
		assertTrue(memory.containsKey(COVER)); // and copied back to memory
	}

	@Test
	public void imageDbCacheStoresInTheBackground() {
		// The database-backed image cache, checked on its own without the memory level.
		ImageDbCache db = new ImageDbCache(ctx);
		Bitmap bm = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		db.put(COVER, bm);
		// put stores in the background, so the entry is polled for rather than checked at once.
		assertTrue(Host.runUntil(() -> db.containsKey(COVER), 10));
		assertNotNull(db.get(COVER));
		// remove is checked straight after, so it takes effect before it returns.
		db.remove(COVER);
		assertFalse(db.containsKey(COVER));
	}
}
