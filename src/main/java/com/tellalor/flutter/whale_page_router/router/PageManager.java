/*
 * Tracks the open router pages in a shared LinkedHashMap keyed by unique id. Pages are added and
 * removed one by one, and lookups go by id or by the PagePlugin of a Flutter page. Every method
 * holds the class lock.
 */
package com.tellalor.flutter.whale_page_router.router;

import com.tellalor.flutter.whale_page_router.PagePlugin;
import com.tellalor.flutter.whale_page_router.page.IWhalePage;
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterActivity;
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open pages, by unique id, in the order they were added.
 */
public class PageManager {

    private static final Map<String, IWhalePage> sPages = new LinkedHashMap<>();

    public static synchronized void addPage(IWhalePage page) {
        if (page != null && page.getUniqueId() != null) {
            // A second page with the same id replaces the first and keeps the first one's place in
            // the order.
            sPages.put(page.getUniqueId(), page);
        }
    }

    public static synchronized void removePage(IWhalePage page) {
        // Removes the entry only if the stored page is this same instance, so a page that replaced
        // it under its id stays.
        if (page != null && sPages.get(page.getUniqueId()) == page) {
            sPages.remove(page.getUniqueId());
        }
    }

    public static synchronized IWhalePage page(String uniqueId) {
        return uniqueId == null ? null : sPages.get(uniqueId);
    }

    /**
     * The Flutter page whose engine holds this plugin.
     */
    public static synchronized IWhalePage page(PagePlugin plugin) {
        // Walks the pages in insertion order and returns the first match; a page that is neither a
        // WhaleFlutterActivity nor a WhaleFlutterFragment never matches.
        for (IWhalePage page : new ArrayList<>(sPages.values())) {
            if ((page instanceof WhaleFlutterActivity && ((WhaleFlutterActivity) page).getPagePlugin() == plugin)
                    || (page instanceof WhaleFlutterFragment && ((WhaleFlutterFragment) page).getPagePlugin() == plugin)) {
                return page;
            }
        }
        return null;
    }
}
