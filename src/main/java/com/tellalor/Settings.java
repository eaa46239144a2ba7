/*
 * Lazily created singleton cache of settings, loaded from SettingTable into a ConcurrentHashMap
 * when it is constructed. Reads consult only the map, under the key group + "_" + key, so an empty
 * group gives keys such as "_jid". set writes the map and then the table. delete and deleteAll
 * touch only the table, and remove touches only the map, so the two can diverge until init
 * reloads.
 */
package com.tellalor;

import android.text.TextUtils;
import android.util.Log;

import com.tellalor.base.db.table.SettingTable;

import java.util.concurrent.ConcurrentHashMap;

public class Settings {

    public final static String KEY_ID = "jid";
    
    private SettingTable setting;
    private ConcurrentHashMap<String, String> mData = new ConcurrentHashMap<>();
    private static volatile Settings _instance = null;

    /**
     * The method is synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized Settings get() {
        if(_instance == null) {
            _instance = new Settings();
        }
        return _instance;
    }

    private Settings() {
        this.setting = new SettingTable(XApp.app());
        init();
    }

    /**
     * Clears and refills the map from the table; calling it again discards map entries that were
     * never written to the table.
     */
    public void init() {
        Log.w("TEST", ">> Settings load!!!!!!!!!!");
        if(!mData.isEmpty()) {
            mData.clear();
        }
        setting.getAll(mData);
        for(String key : mData.keySet()) {
            Log.w("TEST", ">>" + key + ":" + mData.get(key));
        }
    }

    public boolean getBoolean(String group, String key, boolean defaultValue) {
        // Any stored text other than "true", ignoring case, parses to false.
        return Boolean.parseBoolean(get(group, key, defaultValue));
    }
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.getBoolean("", key, defaultValue);
    }

    public float getFloat(String group, String key, float defaultValue) {
        // Numeric getters throw NumberFormatException when the stored text is not a valid number.
        // The default makes a round trip through String.valueOf.
        return Float.valueOf(get(group, key, defaultValue));
    }
    public float getFloat(String key, float defaultValue) {
        return this.getFloat("", key, defaultValue);
    }
    public int getInt(String group, String key, int defaultValue) {
        return Integer.valueOf(get(group, key, defaultValue));
    }
    public int getInt(String key, int defaultValue) {
        return this.getInt("", key, defaultValue);
    }

    public byte getByte(String group, String key, byte defaultValue) {
        return Byte.valueOf(get(group, key, defaultValue));
    }
    public byte getByte(String key, byte defaultValue) {
        return this.getByte("", key, defaultValue);
    }
    
    public long getLong(String group, String key, long defaultValue) {
        return Long.valueOf(get(group, key, defaultValue));
    }
    public long getLong(String key, long defaultValue) {
        return this.getLong("", key, defaultValue);
    }

    public String getString(String group, String key, String defaultValue) {
        return get(group, key, defaultValue);
    }
    public String getString(String key, String defaultValue) {
        return this.get("", key, defaultValue);
    }
    
    public String get(String key, Object defaultValue) {
        return get("", key, defaultValue);
    }

    /**
     * Example: get("net", "port", 80) looks up "net_port". If that key is missing, empty or the
     * literal text "null", the result is "80".
     */
    public String get(String group, String key, Object defaultValue) {
        String key_ = group+"_"+key;
        if(mData.containsKey(key_)) {
            String v =  mData.get(key_);
            if(!TextUtils.isEmpty(v)&& !TextUtils.equals(v, "null")) {
                return v;
            }
        }
        return String.valueOf(defaultValue);
    }
    
    /**
     * Takes the full map key, with no group prefix added; an entry set with an empty group must be
     * checked as "_name".
     */
    public boolean contains(String key) {
        return mData.containsKey(key);
    }
    
    public void remove(String key) {
        mData.remove(key);
    }
    
    /**
     * The value is stored as String.valueOf, so null becomes "null", which get treats as absent.
     * The map is updated even if both table writes fail. The result is true when update succeeds,
     * and otherwise the result of add.
     */
    public boolean set(String group, String key, Object value) {
        mData.put(group+"_"+key, String.valueOf(value));
        if(!setting.update(group, key, String.valueOf(value))) {
            return setting.add(group, key, String.valueOf(value));
        } else {
            return true;
        }
    }
    
    public boolean set(String key, Object value) {
        return set("", key, value);
    }

    public int delete(String group) {
        return setting.delete(group);
    }

    public int deleteAll() {
        return setting.deleteAll();
    }

    public long getId() {
        // The value is stored under "_jid", since KEY_ID uses the empty group; 0 means no id has
        // been set.
        return getLong(KEY_ID, 0l);
    }
    public void setId(long id) {
        set(KEY_ID, id);
    }
}
