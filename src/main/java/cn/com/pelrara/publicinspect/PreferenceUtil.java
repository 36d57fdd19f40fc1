/*
 * Reads and writes strings in private SharedPreferences files, using the context that
 * AppContextManager holds. Lists are stored as a JSON array of {class, item} pairs so that getList
 * can rebuild each item with its own runtime class. The many methods with the same signature are
 * aliases that all end in getString, putString, getStrings, putStrings, putList or getList. Writes
 * use commit(), so they finish before the method returns.
 */
package cn.com.pelrara.publicinspect;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * <SharedPreferences 读写工具，第一个参数为配置文件名>
 * 列表以 JSON 保存，每一项记下自己的类名，读出时还原为同一类的对象。
 */
public final class PreferenceUtil
{
    private static final Gson gson = new Gson();

    private PreferenceUtil()
    {
    }

    private static SharedPreferences prefs(String name)
    {
        // Each call looks the file up again. AppContextManager must already hold a context here.
        return AppContextManager.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue)
    {
        return prefs(name).getString(key, defValue);
    }

    public static String get(String name, String key, String defValue)
    {
        return getString(name, key, defValue);
    }

    public static String getValue(String name, String key, String defValue)
    {
        return getString(name, key, defValue);
    }

    public static String getPreference(String name, String key, String defValue)
    {
        return getString(name, key, defValue);
    }

    public static void putString(String name, String key, String value)
    {
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        prefs(name).edit().putString(key, value).commit();
    }

    public static void put(String name, String key, String value)
    {
        putString(name, key, value);
    }

    public static void putValue(String name, String key, String value)
    {
        putString(name, key, value);
    }

    /** 按 keys 的顺序读出各值，没有的值为 "" */
    public static String[] getStrings(String name, String[] keys)
    {
        // The result has one slot per key, in the same order. For example, keys {a, b} with only a
        // stored give {stored a, ""}.
        SharedPreferences sp = prefs(name);
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++)
        {
            values[i] = sp.getString(keys[i], "");
        }
        return values;
    }

    public static String[] getStringArray(String name, String[] keys)
    {
        return getStrings(name, keys);
    }

    public static String[] getValues(String name, String[] keys)
    {
        return getStrings(name, keys);
    }

    public static String[] getPreferenceArray(String name, String[] keys)
    {
        return getStrings(name, keys);
    }

    public static void putStrings(String name, String[] keys, String[] values)
    {
        SharedPreferences.Editor editor = prefs(name).edit();
        for (int i = 0; i < keys.length; i++)
        {
            // Null keys are skipped, but values must be at least as long as keys or the loop
            // throws ArrayIndexOutOfBoundsException. All puts go into one edit and are committed
            // together.
            if (keys[i] != null)
            {
                editor.putString(keys[i], values[i]);
            }
        }
        editor.commit();
    }

    public static void putValues(String name, String[] keys, String[] values)
    {
        putStrings(name, keys, values);
    }

    public static void putList(String name, String key, List list)
    {
        JsonArray array = new JsonArray();
        for (Object item : list)
        {
            JsonObject entry = new JsonObject();
            // The runtime class name is stored rather than the declared type, so a subclass such
            // as PoiType comes back as itself. A null element throws here.
            entry.addProperty("class", item.getClass().getName());
            entry.add("item", gson.toJsonTree(item));
            array.add(entry);
        }
        // An empty list is stored as "[]", which getList reads back as an empty list.
        putString(name, key, array.toString());
    }

    public static void saveList(String name, String key, List list)
    {
        putList(name, key, list);
    }

    /** 读出 putList 保存的列表；没有保存过时为空列表 */
    public static <T> List<T> getList(String name, String key)
    {
        List<T> list = new ArrayList<T>();
        String json = getString(name, key, "");
        // A missing key and an empty stored string both give an empty list without any parsing.
        if (json.length() == 0)
        {
            return list;
        }
        try
        {
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray())
            {
                JsonObject entry = element.getAsJsonObject();
                // Class.forName loads the stored name. A class that can no longer be found ends
                // the loop through ClassNotFoundException.
                Class<?> type = Class.forName(entry.get("class").getAsString());
                // The cast is unchecked. A caller who asks for the wrong T only fails later, when
                // it reads an item.
                list.add((T) gson.fromJson(entry.get("item"), type));
            }
        }
        catch (ClassNotFoundException ex)
        {
            // Items read before the failing entry stay in the list, so a partial list can come
            // back. For example, [{PoiType entry}, {unknown class entry}] gives one item.
            // Malformed JSON or a missing class or item field is not caught here and propagates as
            // a runtime exception.
            AppLog.error("[PreferenceUtil]", "[getList]" + name + "/" + key, ex);
        }
        return list;
    }

    public static <T> List<T> loadList(String name, String key)
    {
        return getList(name, key);
    }

    public static <T> List<T> getPoiTypes(String name, String key)
    {
        return getList(name, key);
    }
}
