/*
 * Turns JSON strings, elements and objects into model objects, lists, maps, arrays and single
 * field values with Gson. Nearly every method catches its own failure, logs or reports it, and
 * returns a fallback such as null, an empty or partly filled list or map, or a given default, so
 * callers must check results and not expect exceptions. The keyed create variants pick a nested
 * object through dataobj before mapping it. The JsonElement list builders also hand each raw item
 * to models that are GsonItem. Each call builds a new Gson with default settings.
 */
package com.tellalor.framework.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tellalor.FLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ModelUtils {
    // 创建对象
    public static <T> T create(String json, Class<T> clazz) {
        // Empty or null input returns null without a report. Malformed JSON is reported and also
        // gives null, so a caller cannot tell the two cases apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建对象
    public static <T> T create(String json, TypeToken<T> token) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The TypeToken form keeps generic types such as a list of models, which a Class
            // cannot carry.
            return new Gson().fromJson(json, token.getType());
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建对象列表
    public static <T> List<T> createList(JsonObject data, String key, Class<T> clazz) {
        // The list is built before the try, so a failure partway returns the items parsed so far.
        // For example, [a, b, bad] gives two items and one report. A missing key gives an empty
        // list with no report, and a non-array value throws on the cast and gives an empty list.
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray jsonArray = data.getAsJsonArray(key);
            if (jsonArray!=null) {
                for (int i=0; i<jsonArray.size(); i++) {
                    T t = gson.fromJson(jsonArray.get(i), clazz);
                    list.add(t);
                }
            }
        } catch (Throwable t) {
            FLog.reportThrowable(t);
        }
        return list;
    }

    // 创建对象列表
    public static <T> List<T> createList(JsonObject data, String key, TypeToken<T> token) {
        // Same flow as the Class version, mapping each item to the token's type.
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray jsonArray = data.getAsJsonArray(key);
            if (jsonArray!=null) {
                for (int i=0; i<jsonArray.size(); i++) {
                    T t = gson.fromJson(jsonArray.get(i), token.getType());
                    list.add(t);
                }
            }
        } catch (Throwable t) {
            FLog.reportThrowable(t);
        }
        return list;
    }

    // 创建对象列表
    public static <T> List<T> createList(String json, Class<T> clazz) {
        // Here the whole string must be a JSON array. A null string or a top-level object throws
        // inside and returns an empty list.
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                T t = gson.fromJson(jsonArray.get(i), clazz);
                list.add(t);
            }
        } catch (Throwable t) {
            FLog.reportThrowable(t);
        }
        return list;
    }

    // 创建对象列表
    public static <T> List<T> createList(String json, TypeToken<T> token) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                T t = gson.fromJson(jsonArray.get(i), token.getType());
                list.add(t);
            }
        } catch (Throwable t) {
            FLog.reportThrowable(t);
        }
        return list;
    }

    // 创建对象列表
    public static <T> List<T> createList(JsonElement json, String key, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // A non-object element throws and gives an empty list, as does a missing key, but the
            // missing key is not reported.
            JsonArray jsonArray = json.getAsJsonObject().getAsJsonArray(key);
            if (jsonArray!=null) {
                for (int i=0; i<jsonArray.size(); i++) {
                    T t = gson.fromJson(jsonArray.get(i), clazz);
                    list.add(t);
                }
            }
        } catch (Throwable t) {
            FLog.reportThrowable(t);
        }
        return list;
    }

    // 创建对象列表
    public static <T> List<T> createList(JsonElement json, String key, TypeToken<T> token) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray jsonArray = json.getAsJsonObject().getAsJsonArray(key);
            if (jsonArray!=null) {
                for (int i=0; i<jsonArray.size(); i++) {
                    T t = gson.fromJson(jsonArray.get(i), token.getType());
                    list.add(t);
                }
            }
        } catch (Throwable t) {
            FLog.reportThrowable(t);
        }
        return list;
    }

    // 创建对象
    public static <T> T create(JsonElement json, Class<T> clazz) {
        // Gson maps a null element to null, so null input returns null without a report.
        try {
            Gson gson = new Gson();
            T bean = gson.fromJson(json, clazz);
            return bean;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建对象
    public static <T> T create(JsonElement json, TypeToken<T> token) {
        try {
            Gson gson = new Gson();
            T bean = gson.fromJson(json, token.getType());
            return bean;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建对象
    public static <T> T create(String result, String key, Class<T> clazz) {
        // dataobj returns null both for a missing key and for a parse failure, and Gson maps null
        // to null. So both cases return null here, and neither goes to FLog; dataobj prints its
        // own trace on a parse failure.
        try {
            JsonObject dataobj = dataobj(result,key);
            Gson gson = new Gson();
            T bean = gson.fromJson(dataobj, clazz);
            return bean;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建对象
    public static <T> T create(String result, String key, TypeToken<T> typeToken) {
        try {
            JsonObject dataobj = dataobj(result,key);
            Gson gson = new Gson();
            T bean = gson.fromJson(dataobj, typeToken.getType());
            return bean;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建对象
    public static <T> T create(JsonElement json, String key, Class<T> clazz) {
        try {
            // Same as the string form, but the root is an already parsed element.
            JsonObject dataobj = dataobj(json,key);
            Gson gson = new Gson();
            T bean = gson.fromJson(dataobj, clazz);
            return bean;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建对象
    public static <T> T create(JsonElement json, String key, TypeToken<T> typeToken) {
        try {
            JsonObject dataobj = dataobj(json,key);
            Gson gson = new Gson();
            T bean = gson.fromJson(dataobj, typeToken.getType());
            return bean;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建数组
    public static String[] getStringArray(JsonObject data, String key) {
        // A missing key leaves arr null, so size throws and the method reports and returns null.
        // An empty array gives a zero-length array. Numbers convert to text, for example 3 becomes
        // "3".
        try {
            JsonArray arr = data.getAsJsonArray(key);
            String[] ss = new String[arr.size()];
            for (int i=0; i<ss.length; i++) {
                ss[i] = arr.get(i).getAsString();
            }
            return ss;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 获取字段值
    public static String getString(JsonElement json, String key) {
        return getString(json, key, null);
    }

    // 获取字段值
    public static String getString(JsonElement json, String key, String def) {
        try {
            JsonObject jo = json.getAsJsonObject();
            JsonElement je = jo.get(key);
            if (je==null) {
                return def;
            }
            // getAsString also turns numbers and booleans into text. A key holding JSON null
            // throws here and falls to the default, with a report.
            return je.getAsString();
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return def;
        }
    }

    // 获取字段值
    public static int getInt(JsonObject json, String key) {
        return getInt(json, key, 0);
    }

    // 获取字段值
    public static int getInt(JsonObject json, String key, int def) {
        try {
            JsonElement je = json.get(key);
            if (je==null) {
                return def;
            }
            // A string value such as "12" parses to 12, but "1.5" or "abc" throws and returns the
            // default, with a report.
            return je.getAsInt();
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return def;
        }
    }

    // 获取字段值
    public static float getFloat(JsonObject json, String key) {
        return getFloat(json, key, 0);
    }

    // 获取字段值
    public static float getFloat(JsonObject json, String key, float def) {
        try {
            JsonElement je = json.get(key);
            if (je==null) {
                return def;
            }
            return je.getAsFloat();
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return def;
        }
    }

    // 获取字段值
    public static boolean getBoolean(JsonObject json, String key) {
        return getBoolean(json, key, false);
    }

    // 获取字段值
    public static boolean getBoolean(JsonObject json, String key, boolean def) {
        try {
            JsonElement je = json.get(key);
            if (je==null) {
                return def;
            }
            // A string value is parsed by Boolean.parseBoolean, so "true" gives true and any other
            // text gives false without throwing.
            return je.getAsBoolean();
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return def;
        }
    }

    // 创建对象
    public static <T> T create(JsonObject json, String key, Class<T> clazz) {
        // A missing key or a non-object value gives null. Unlike the other create methods,
        // failures here only go to the debug log.
        try {
            JsonElement jo = json.get(key);
            if (jo==null) {
                return null;
            }
            JsonObject dataobj = jo.getAsJsonObject();
            Gson gson = new Gson();
            T bean = gson.fromJson(dataobj, clazz);
            return bean;
        } catch (Throwable t) {
            FLog.d(FLog.getStackTraceString(t));
            return null;
        }
    }

    // 创建对象
    public static <T> T create(JsonObject json, String key, TypeToken<T> typeToken) {
        try {
            JsonElement jo = json.get(key);
            if (jo==null) {
                return null;
            }
            JsonObject dataobj = jo.getAsJsonObject();
            Gson gson = new Gson();
            T bean = gson.fromJson(dataobj, typeToken.getType());
            return bean;
        } catch (Throwable t) {
            FLog.d(FLog.getStackTraceString(t));
            return null;
        }
    }

    // 获取数据体
    public static JsonObject dataobj(String result) {
        try {
            JsonParser parser = new JsonParser();
            // A top-level array or a parse error prints the trace and returns null.
            JsonObject root = parser.parse(result).getAsJsonObject();
            return root;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取数据体
    public static JsonObject dataobj(String result, String key) {
        try {
            JsonParser parser = new JsonParser();
            JsonObject root = parser.parse(result).getAsJsonObject();
            // A missing key returns null with no error. A value that is not an object throws on
            // the cast, is caught, and also returns null.
            JsonObject data = root.getAsJsonObject(key);
            return data;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取数据体
    public static JsonObject dataobj(JsonElement root, String key) {
        try {
            JsonObject data = root.getAsJsonObject().getAsJsonObject(key);
            return data;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取数据体
    public static JsonObject dataobj(JsonObject root, String key) {
        try {
            JsonObject data = root.getAsJsonObject(key);
            return data;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取数据体
    public static JsonArray dataArray(JsonObject root, String key) {
        try {
            // A missing key gives null. A non-array value throws on the cast and is caught.
            JsonArray data = root.getAsJsonArray(key);
            return data;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        // Has no catch, so Gson errors reach the caller. A null object serializes to the text
        // "null".
        return new Gson().toJson(object);
    }

    /**
     * After mapping, each item that is a GsonItem also gets its raw element through setData. Items
     * mapped to null are not GsonItem and are added as null.
     */
    public static <T> List<T> createList(JsonElement json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new GsonBuilder().create();
            JsonArray jsonArray = json.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement item = jsonArray.get(i);
                Object model = gson.fromJson(item, clazz);
                if (model instanceof GsonItem) {
                    GsonItem gsonItem = (GsonItem) model;
                    gsonItem.setData(item);
                }
                list.add((T) model);
            }
        } catch (Throwable t) {
            FLog.reportThrowable(t);
        }
        return list;
    }

    /**
     * Same flow as the Class version, using the token's type for each item.
     */
    public static <T> List<T> createList(JsonElement json, TypeToken<T> token) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new GsonBuilder().create();
            JsonArray jsonArray = json.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement item = jsonArray.get(i);
                Object model = gson.fromJson(item, token.getType());
                if (model instanceof GsonItem) {
                    GsonItem gsonItem = (GsonItem) model;
                    gsonItem.setData(item);
                }
                list.add((T) model);
            }
        } catch (Throwable t) {
            FLog.reportThrowable(t);
        }
        return list;
    }

    public static <T> HashMap<String, T> createHashMap(JsonObject data, String key, Class<T> clazz) {
        HashMap<String, T> map = new HashMap<>();
        try {
            // A missing key makes get return null, so this throws and the method returns an empty
            // map. Each inner value goes through create: objects map to models, other values map
            // to null. For example, {"a":{...},"b":3} gives a to a model and b to null.
            JsonObject jObj = data.get(key).getAsJsonObject();
            Set<String> keys = jObj.keySet();
            for (String kk : keys) {
                T t = create(jObj, kk, clazz);
                map.put(kk, t);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return map;
    }

    public static <T> HashMap<String, List<T>> createHashMapList(JsonObject data, String key, Class<T> clazz) {
        HashMap<String, List<T>> map = new HashMap<>();
        try {
            JsonObject jObj = data.get(key).getAsJsonObject();
            Set<String> keys = jObj.keySet();
            for (String kk : keys) {
                // createList catches its own errors, so every inner key gets a list: non-array or
                // empty values get an empty one.
                List<T> t = createList(jObj, kk, clazz);
                map.put(kk, t);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return map;
    }

    // 创建数组
    public static String[] getStringArray(JsonElement data, String key) {
        try {
            // Same as the JsonObject form, but data must first be a JSON object, or null is
            // returned.
            JsonObject obj = data.getAsJsonObject();
            JsonArray arr = obj.getAsJsonArray(key);
            String[] ss = new String[arr.size()];
            for (int i=0; i<ss.length; i++) {
                ss[i] = arr.get(i).getAsString();
            }
            return ss;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 创建数组
    public static int[] getIntArray(JsonObject data, String key) {
        try {
            JsonArray arr = data.getAsJsonArray(key);
            int[] ss = new int[arr.size()];
            for (int i=0; i<ss.length; i++) {
                // Numeric strings such as "3" parse to ints. Any other item throws, and the whole
                // result becomes null.
                ss[i] = arr.get(i).getAsInt();
            }
            return ss;
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    /**
     * Java picks this overload for JsonObject arguments. Missing keys and failures return null.
     */
    public static String getString(JsonObject json, String key) {
        try {
            JsonElement je = json.get(key);
            if (je==null) {
                return null;
            }
            return je.getAsString();
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return null;
        }
    }

    // 获取字段值
    public static int getInt(JsonElement json, String key) {
        try {
            JsonElement je = json.getAsJsonObject().get(key);
            if (je==null) {
                // A missing key, a non-object element and a parse failure all give 0, the same as
                // a stored 0.
                return 0;
            }
            return je.getAsInt();
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return 0;
        }
    }

    // 获取字段值
    public static long getLong(JsonObject json, String key) {
        try {
            JsonElement je = json.get(key);
            if (je==null) {
                // Missing key and failed conversion both give 0, so 0 cannot tell them apart from
                // a stored zero.
                return 0L;
            }
            return je.getAsLong();
        } catch (Throwable t) {
            FLog.reportThrowable(t);
            return 0L;
        }
    }
}
