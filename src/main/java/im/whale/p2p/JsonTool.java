/*
 * Static helpers around Gson and org.json that convert between JSON text, Gson trees, typed
 * objects and string maps, and read single fields by key. Each call builds a fresh Gson, so
 * nothing is shared between calls. Most methods catch failures and return null, 0, false or an
 * empty list. The getObject overloads, getJsonString and toJson let Gson's exceptions through.
 */
package im.whale.p2p;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonTool {

    private static Gson getGson() {
        return new Gson();
    }

    public static <T> T getObject(String str, Class<T> classOfT) {
        return getGson().fromJson(str, classOfT);
    }

    /**
     * Round-trips obj through JSON text to copy it into another class; fields match by JSON name,
     * and those absent from the source keep the target's defaults.
     */
    public static <T> T getObject(Object obj, Class<T> classOfT) {
        Gson g = getGson();
        String str = g.toJson(obj);
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        return g.fromJson(str, classOfT);
    }

    /**
     * Same round trip, but the TypeToken keeps generic element types, such as those of a list; the
     * caller must cast the result.
     */
    public static Object getObject(Object obj, TypeToken typeToken) {
        Gson g = getGson();
        String str = g.toJson(obj);
        return g.fromJson(TextUtils.isEmpty(str) ? "" : str, typeToken.getType());
    }

    public static Object getObject(String str, TypeToken typeToken) {
        Gson g = getGson();
        return g.fromJson(TextUtils.isEmpty(str) ? "" : str, typeToken.getType());
    }

    public static <T> String getJsonString(T object) {
        Gson g = getGson();
        String str = g.toJson(object);
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * Reads only top-level keys, and each value becomes its toString text, so nested objects stay
     * as JSON strings; empty texts are dropped. For example, {"a":1,"b":"","c":{"d":2}} gives a=1
     * and c={"d":2}. Empty input or a parse error gives null.
     */
    public static Map<String, String> getMapFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator iter = object.keys();
            Map<String, String> retMap = new HashMap<>();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String value = object.get(key).toString();
                if (!TextUtils.isEmpty(value)) {
                    retMap.put(key, value);
                }
            }
            return retMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gson leaves out null fields by default, so those fields don't appear in the map.
     */
    public static Map<String, String> getMapFromObj(Object obj) {
        return getMapFromJson(getJsonString(obj));
    }

    /**
     * Empty input and any parse or mapping error both give null, so they can't be told apart.
     */
    public static <T> T create(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json))
            return null;

        try {
            return new Gson().fromJson(json, clazz);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A missing key gives an empty list. If the key holds a non-array, or an element fails to map,
     * the error is swallowed and the elements mapped before it are returned.
     */
    public static <T> List<T> createList(JsonObject object, String key, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray array = object.getAsJsonArray(key);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    T info = gson.fromJson(array.get(i), clazz);
                    list.add(info);
                }
            }
        } catch (Throwable t) {
        }
        return list;
    }

    /**
     * The whole string must be a JSON array; null, an object or bad text yields an empty list, and
     * a failing element cuts the list short there.
     */
    public static <T> List<T> createList(String jsonString, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new GsonBuilder().create();
            JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                final JsonElement jsonElement = array.get(i);
                T elem = gson.fromJson(jsonElement, clazz);
                list.add(elem);
            }
        } catch (Throwable e) {

        }
        return list;
    }

    public static <T> List<T> createList(JsonElement object, String key, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray array = object.getAsJsonObject().getAsJsonArray(key);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    T info = gson.fromJson(array.get(i), clazz);
                    list.add(info);
                }
            }
        } catch (Throwable t) {
        }
        return list;
    }


    public static <T> T create(JsonElement element, Class<T> clazz) {
        try {
            return new Gson().fromJson(element, clazz);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A missing key or bad JSON makes dataobj return null, and Gson maps a null tree to null.
     */
    public static <T> T create(String jsonString, String key, Class<T> clazz) {
        try {
            JsonObject dataObj = JsonTool.dataobj(jsonString, key);
            return new Gson().fromJson(dataObj, clazz);
        } catch (Throwable e) {
            return null;
        }
    }

    public static <T> T create(JsonElement element, String key, Class<T> clazz) {
        try {
            JsonObject dataObj = JsonTool.dataobj(element, key);
            return new Gson().fromJson(dataObj, clazz);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns null, not an empty array, when the key is missing or not an array, or when any
     * element is an object or array.
     */
    public static String[] getStringArray(JsonObject obj, String key) {
        try {
            JsonArray array = obj.getAsJsonArray(key);
            String[] str = new String[array.size()];
            for (int i = 0; i < str.length; i++) {
                str[i] = array.get(i).getAsString();
            }
            return str;

        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A missing key and a JSON null both give null; numbers come back as text, so 5 gives "5".
     */
    public static String getString(JsonElement obj, String key) {
        try {
            JsonElement value = obj.getAsJsonObject().get(key);
            if (value == null)
                return null;
            else
                return value.getAsString();

        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A missing or unconvertible value gives 0, which looks the same as a real zero; numeric
     * strings convert, so "12" gives 12 while "abc" gives 0.
     */
    public static int getInt(JsonObject obj, String key) {
        try {
            JsonElement value = obj.get(key);
            if (value == null)
                return 0;
            else
                return value.getAsInt();

        } catch (Throwable e) {
            return 0;
        }
    }

    public static float getFloat(JsonObject obj, String key) {
        try {
            JsonElement value = obj.get(key);
            if (value == null)
                return 0;
            else
                return value.getAsFloat();

        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * String values are parsed as booleans, so only a case-insensitive "true" gives true, and the
     * number 1 gives false.
     */
    public static boolean getBoolean(JsonObject obj, String key) {
        try {
            JsonElement value = obj.get(key);
            if (value == null)
                return false;
            else
                return value.getAsBoolean();

        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * A key holding a non-object makes getAsJsonObject throw, and that is reported as null, the
     * same as a missing key.
     */
    public static <T> T create(JsonObject object, String key, Class<T> clazz) {
        try {
            JsonElement element = object.get(key);
            if (element == null) {
                return null;
            }
            JsonObject obj = element.getAsJsonObject();
            return new Gson().fromJson(obj, clazz);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The top level must be an object; arrays, primitives or malformed text print a stack trace
     * and give null.
     */
    public static JsonObject dataobj(String json) {

        try {
            JsonParser parser = new JsonParser();
            return parser.parse(json).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing key gives null; a non-object value throws a ClassCastException, which is caught
     * and also gives null.
     */
    public static JsonObject dataobj(String json, String key) {

        try {
            JsonParser parser = new JsonParser();
            JsonObject all = parser.parse(json).getAsJsonObject();
            return all.getAsJsonObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonObject dataobj(JsonElement element, String key) {
        try {
            return element.getAsJsonObject().getAsJsonObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonObject dataobj(JsonObject element, String key) {
        try {
            return element.getAsJsonObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonArray dataArray(JsonObject element, String key) {
        try {
            return element.getAsJsonArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getJsonString, Gson's output is returned unchanged, with no empty-string
     * substitution.
     */
    public static String toJson(Object src) {
        Gson gson = new Gson();
        return gson.toJson(src);
    }
}
