package com.tellalor.flutter.whale_page_router.page;

import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import java.util.Map;

/**
 * A page the router knows: a Flutter page (activity or fragment) or a native one. PageManager
 * finds it by its unique id.
 */
public interface IWhalePage {

    String getUniqueId();

    OpenInfo getOpenInfo();

    /**
     * A page this one opened answers here with a name and its result.
     */
    void onResult(OpenInfo openInfo, String name, Map<String, Object> info);

    void close(boolean animated);
}
