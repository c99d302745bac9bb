/*
 * Tests LocalStorage, static helpers over several key-value stores. Lists and maps are stored as
 * JSON strings, and the old "drew_data" SharedPreferences are copied into the auth store once.
 * clear() empties the default, home and auth stores, while named stores such as "user_info" keep
 * their data.
 */
package io.drew.education.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.drew.education.EduApplication;

/** The app's stores: lists and maps as JSON, the one-time import of old preferences, clearing. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    @Test
    public void aListIsSavedAsJsonAndBadJsonGivesTheDefault() {
        ArrayList<String> fallback = new ArrayList<>();
        // A missing key returns the very default object that was passed, not a copy.
        assertSame(fallback, LocalStorage.getStringList("ids", fallback));

        LocalStorage.setStringList("ids", Arrays.asList("a", "b"));
        // The list is kept as a plain JSON string, so getString reads the same key.
        assertEquals("[\"a\",\"b\"]", LocalStorage.getString("ids", null));
        assertEquals(Arrays.asList("a", "b"), LocalStorage.getStringList("ids", fallback));

        LocalStorage.setString("ids", "{not a list");
        // A stored string that does not parse as a list gives the default instead of an exception.
        assertSame(fallback, LocalStorage.getStringList("ids", fallback));
    }

    @Test
    public void aMapIsSavedAsJsonAndBadJsonGivesTheDefault() {
        Map<String, String> fallback = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("138", "pw");
        LocalStorage.setStringMap("pass", map);
        assertEquals(map, LocalStorage.getStringMap("pass", fallback));

        LocalStorage.setString("pass", "[1]");
        // "[1]" is valid JSON but an array, not an object, so the map read falls back to the
        // default.
        assertSame(fallback, LocalStorage.getStringMap("pass", fallback));
    }

    @Test
    public void oldPreferencesAreImportedOnceAndEmptied() {
        SharedPreferences old = EduApplication.instance.getSharedPreferences("drew_data", Context.MODE_PRIVATE);
        old.edit().putString("token", "old").commit();
        // The marker is removed so that the import runs again inside this test.
        LocalStorage.remove("drew_data_imported");
        LocalStorage.importOldDataToMMKV();
        assertEquals("old", LocalStorage.getAuthMmkv().getString("token", null));
        // After copying, the old preferences are emptied and the "drew_data_imported" marker is
        // set to true.
        assertTrue(old.getAll().isEmpty());
        assertTrue(LocalStorage.getBool("drew_data_imported", false));

        old.edit().putString("token", "newer").commit();
        // With the marker set, a second run copies nothing, so the newer old value never replaces
        // "old".
        LocalStorage.importOldDataToMMKV();
        assertEquals("old", LocalStorage.getAuthMmkv().getString("token", null));
    }

    @Test
    public void clearEmptiesTheDefaultHomeAndAuthStoresOnly() {
        LocalStorage.setString("k", "v");
        LocalStorage.getHomeMmkv().putString("k", "v");
        LocalStorage.getAuthMmkv().putString("k", "v");
        // A store opened by name is outside what clear() empties.
        LocalStorage.getMmkvByName("user_info").putString("k", "v");
        LocalStorage.clear();
        assertNull(LocalStorage.getString("k", null));
        assertNull(LocalStorage.getHomeMmkv().getString("k", null));
        assertNull(LocalStorage.getAuthMmkv().getString("k", null));
        assertEquals("v", LocalStorage.getMmkvByName("user_info").getString("k", null));
    }
}
