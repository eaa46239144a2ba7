/*
 * Bridges page routing between Flutter and Android in both directions. onMethodCall dispatches
 * calls from the method channel to handlers that do one of three things: pass the request to
 * RouteBridge.delegate, act on a page found through PageManager, or pass render-stage callbacks to
 * the WhaleFlutterActivity or WhaleFlutterFragment tied to this plugin. The public on* methods
 * work the other way: pages call them from their lifecycle, and they push events carrying a
 * uniqueId and an openInfo map to Flutter over the event channel. A page result travels from
 * Flutter to sendOpenCallback, then to the opener page's onResult, and back out through that
 * page's own plugin as an onResult event.
 */
package com.tellalor.flutter.whale_page_router;

import androidx.annotation.NonNull;

import com.tellalor.flutter.whale_base_kit.plugin.WhaleFlutterPlugin;
import com.tellalor.flutter.whale_page_router.page.IWhalePage;
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterActivity;
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterFragment;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.flutter.whale_page_router.router.PageManager;
import com.tellalor.flutter.whale_page_router.router.RouteBridge;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagePlugin extends WhaleFlutterPlugin {

    private static final String TAG = "PagePlugin";

    /**
     * The first name is the method channel that onMethodCall serves and the second is the event
     * channel the send methods write to; the Flutter side has to use the same two names.
     */
    public PagePlugin(){
        super("WhalePageMethodChannel", "WhalePageEventChannel");
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // On its normal path each handler below replies through result, and unknown method names
        // get notImplemented, so a Flutter call is not left without an answer.
        switch (call.method) {
            case "open":
                open(call, result);
                break;
            case "sendOpenCallback":
                sendOpenCallback(call, result);
                break;
            case "getPageInfo":
                getPageInfo(call, result);
                break;
            case "close":
                close(call, result);
                break;
            case "findForPageURL":
                findForPageURL(call, result);
                break;
            case "closeForPageURL":
                closeForPageURL(call, result);
                break;
            case "closeForPageList":
                closeForPageList(call, result);
                break;
            case "backToPageURL":
                backToPageURL(call, result);
                break;
            case "onFlutterFirstBuildApp":
                onFlutterFirstBuildApp(call, result);
                break;
            case "onFlutterFirstBuildPage":
                onFlutterFirstBuildPage(call, result);
                break;
            case "onFlutterDataIsLoaded":
                onFlutterDataIsLoaded(call, result);
                break;
            case "onFlutterPageIsDisplayed":
                onFlutterPageIsDisplayed(call, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    //call Methods
    private void open(@NonNull MethodCall call, @NonNull Result result) {
        // With no delegate registered the open request is dropped, yet Flutter still receives
        // true.
        if(RouteBridge.delegate != null) {
            OpenInfo openInfo = new OpenInfo(call);
            RouteBridge.delegate.open(openInfo);
        }
        result.success(true);
    }

    private void sendOpenCallback(@NonNull MethodCall call, @NonNull Result result) {
        // openInfo describes the page that was opened; its fromPageId names the opener page that
        // should receive the result.
        Map openInfoMap = call.argument("openInfo");
        if(openInfoMap == null) {
            // Only a missing openInfo yields false; an opener page that PageManager cannot find
            // still yields true below.
            result.success(false);
            return;
        }
        OpenInfo openInfo = new OpenInfo(openInfoMap);
        String fromPageId = openInfo.fromPageId;
        String name = call.argument("name");
        Map info = call.argument("info");
        IWhalePage page = PageManager.page(fromPageId);
        if(page != null) {
            // Both page types hand the result to their own engine's PagePlugin.onResult, which
            // sends an onResult event to the opener's Flutter side.
            page.onResult(openInfo, name, info);
        }
        result.success(true);
    }

    private void close(@NonNull MethodCall call, @NonNull Result result) {
        String pageId = call.argument("uniqueId");
        // animated must be supplied: casting a missing argument to boolean unboxes null and
        // throws. The same holds in closeForPageURL, closeForPageList and backToPageURL.
        boolean animated = (boolean)call.argument("animated");
        IWhalePage page = PageManager.page(pageId);
        if(page != null) {
            // An activity page finishes itself; a fragment page finishes its whole host activity.
            page.close(animated);
        }
        result.success(true);
    }

    private void closeForPageURL(@NonNull MethodCall call, @NonNull Result result) {
        String pageURL = call.argument("pageURL");
        boolean animated = (boolean)call.argument("animated");
        if(RouteBridge.delegate != null) {
            RouteBridge.delegate.closeForPageURL(pageURL, animated);
        }
        result.success(true);
    }

    private void closeForPageList(@NonNull MethodCall call, @NonNull Result result) {
        // The list goes to the delegate as received, and the delegate decides how the named pages
        // are closed.
        List<String> pageList = call.argument("pageList");
        boolean animated = (boolean)call.argument("animated");
        if(RouteBridge.delegate != null) {
            RouteBridge.delegate.closeForPageList(pageList, animated);
        }
        result.success(true);
    }

    private void backToPageURL(@NonNull MethodCall call, @NonNull Result result) {
        String pageURL = call.argument("pageURL");
        boolean animated = (boolean)call.argument("animated");
        if(RouteBridge.delegate != null) {
            RouteBridge.delegate.backToPageURL(pageURL, animated);
        }
        result.success(true);
    }

    private void findForPageURL(@NonNull MethodCall call, @NonNull Result result) {
        String pageURL = call.argument("pageURL");
        if(RouteBridge.delegate != null) {
            String pageId = RouteBridge.delegate.findForPageURL(pageURL);
            if(pageId != null) {
                result.success(pageId);
                return;
            }
        }
        // Flutter always gets a String back: the page id on a match, or an empty string when there
        // is no delegate or no match.
        result.success("");
    }

    private void getPageInfo(@NonNull MethodCall call, @NonNull Result result) {
        Map info = new HashMap();
        // The page is looked up by passing this plugin instance to PageManager. The reply map
        // stays empty unless both uniqueId and openInfo are known.
        IWhalePage page = PageManager.page(this);
        if(page!=null) {
            String uniqueId = page.getUniqueId();
            OpenInfo openInfo = page.getOpenInfo();
            if(uniqueId!=null && openInfo!=null) {
                info.put("uniqueId", uniqueId);
                info.put("openInfo", openInfo.toMap());
            }
        }
        result.success(info);
    }

    private void onFlutterFirstBuildApp(@NonNull MethodCall call, @NonNull Result result) {
        // The four render-stage handlers share one pattern: find the page for this plugin, call
        // the matching stage method on the activity or fragment type, and reply with an empty map.
        // An IWhalePage of any other type is ignored.
        Map info = new HashMap();
        IWhalePage page = PageManager.page(this);
        if(page != null) {
            if(page instanceof WhaleFlutterFragment) {
                ((WhaleFlutterFragment)page).onFlutterFirstBuildApp();
            } else if(page instanceof WhaleFlutterActivity) {
                ((WhaleFlutterActivity)page).onFlutterFirstBuildApp();
            }
        }
        result.success(info);
    }

    private void onFlutterFirstBuildPage(@NonNull MethodCall call, @NonNull Result result) {
        Map info = new HashMap();
        IWhalePage page = PageManager.page(this);
        if(page != null) {
            if(page instanceof WhaleFlutterFragment) {
                ((WhaleFlutterFragment)page).onFlutterFirstBuildPage();
            } else if(page instanceof WhaleFlutterActivity) {
                ((WhaleFlutterActivity)page).onFlutterFirstBuildPage();
            }
        }
        result.success(info);
    }

    private void onFlutterDataIsLoaded(@NonNull MethodCall call, @NonNull Result result) {
        Map info = new HashMap();
        IWhalePage page = PageManager.page(this);
        if(page != null) {
            if(page instanceof WhaleFlutterFragment) {
                ((WhaleFlutterFragment)page).onFlutterDataIsLoaded();
            } else if(page instanceof WhaleFlutterActivity) {
                ((WhaleFlutterActivity)page).onFlutterDataIsLoaded();
            }
        }
        result.success(info);
    }

    private void onFlutterPageIsDisplayed(@NonNull MethodCall call, @NonNull Result result) {
        Map info = new HashMap();
        IWhalePage page = PageManager.page(this);
        if(page != null) {
            if(page instanceof WhaleFlutterFragment) {
                ((WhaleFlutterFragment)page).onFlutterPageIsDisplayed();
            } else if(page instanceof WhaleFlutterActivity) {
                ((WhaleFlutterActivity)page).onFlutterPageIsDisplayed();
            }
        }
        result.success(info);
    }

    public void onCreate(String pageId, OpenInfo openInfo) {
        // Nothing is sent when either the id or the open info is missing, so Flutter never
        // receives an onCreate without both fields; onAppear follows the same rule.
        if(pageId == null || openInfo == null) {
            return;
        }
        Map map = new HashMap();
        map.put("uniqueId", pageId);
        map.put("openInfo", openInfo.toMap());
        sendEventToFlutter("onCreate", map);
    }

    public void onAppear(String pageId, OpenInfo openInfo) {
        if(pageId == null || openInfo == null) {
            return;
        }
        Map map = new HashMap();
        map.put("uniqueId", pageId);
        map.put("openInfo", openInfo.toMap());
        sendEventToFlutter("onAppear", map);
    }

    public void onDisappear(String pageId) {
        if(pageId == null) {
            return;
        }
        Map map = new HashMap();
        map.put("uniqueId", pageId);
        sendEventToFlutter("onDisappear", map);
    }

    public void onDestroy(String pageId) {
        if(pageId == null) {
            return;
        }
        Map map = new HashMap();
        map.put("uniqueId", pageId);
        // Unlike the other events, this one goes through syncEventToFlutter. The activity calls it
        // before it destroys its engine.
        syncEventToFlutter("onDestroy", map);
    }

    /**
     * openInfo must not be null, because toMap is called on it without a check; on the
     * sendOpenCallback path it is always built from a non-null map.
     */
    public void onResult(OpenInfo openInfo, String name, Map info) {
        Map map = new HashMap<String, Object>();
        map.put("openInfo", openInfo.toMap());
        map.put("name", name);
        map.put("info", info);
        sendEventToFlutter("onResult", map);
    }

    public void onEnterForeground() {
        // The two app-state events carry no payload.
        sendEventToFlutter("onEnterForeground", null);
    }

    public void onEnterBackground() {
        sendEventToFlutter("onEnterBackground", null);
    }
}
