/*
 * Exposes one static, initially null delegate through which routing calls go: open takes a full
 * OpenInfo, while the back, close and find operations address pages by base URL.
 */
package com.tellalor.flutter.whale_page_router.router;

import java.util.List;

/**
 * 路由代理
 */
public class RouteBridge {
    public static RouteDelegate delegate = null;

    public interface RouteDelegate{
        void open(OpenInfo openInfo);
        void backToPageURL(String baseUrl, boolean animated);
        void closeForPageURL(String baseUrl, boolean animated);
        void closeForPageList(List<String> baseUrlList, boolean animated); //关闭所有
        String findForPageURL(String baseUrl);
    }
}
