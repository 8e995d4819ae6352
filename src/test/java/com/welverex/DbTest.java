/*
 * Exercises the stores in api.db: user favourites beside a separate server-favourite table,
 * purchased packages keyed by user token, and the image store with its size cap. Models are built
 * from JSON the way the app parses replies, through AlbumInfo.parseJson and
 * JsonParser.parsePackageInfoList, then written and read back only through each store's own
 * methods. The favourites test shows the two favourite tables never affect each other, even when
 * they share an id.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.welverex.api.db.ImageCacheDbUtil;
import com.welverex.api.db.ServerFavorCacheDbUtil;
import com.welverex.api.db.UserFavorDbUtil;
import com.welverex.api.db.UserPackageDbUtil;
import com.welverex.api.server.base.JsonParser;
import com.welverex.model.AlbumInfo;
import com.welverex.model.BaseModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The favourite, package and image stores of api.db, all in DbUtil's database. */
@RunWith(RobolectricTestRunner.class)
public class DbTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Builds an album as a reply would carry it; isSeries 1 is read back as true, as the
	 * favourites test asserts.
	 */
	private static AlbumInfo album(String id, String name) throws Exception {
		return new AlbumInfo().parseJson(new JSONObject().put("albumId", id).put("albumName", name).put("isSeries", 1));
	}

	@Test
	public void favourites() throws Exception {
		UserFavorDbUtil favor = new UserFavorDbUtil(ctx);
		assertTrue(favor.addFavor(album("a1", "Java 入门")));
		assertTrue(favor.addFavor(album("a2", "日语五十音")));
		assertTrue(favor.addFavor(album("a1", "Java 入门"))); // again: one row, time updated
		List<AlbumInfo> list = favor.getFavorList();
		assertEquals(2, list.size());
		// getFavorList's order is not fixed here, so a2 is picked by id from either position.
		AlbumInfo a2 = list.get(0).albumId.equals("a2") ? list.get(0) : list.get(1);
		assertEquals("日语五十音", a2.albumName);
		assertTrue(a2.isSeries);
		assertTrue(favor.delFavor("a1"));
		assertFalse(favor.hasFavor("a1"));
		assertTrue(favor.hasFavor("a2"));

		// the server's favourites are a table of their own, holding ids only
		ServerFavorCacheDbUtil server = new ServerFavorCacheDbUtil(ctx);
		// s1 exists only in the server table and a2 in both, so the checks below can show that
		// each table is cleared and queried apart from the other.
		server.saveToCache(List.of(album("s1", "x"), album("a2", "y")));
		assertTrue(server.hasFavor("s1"));
		assertFalse(favor.hasFavor("s1"));
		// Clears only the user table: a2 stays in the server table.
		assertTrue(favor.delAllFavor());
		assertFalse(favor.hasFavor("a2"));
		assertTrue(server.hasFavor("a2"));
	}

	@Test
	public void packagePurchaseTrialAndExpiry() throws Exception {
		// Expire times come as strings of seconds; tryFlag 1 marks p2 as a trial and 0 marks p1 as
		// bought.
		JSONArray reply = new JSONArray()
				.put(new JSONObject().put("pkgId", "p1").put("pkgName", "编程").put("pkgExpireTime", "1900000000").put("tryFlag", 0))
				.put(new JSONObject().put("pkgId", "p2").put("pkgName", "语言").put("pkgExpireTime", "1800000000").put("tryFlag", 1));
		List<BaseModel> pkgs = JsonParser.parsePackageInfoList(reply);
		UserPackageDbUtil db = new UserPackageDbUtil(ctx);
		// The rows are stored under the token "tok", so queries with any other token find nothing.
		assertTrue(db.updatePackage(pkgs, "tok"));

		assertTrue(db.hasBuyPackage("p1", "tok"));
		assertFalse(db.hasBuyPackage("p1", "other")); // bought by this user's token only
		assertFalse(db.hasBuyPackage("p3", "tok"));
		assertFalse(db.isTryPackage("p1", "tok"));
		assertTrue(db.isTryPackage("p2", "tok"));
		assertEquals(1900000000000L, db.getPackageExpireTime("p1", "tok")); // seconds to ms
		// An unknown package yields 0 rather than an error.
		assertEquals(0, db.getPackageExpireTime("p3", "tok"));

		// subList(1, 2) holds only p2, so after the update p1 is gone for this token.
		assertTrue(db.updatePackage(pkgs.subList(1, 2), "tok")); // the new list replaces the old
		assertFalse(db.hasBuyPackage("p1", "tok"));
		assertTrue(db.hasBuyPackage("p2", "tok"));
	}

	@Test
	public void imageStoreKeepsAtMost110() {
		ImageCacheDbUtil db = new ImageCacheDbUtil(ctx);
		Bitmap bm = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		assertTrue(db.insert("u0", bm));
		// A repeated key keeps one row, as the size of 1 below shows.
		assertTrue(db.insert("u0", bm)); // again: only its time changes
		assertEquals(1, db.getSize());
		assertNotNull(db.get("u0"));
		assertNull(db.get("none"));
		// An empty key is refused and stores nothing.
		assertFalse(db.insert("", bm));

		// Worked example: u0 to u109 make 110 rows; inserting u110 drops the 10 oldest, u0 to u9,
		// leaving 100, and adds u110, giving 101.
		for (int i = 1; i <= 110; i++)
			db.insert("u" + i, bm);
		assertEquals(101, db.getSize()); // the 111th drops the 10 oldest
		assertTrue(db.contains("u110"));
		assertTrue(db.del("u110"));
		assertFalse(db.contains("u110"));
		assertTrue(db.clear());
		assertEquals(0, db.getSize());
	}
}
