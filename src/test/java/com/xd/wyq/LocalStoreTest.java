/*
 * Checks the three things the app keeps on the device, read back through Robolectric's storage.
 * These are preference values written through SharedPreferencesUtil with or without a context,
 * search-history rows kept through DbManager, and pictures kept by ImageCache in memory and on
 * disk. Each test writes, reads back, then clears where the store allows it.
 */
package com.xd.wyq;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.jaltero.image.ImageCache;
import com.jaltero.lock.LockApplication;
import com.personal.util.SharedPreferencesUtil;
import com.wj.manager.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** What the app keeps on the device: settings, search history and pictures. */
@RunWith(AppTestRunner.class)
public class LocalStoreTest {

    @Test
    public void settingsReadBackWhatWasWrittenWithOrWithoutAContext() {
        // Values written through the context-free setters are read with the context overload, and
        // night_mode the other way round, so both paths must reach the same store.
        SharedPreferencesUtil.putString("serial_id", "S7");
        SharedPreferencesUtil.putInt("userThirdPartType", 3);
        SharedPreferencesUtil.putLong("pushTime", 42L);
        SharedPreferencesUtil.putBoolean(LockApplication.context, "night_mode", true);
        assertEquals("S7", SharedPreferencesUtil.getString(LockApplication.context, "serial_id", ""));
        assertEquals(3, SharedPreferencesUtil.getInt("userThirdPartType", 0));
        assertEquals(42L, SharedPreferencesUtil.getLong("pushTime", 0L));
        assertTrue(SharedPreferencesUtil.getBoolean("night_mode", false));
        // A key never written falls back to the caller's default.
        assertEquals("none", SharedPreferencesUtil.getString("missing", "none"));
    }

    /**
     * One history row in the form insertList takes, a column name to value map, with type fixed at
     * 1.
     */
    private static Map<String, Object> row(String title) {
        Map<String, Object> row = new HashMap<>();
        row.put("title", title);
        row.put("type", 1);
        return row;
    }

    @Test
    public void searchHistoryKeepsTitlesWithQuotesAndListsTheNewestFirst() {
        DbManager db = new DbManager(LockApplication.context);
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("地铁"));
        rows.add(row("O'Neil 食品"));
        rows.add(row("食品安全"));
        db.insertList("search", rows);
        List<Map<String, Object>> again = new ArrayList<>();
        again.add(row("O'Neil 食品"));
        // Updating by a title that already exists must not add a second row, which the count of
        // one below checks.
        db.updateByTitle("search", again);

        // The like filter drops 地铁. The expected order puts 食品安全, inserted last, ahead of O'Neil
        // 食品 even after that row's update.
        Cursor cursor = db.queryOrderLimit("search", "title like '%食品%'", 10, "id");
        List<String> titles = new ArrayList<>();
        while (cursor.moveToNext()) titles.add(db.getColumnString(cursor, "title"));
        cursor.close();
        assertEquals("[食品安全, O'Neil 食品]", titles.toString());
        // The apostrophe in O'Neil would end the quoted SQL literal, so the title goes through
        // escapeQuotes before it is placed in the where clause.
        Cursor quoted = db.queryWhere("search", "title = '" + db.escapeQuotes("O'Neil 食品") + "'");
        assertEquals(1, quoted.getCount());
        quoted.close();

        db.clearTable("search");
        Cursor cleared = db.query("search");
        assertEquals(0, cleared.getCount());
        cleared.close();
        db.close();
    }

    @Test
    public void pictureCacheKeepsBitmapsInMemoryAndFilesOnDiskUntilCleared() throws Exception {
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(LockApplication.context, "test-images");
        ImageCache cache = ImageCache.getInstance(null, params);
        // A second getInstance with the same cache name returns the same object, so both calls
        // share one memory and disk cache.
        assertSame(cache, ImageCache.getInstance(null, new ImageCache.ImageCacheParams(LockApplication.context, "test-images")));
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cache.addBitmapToMemCache("http://host/a.png", bitmap);
        cache.addBytesToDiskCache("http://host/a.png", new byte[]{1, 2, 3});
        // The file is taken before clearing so its removal can be checked afterwards.
        File file = cache.getDiskCacheFile("http://host/a.png");
        assertSame(bitmap, cache.getBitmapFromMemCache("http://host/a.png"));
        assertArrayEquals(new byte[]{1, 2, 3}, java.nio.file.Files.readAllBytes(file.toPath()));

        cache.clearCache();
        assertNull(cache.getBitmapFromMemCache("http://host/a.png"));
        assertFalse(file.exists());
    }
}
