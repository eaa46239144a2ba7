/*
 * Describes one page-open request: a URL, an optional body map, an OpenConfig, and the ids of the
 * page and function that issued it. It can be built from a Flutter method call, from a map with
 * the keys toMap writes, or from a Parcel, and it can be written back out as a map or Parcel. The
 * URL is parsed lazily into the head before '?', a host-plus-path string and a query map, each
 * cached on first use. The query and body merge into one lookup map that the typed getters read,
 * and isWeb and isFlutter classify the request from the URL head.
 */
package com.tellalor.flutter.whale_page_router.router;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tellalor.flutter.whale_base_kit.utils.MapParser;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.Map;

public class OpenInfo implements Parcelable {
    public String fromPageId;
    public String fromFuncId;
    /**
     * Held only in memory: neither toMap nor the Parcel form carries it.
     */
    public OpenInfo.IResultCallback onResultCallback;

    private final String mUrl;
    private final Map mBody;
    private final OpenConfig mConfig;

    /**
     * Lazily filled caches that are never recomputed once set, so they reflect the body's contents
     * at first access.
     */
    private String mUrlHeadPart;
    private String mUrlHostPath;
    private Map mUrlQuery;
    private Map mAllQuery;

    public OpenInfo(String _url, Map _body){
        mUrl = _url;
        mBody = _body;
        mConfig = new OpenConfig();
        fromPageId = null;
        fromFuncId = null;
    }
    public OpenInfo(String _url){
        mUrl = _url;
        mBody = null;
        mConfig = new OpenConfig();
        fromPageId = null;
        fromFuncId = null;
    }

    /**
     * Empty or missing id strings leave the id fields null, so an empty id never reaches toMap; a
     * missing "config" argument yields a default OpenConfig.
     */
    public OpenInfo(MethodCall call){
        mUrl = call.argument("url");
        mBody = call.argument("body");
        mConfig = new OpenConfig(call.argument("config"));
        String s1 = call.argument("fromPageId");
        if (s1 != null && !s1.isEmpty()){ fromPageId = s1; }
        String s2 = call.argument("fromFuncId");
        if (s2 != null && !s2.isEmpty()){ fromFuncId = s2; }
    }

    /**
     * map must not be null, since the first get would throw NullPointerException.
     */
    public OpenInfo(Map map){
        mUrl = (String)map.get("url");
        mBody = (Map)map.get("body");
        mConfig = new OpenConfig((Map)map.get("config"));
        String s1 = (String) map.get("fromPageId");
        if (s1 != null && !s1.isEmpty()){ fromPageId = s1; }
        String s2 = (String) map.get("fromFuncId");
        if (s2 != null && !s2.isEmpty()){ fromFuncId = s2; }
    }


    /**
     * Reads in exactly the order writeToParcel writes: url, body map, config map, fromPageId,
     * fromFuncId. Changing only one side misaligns every later read.
     */
    protected OpenInfo(Parcel in) {
        mUrl = in.readString();
        mBody = in.readHashMap(HashMap.class.getClassLoader());
        mConfig = new OpenConfig(in.readHashMap(HashMap.class.getClassLoader()));
        String s1 = in.readString();
        if (s1 != null && !s1.isEmpty()){ fromPageId = s1; }
        String s2 = in.readString();
        if (s2 != null && !s2.isEmpty()){ fromFuncId = s2; }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeMap(mBody);
        dest.writeMap(mConfig.toMap());
        dest.writeString(fromPageId);
        dest.writeString(fromFuncId);
    }

    public static final Creator<OpenInfo> CREATOR = new Creator<OpenInfo>() {
        @Override
        public OpenInfo createFromParcel(Parcel in) {
            return new OpenInfo(in);
        }

        @Override
        public OpenInfo[] newArray(int size) {
            return new OpenInfo[size];
        }
    };

    public Map toMap(){
        Map tMap = new HashMap<>();
        if (mUrl != null) {
            tMap.put("url", mUrl);
        }
        if (mBody != null){
            tMap.put("body", mBody);
        }
        if (mConfig != null){
            tMap.put("config", mConfig.toMap());
        }
        if (fromPageId != null){
            tMap.put("fromPageId", fromPageId);
        }
        if (fromFuncId != null){
            tMap.put("fromFuncId", fromFuncId);
        }
        return tMap;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map getBody() {
        return mBody;
    }

    public OpenConfig getConfig() {
        return mConfig;
    }

    public String getUrlHeadPart(){
        if (mUrlHeadPart == null && mUrl != null){
            mUrlHeadPart = mUrl;
            if (mUrlHeadPart.contains("?")){
                int theIdx = mUrlHeadPart.indexOf('?');
                mUrlHeadPart = mUrlHeadPart.substring(0, theIdx);
            }
        }
        return mUrlHeadPart;
    }

    public String getUrlHostPath(){
        if (mUrlHostPath == null && mUrl != null){
            try{
                Uri theUrl = Uri.parse(mUrl);
                mUrlHostPath = theUrl.getHost() + theUrl.getPath();
            } catch (Exception exception){
                exception.printStackTrace();
            }
        }
        return mUrlHostPath;
    }

    public Map getUrlQuery() {
        if (mUrlQuery == null){
            mUrlQuery = new HashMap();

            try{
                if (mUrl != null){
                    Uri theUrl = Uri.parse(mUrl);
                    // For a repeated key, getQueryParameter gives only the first decoded value. A
                    // parse failure is logged and leaves the map empty or partly filled, and that
                    // result stays cached.
                    for (String tt: theUrl.getQueryParameterNames()){
                        String tv = theUrl.getQueryParameter(tt);
                        mUrlQuery.put(tt, tv);
                    }
                }
            } catch (Exception exception){
                exception.printStackTrace();
            }
        }
        return mUrlQuery;
    }

    public Map getAllQuery(){
        if (mAllQuery == null){
            mAllQuery = new HashMap();
            // URL query entries go in first and body entries second, so the body wins on a shared
            // key: "?id=3" with body {id: 5} gives id 5.
            mAllQuery.putAll(getUrlQuery());
            if (mBody != null){
                mAllQuery.putAll(mBody);
            }
        }
        return mAllQuery;
    }

    public Object getObject(String key){
        return getAllQuery().get(key);
    }

    public String getString(String key, String def){
        return MapParser.getString(getAllQuery(), key, def);
    }

    public boolean getBool(String key, boolean def){
        return MapParser.getBoolean(getAllQuery(), key, def);
    }

    public int getInt(String k, int def){
        return MapParser.getInt(getAllQuery(), k, def);
    }

    public long getLong(String key, long def){
        return MapParser.getLong(getAllQuery(), key, def);
    }

    public double getFloat(String key, double def){
        return MapParser.getFloat(getAllQuery(), key, def);
    }

    public boolean isWeb(){
        String tVal = getUrlHeadPart();
        if (tVal != null){
            // Any head starting with "http" counts, which covers https; the isd/web URL must match
            // exactly.
            if (tVal.startsWith("http")){ return true; }
            if (tVal.equals("whale://isd/web")){ return true; }
        }
        return false;
    }

    public boolean isFlutter(){
        String tVal = getUrlHeadPart();
        if (tVal != null && tVal.startsWith("whale://flutter/")){
            return true;
        }
        return getBool("flutter", false);
    }

    public interface IResultCallback{
        void onResult(String code, Map ret);
    }
}
