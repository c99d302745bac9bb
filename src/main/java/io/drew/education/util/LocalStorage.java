/*
 * Stores app settings in MMKV, Tencent's key-value store, through typed static getters and setters
 * on one default instance, plus two named instances exposed to other code. init must run first: it
 * starts MMKV, opens the default store, initialises MySharedPreferencesUtils and, once per
 * install, moves several old SharedPreferences files into MMKV stores of the same name. Lists and
 * maps are saved as JSON text in a single string value and parsed back on read. clear wipes all
 * three stores this class holds.
 */
package io.drew.education.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.tencent.mmkv.MMKV;

import io.drew.education.EduApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地存储统一管理
 */
public class LocalStorage {
    /**
     * Only the string values are written to storage, so changing a value here leaves data saved
     * under the old key unreachable. KEY_ADMISSION_CLICKED uses a different spelling pattern from
     * the rest.
     */
    public static String KEY_REQESTED_PERMISSION_FIRST_IN = "key2";
    public static String KEY_KID_INDEX = "key3";
    public static String KEY_LAST_CHECK_VERSION = "key4";
    public static String KEY_LAST_CHECK_VERSION_TIME = "key5";
    public static String KEY_LAST_CHOOSE_PHONE_AREA_CODE = "key6";
    public static String KEY_ADMISSION_CLICKED = "key_1";
    public static String KEY_HISTORY_PHONE_NUMBERS = "key7";
    public static String KEY_NOTICED_CHANNEL_IDS = "key8";
    public static String KEY_FOR_LEAVE_NOTICE_SHOWED = "key9";
    public static String KEY_FOR_LEAVE_RULE_CHECK = "key10";
    public static String KEY_RECORD_PASS = "key11";
    public static String KEY_INIT_PASS_NOTICED = "key12";
    /**
     * Default MMKV instance used by every typed getter and setter below. Like the two named
     * stores, it stays null until init assigns it.
     */
    private static MMKV mmkv;
    /**
     * homeMmkv is the "serviceNotice" store. authMmkv is the "drew_data" store, the same ID as
     * MySharedPreferencesUtils.FILE_NAME, so both classes read and write the same data.
     */
    private static MMKV homeMmkv;
    private static MMKV authMmkv;

    /**
     * Order matters: MMKV.initialize must come before any instance is opened, and mmkv must be set
     * before importOldDataToMMKV reads its done flag from it. If any step throws, the catch
     * discards the error and any field not yet assigned stays null.
     */
    public static void init(Context application) {
        try {
            MMKV.initialize(application);
            mmkv = MMKV.defaultMMKV();
            MySharedPreferencesUtils.init();
            importOldDataToMMKV();
            homeMmkv = getMmkvByName("serviceNotice");
            authMmkv = getMmkvByName("drew_data");


        } catch (Throwable e) {

        }
    }

    public static MMKV getMmkvByName(String name) {
        return MMKV.mmkvWithID(name);
    }

    /**
     * mode is not used; this overload behaves exactly like getMmkvByName(name).
     */
    public static MMKV getMmkvByName(String name, int mode) {
        return MMKV.mmkvWithID(name);
    }

    public static MMKV getHomeMmkv() {
        return homeMmkv;
    }

    public static MMKV getAuthMmkv() {
        return authMmkv;
    }

    /**
     * 导入旧的数据到MMKV
     */
    public static void importOldDataToMMKV() {
        // The done flag lives in the default store. Once it is true, every later init skips the
        // import entirely.
        boolean imported = mmkv.decodeBool("drew_data_imported", false);
        if (imported) return;
        String[] oldFiles = {
                "drew_data",
                "user_info",
                "device_check",
                "device_check_class",
                "device_check_class",
        };

        // A name listed twice is passed through importSharedPreferenceToMMKV once per occurrence.
        for (String name : oldFiles) {
            importSharedPreferenceToMMKV(name);
        }

        // The flag is written only after every file has been processed. If an exception escapes
        // midway, init swallows it, the flag stays false and the whole import runs again on the
        // next init.
        mmkv.putBoolean("drew_data_imported", true);
    }

    /**
     * Copies every entry of the named SharedPreferences file into the MMKV store with the same ID,
     * then clears that file so the values live only in MMKV. It depends on EduApplication.instance
     * having been set before it runs.
     */
    public static void importSharedPreferenceToMMKV(String fileName) {
        SharedPreferences sp = EduApplication.instance.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        MMKV sp2m = MMKV.mmkvWithID(fileName);
        sp2m.importFromSharedPreferences(sp);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // Uses apply when SharedPreferences.Editor has it and falls back to commit otherwise; see
        // SharedPreferencesCompat.
        MySharedPreferencesUtils.SharedPreferencesCompat.apply(editor);
    }

    public static void setString(String key, String value) {
        mmkv.putString(key, value);
    }

    public static String getString(String key, String defValue) {
        return mmkv.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return mmkv.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        mmkv.putInt(key, value);

    }

    public static boolean getBool(String key, boolean defValue) {
        return mmkv.getBoolean(key, defValue);
    }

    public static void setBool(String key, boolean value) {
        mmkv.putBoolean(key, value);
    }

    public static long getLong(String key, long defValue) {
        return mmkv.getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        mmkv.putLong(key, value);
    }

    public static float getFloat(String key, float defValue) {
        return mmkv.getFloat(key, defValue);
    }

    public static void setFloat(String key, float value) {
        mmkv.putFloat(key, value);
    }


    public static void setParcelable(String key, Parcelable value) {
        mmkv.encode(key, value);
    }

    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return mmkv.getStringSet(key, defValues);
    }

    public static void setStringSet(String key, Set<String> values) {
        mmkv.putStringSet(key, values);
    }

    /**
     * The list is stored as JSON array text. For example, ["86","1"] is saved as the string
     * ["86","1"] under key.
     */
    public static void setStringList(String key, List<String> list) {
        JSONArray ja = new JSONArray(list);
        String jsonString = ja.toString();
        mmkv.putString(key, jsonString);
    }

    /**
     * Returns defValues both when the key is absent and when the stored text fails to parse as a
     * JSON array. On success it builds a new ArrayList in array order, so "[\"a\",\"b\"]" yields
     * [a, b].
     */
    public static ArrayList<String> getStringList(String key, ArrayList<String> defValues) {
        String originString = mmkv.getString(key, null);
        if (originString != null) {
            JSONArray ja;
            try {
                ja = new JSONArray(originString);
                ArrayList<String> resultList = new ArrayList<String>();
                for (int i = 0; i < ja.length(); i++) {
                    resultList.add(ja.getString(i));
                }
                return resultList;
            } catch (Exception e) {
                return defValues;
            }
        } else {
            return defValues;
        }
    }

    /**
     * The map is stored as JSON object text. For example, {k=v} is saved as {"k":"v"}.
     */
    public static void setStringMap(String key, Map<String, String> map) {
        JSONObject jo = new JSONObject(map);
        String jsonString = jo.toString();
        mmkv.putString(key, jsonString);
    }

    /**
     * Returns defValues when the key is missing or the text is not a JSON object; otherwise it
     * returns a new ArrayMap filled in the order jo.keys() yields.
     */
    public static Map<String, String> getStringMap(String key, Map<String, String> defValues) {
        String originString = mmkv.getString(key, null);
        if (originString != null) {
            JSONObject jo;
            try {
                jo = new JSONObject(originString);
                ArrayMap<String, String> resultMap = new ArrayMap<>();
                Iterator<String> keys = jo.keys();
                while (keys.hasNext()) {
                    String keyOfObject = keys.next();
                    resultMap.put(keyOfObject, jo.getString(keyOfObject));
                }
                return resultMap;
            } catch (Exception e) {
                return defValues;
            }
        } else {
            return defValues;
        }
    }

    /**
     * Unlike the other accessors this is an instance method, so calling it needs a LocalStorage
     * object. It still reads the shared static default store.
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return mmkv.decodeParcelable(key, tClass);
    }

    public static byte[] getByteArray(String key, byte[] defValue) {
        return mmkv.getBytes(key, defValue);
    }

    public static void setByteArray(String key, byte[] value) {
        mmkv.putBytes(key, value);
    }

    public static void remove(String key) {
        mmkv.remove(key);
    }

    /**
     * Wipes the default, "serviceNotice" and "drew_data" stores. Because "drew_data" is also the
     * MySharedPreferencesUtils store, its data is cleared as well.
     */
    public static void clear() {
        mmkv.clear();
        getHomeMmkv().clear();
        getAuthMmkv().clear();
    }
}
