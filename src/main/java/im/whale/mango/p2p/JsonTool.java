/*
 * Static helpers that convert between JSON text, Gson trees and Java objects, each call using a
 * fresh default Gson. The getObject, getJsonString and toJson helpers let Gson exceptions
 * propagate. The rest catch failures and return a fallback instead: null for objects and arrays,
 * an empty or partly filled list for lists, and 0 or false for primitives. The keyed create
 * overloads reuse dataobj to parse text or step into a named child object. getMapFromJson uses
 * org.json rather than Gson, and getMapFromObj is built on it.
 */
package im.whale.mango.p2p;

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
    /**
     * No shared instance is kept, so every helper uses default Gson settings with no custom
     * adapters.
     */
    private static Gson getGson() {
        return new Gson();
    }

    public static <T> T getObject(String s, Class<T> clazz) {
        Gson gson = getGson();
        return gson.fromJson(s, clazz);
    }

    /**
     * Converts one type into another by a JSON round trip, for example a Map into a bean whose
     * field names match its keys. Null or empty text becomes "", which Gson turns into null.
     */
    public static <T> T getObject(Object obj, Class<T> clazz) {
        Gson gson = getGson();
        String s = gson.toJson(obj);
        s = !TextUtils.isEmpty(s) ? s : "";
        return gson.fromJson(s, clazz);
    }

    /**
     * Same round trip as the Class overload, but targets a generic type such as a List of beans.
     * The caller must cast the Object result.
     */
    public static Object getObject(Object obj, TypeToken<?> typeOfT) {
        Gson gson = getGson();
        String s = gson.toJson(obj);
        s = !TextUtils.isEmpty(s) ? s : "";
        return gson.fromJson(s, typeOfT.getType());
    }

    /**
     * Empty or null input is replaced with "", so the result is null rather than an exception.
     */
    public static Object getObject(String s, TypeToken<?> typeOfT) {
        Gson gson = getGson();
        s = !TextUtils.isEmpty(s) ? s : "";
        return gson.fromJson(s, typeOfT.getType());
    }

    /**
     * Gson writes a null argument as the text "null", not as an empty string.
     */
    public static <T> String getJsonString(T t) {
        Gson gson = getGson();
        String s = gson.toJson(t);
        return !TextUtils.isEmpty(s) ? s : "";
    }

    /**
     * json字符串转换成键值对
     */
    public static Map<String, String> getMapFromJson(String jsonObjString) {
        // Returns null, not an empty map, for null or empty input and for text that is not a JSON
        // object.
        if (TextUtils.isEmpty(jsonObjString)) {
            return null;
        }
        Map<String, String> map = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonObjString);
            Iterator<String> keyIter = jsonObj.keys();
            String key;
            String value;
            map = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // Values are flattened with toString: 5 becomes "5", a nested object becomes its
                // JSON text, and a JSON null becomes "null".
                value = jsonObj.get(key).toString();
                // Only entries whose text is empty are dropped, so {"a":"","b":1} yields {b=1}.
                if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return map;
    }

    /**
     * 对象转换成键值对
     */
    public static Map<String, String> getMapFromObj(Object obj) {
        // A null object serializes to "null", which JSONObject rejects, so the result is null.
        return getMapFromJson(getJsonString(obj));
    }

    public static <T> T create(String gsonStr, Class<T> clazz) {
        if (TextUtils.isEmpty(gsonStr)) {
            return null;
        }
        T resp = null;
        try {
            Gson gson = new Gson();
            resp = gson.fromJson(gsonStr, clazz);
        } catch (Throwable e) {

        }
        return resp;
    }

    public static <T> List<T> createList(JsonObject json, String field, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonArray array = json.getAsJsonArray(field);
            // A missing field gives an empty list. A field that is not an array throws and is
            // caught, which also gives an empty list.
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    result.add(gson.<T>fromJson(array.get(i), clazz));
                }
            }
        } catch (Throwable e) {

        }
        return result;
    }

    public static <T> List<T> createList(String str, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        try {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            // Null, malformed or non-array text throws here, and the method returns an empty list.
            JsonArray array = parser.parse(str).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                result.add(gson.<T>fromJson(array.get(i), clazz));
            }
        } catch (Throwable e) {

        }
        return result;
    }

    public static <T> List<T> createList(JsonElement json, String field, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // The JsonElement must be an object; otherwise the catch returns the list as built so
            // far, which is empty at this point.
            JsonArray array = json.getAsJsonObject().getAsJsonArray(field);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    result.add(gson.<T>fromJson(array.get(i), clazz));
                }
            }
        } catch (Throwable e) {

        }
        return result;
    }

    public static <T> T create(JsonElement item, Class<T> clazz) {
        T resp = null;
        try {
            Gson gson = new Gson();
            resp = gson.fromJson(item, clazz);
        } catch (Throwable e) {

        }

        return resp;
    }

    /**
     * Parses result, takes the child object under key and maps it to clazz. If dataobj yields
     * null, Gson returns null too.
     */
    public static <T> T create(String result, String key, Class<T> clazz) {
        T resp = null;
        try {
            JsonObject json = dataobj(result, key);
            Gson gson = new Gson();
            resp = gson.fromJson(json, clazz);
        } catch (Throwable e) {

        }

        return resp;
    }

    /**
     * Like the String version, but starts from an already parsed element.
     */
    public static <T> T create(JsonElement json, String key, Class<T> clazz) {
        T resp = null;
        try {
            JsonObject obj = dataobj(json, key);
            Gson gson = new Gson();
            resp = gson.fromJson(obj, clazz);
        } catch (Throwable e) {

        }
        return resp;
    }

    //返回字符串数组
    public static String[] getStringArray(JsonObject json, String field) {
        String[] strings = null;
        try {
            // A missing field gives a null array here, and the resulting exception makes the
            // method return null. A non-string element does the same, so no partial array is ever
            // returned.
            JsonArray array = json.getAsJsonArray(field);
            strings = new String[array.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = array.get(i).getAsString();
            }
        } catch (Throwable e) {
            return null;
        }
        return strings;
    }

    //返回字符串
    public static String getString(JsonElement json, String field) {
        try {
            // Non-string primitives come back in string form (5 gives "5"). A JSON null or nested
            // value fails getAsString, and the method returns null.
            JsonElement item = json.getAsJsonObject().get(field);
            if (item == null) {
                return null;
            } else {
                return item.getAsString();
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Returns 0 for a missing field and for values that cannot convert, so a stored 0 cannot be
     * told apart from a failure. A string "12" converts to 12.
     */
    public static int getInt(JsonObject json, String field) {
        try {
            JsonElement item = json.get(field);
            if (item == null) {
                return 0;
            } else {
                return item.getAsInt();
            }
        } catch (Throwable e) {

        }
        return 0;
    }

    //返回float
    public static float getFloat(JsonObject json, String field) {
        try {
            JsonElement item = json.get(field);
            if (item == null) {
                return 0;
            } else {
                return item.getAsFloat();
            }
        } catch (Throwable e) {

        }
        return 0;
    }

    //返回boolean
    public static boolean getBoolean(JsonObject json, String field) {
        try {
            JsonElement item = json.get(field);
            if (item == null) {
                return false;
            } else {
                return item.getAsBoolean();
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Returns null when the key is absent or when its value is not a JSON object.
     */
    public static <T> T create(JsonObject json, String key, Class<T> clz) {
        T resp = null;
        try {
            JsonElement item = json.get(key);
            if (item == null) {
                return resp;
            }
            Gson gson = new Gson();
            resp = gson.fromJson(item.getAsJsonObject(), clz);

        } catch (Throwable e) {
            return null;
        }

        return resp;
    }

    /**
     * Logs and returns null when the text does not parse or is not a JSON object.
     */
    public static JsonObject dataobj(String result) {
        try {
            JsonParser parse = new JsonParser();
            JsonObject json = parse.parse(result).getAsJsonObject();
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonObject dataobj(String result, String key) {
        try {
            JsonParser parse = new JsonParser();
            JsonObject json = parse.parse(result).getAsJsonObject();
            // Gson returns null for an absent key here. A value that is not an object throws and
            // falls through to return null.
            json = json.getAsJsonObject(key);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonObject dataobj(JsonElement item, String key) {
        try {
            JsonObject json = item.getAsJsonObject();
            json = json.getAsJsonObject(key);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as the other keyed dataobj overloads, without any parsing step.
     */
    public static JsonObject dataobj(JsonObject json, String key) {
        try {
            json = json.getAsJsonObject(key);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null for an absent key, and null after logging for a value that is not an array.
     */
    public static JsonArray dataArray(JsonObject json, String key) {
        try {
            JsonArray array = json.getAsJsonArray(key);
            return array;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getJsonString, this applies no empty-text guard; otherwise it behaves the same.
     */
    public static String toJson(Object src) {
        Gson gson = new Gson();
        String result = gson.toJson(src);
        return result;
    }
}
