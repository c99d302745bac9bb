/*
 * Offers a SharedPreferences-style static API over the MMKV store with ID "drew_data", choosing
 * the typed MMKV call from the runtime class of the value or default passed in. init must run
 * before any other method because it is what opens the store. Each Context overload only delegates
 * to the context-free method, and get additionally returns the default when context is null. The
 * nested SharedPreferencesCompat writes SharedPreferences edits, using apply when Editor has it
 * and commit otherwise.
 */
package io.drew.education.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/*
 * @des 类似SharedPreferences的使用方式的MMKV类、简单高效的存储方式
 * 应当仅调用Init来初始化MMKV，其它的方法不应再调用。
 */
@Deprecated
public class MySharedPreferencesUtils {
    /**
     * This is the same ID as LocalStorage's authMmkv, so both classes share one store.
     */
    public static final String FILE_NAME = "drew_data";
    /**
     * Stays null until init runs.
     */
    private static MMKV mmkv;

    /**
     * 初始化方法
     */
    public static void init() {
        mmkv = MMKV.mmkvWithID(FILE_NAME);
    }

    @Deprecated
    public static void put(Context context, String key, Object object) {
        put(key, object);
    }

    /**
     * * 存储
     */
        public static void put(String key, Object object) {
            if (object instanceof String) {
                mmkv.putString(key, (String) object);
            } else if (object instanceof Integer) {
                mmkv.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                mmkv.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                mmkv.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                mmkv.putLong(key, (Long) object);
            } else {
                mmkv.putString(key, object.toString());
            }
        }

    @Deprecated
    public static Object get(Context context, String key, Object defaultObject) {
        // With a null context the store is never read and defaultObject is returned unchanged.
        if (context == null) {
            return defaultObject;
        }
        return get(key, defaultObject);
    }

    /**
     * * 获取保存的数据
     */
    public static Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return mmkv.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mmkv.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mmkv.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mmkv.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mmkv.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    @Deprecated
    public static void remove(Context context, String key) {
        remove(key);
    }


    /**
     * * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        mmkv.remove(key);
    }

    @Deprecated
    public static void clear(Context context) {
        clear();
    }

    /**
     * * 清除所有数据
     */
    public static void clear() {
        mmkv.clear();
    }

    @Deprecated
    public static boolean contains(Context context, String key) {
        return contains(key);
    }

    /**
     * * 查询某个key是否存在
     */
    public static boolean contains(String key) {
        return mmkv.contains(key);
    }

    @Deprecated
    public static Map<String, ?> getAll(Context context) {
        return getAll();
    }

    /**
     * * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        return mmkv.getAll();
    }

    /**
     * * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    public static class SharedPreferencesCompat {
        /**
         * Resolved once, when SharedPreferencesCompat is first loaded. It holds null if Editor has
         * no public apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
