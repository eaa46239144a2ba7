/*
 * Holds how a page is to be opened (style, background, status and bottom bar visibility, and
 * whether to animate) and converts it to and from a string-keyed map. Both directions use the same
 * keys, so a map produced by toMap and passed back through the map constructor gives the same
 * settings. Each field starts at the same default that the map constructor falls back to when a
 * key is absent.
 */
package com.tellalor.flutter.whale_page_router.router;

import com.tellalor.flutter.whale_base_kit.utils.MapParser;

import java.util.HashMap;
import java.util.Map;

public class OpenConfig {
    public enum OpenStyle {
        Push("Push"),
        Present("Present"),
        PresentFullScreen("PresentFullScreen"),
        Dialog("Dialog");
        public String value;
        OpenStyle(String _value){
            value = _value;
        }
    }

    public OpenStyle openStyle = OpenStyle.Push;
    public Boolean pageBgClear = false;
    public String pageBgColor = "";
    public Boolean hideStatusBar = false; //隐藏状态栏
    public Boolean hideBottomBar = true; //隐藏底部bar
    public Boolean hasOpenAnimation = true; //是否有打开动画

    public OpenConfig(){}
    /**
     * A null map leaves every field at its declared default, and openStyle stays Push unless the
     * map names a known style.
     */
    public OpenConfig(Map map){
        if (map != null){
            parseOpenStyle(map.get("openStyle"));
            pageBgClear = MapParser.getBoolean(map, "pageBgClear", false);
            pageBgColor = MapParser.getString(map, "pageBgColor", "");
            hideStatusBar = MapParser.getBoolean(map, "hideStatusBar", false);
            hideBottomBar = MapParser.getBoolean(map, "hideBottomBar", true);
            hasOpenAnimation = MapParser.getBoolean(map, "hasOpenAnimation", true);
        }
    }

    /**
     * The value is cast to String, so a non-string entry throws ClassCastException; an absent
     * value or an unknown name such as "Sheet" leaves openStyle unchanged.
     */
    private void parseOpenStyle(Object oValue){
        String sValue = (String)oValue;
        if (sValue == null){ return; }

        switch (sValue){
            case "Push":
                openStyle = OpenStyle.Push; break;
            case "Present":
                openStyle = OpenStyle.Present; break;
            case "PresentFullScreen":
                openStyle = OpenStyle.PresentFullScreen; break;
            case "Dialog":
                openStyle = OpenStyle.Dialog; break;
            default: break;
        }
    }

    public Map toMap(){
        Map tMap = new HashMap<String, Object>();
        tMap.put("openStyle", openStyle.value);
        tMap.put("pageBgClear", pageBgClear);
        // pageBgColor is left out only when null; an empty string is still written.
        if (pageBgColor != null){
            tMap.put("pageBgColor", pageBgColor);
        }
        tMap.put("hideStatusBar", hideStatusBar);
        tMap.put("hideBottomBar", hideBottomBar);
        tMap.put("hasOpenAnimation", hasOpenAnimation);
        return tMap;
    }
}
