package im.whale.isd.common.widget.webview.js;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.event.CacheEventListener;
import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.TextUtil;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.XLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridgeWeb implements UIEventListener, CacheEventListener {


    private static final String CALL_BATCH_NAME = "callBatch";
    public static final String CameraCallback = "cameraCallback";
    public static final String Javascript_TAG = "javascript:";
    /**
     * Read from bridge calls and cleared by recycle. After recycle, handlers that check for null
     * do nothing.
     */
    private volatile WebView mWebView;
    private Map<Integer, JsEntity> mJsEntityMap = new HashMap<>();

    private Map<String, Object> transferMap = new HashMap<>();

    public static final String JS_BRIDGE_SCHEME = "jsb://";
    public static final int JS_BRIDGE_VERSION = 1;
    /**
     * The page URL used for authorization. It is set only by setWebUrl and is not read from the
     * WebView.
     */
    private String currentUrl;

    /**
     * Keyed by exact URL string. interactive looks entries up with mWebView.getUrl(), so the keys
     * must match that form.
     */
    private Map<String, Long> pageFinishTime = new HashMap<>();

    /**
     * Accepts only dotted JavaScript identifiers such as "app.onResult". Anything with brackets,
     * quotes or parentheses is rejected before it is placed into script.
     */
    private static final Pattern CALLBACK_NAME_PATTERN =
            Pattern.compile( "[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*" );

    /**
     * Removes the JavaScript interface registered as "searchBoxJavaBridge_", looked up by
     * reflection. If the method cannot be found or invoked, the exception is printed and
     * construction continues.
     */
    public JsBridgeWeb(
            WebView webView) {
        mWebView = webView;
        if (mWebView != null) {
            try {
                Method m3 = mWebView.getClass().getMethod("removeJavascriptInterface",
                        new Class[]{String.class});
                if (m3 != null) {
                    m3.invoke(mWebView, "searchBoxJavaBridge_");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        registerAuthEvent();

    }

    public void setPageFinishTime(String url,long time){
        pageFinishTime.put(url,time);
    }


    public void recycle() {
        unRegisterAuthEvent();
        mWebView = null;
    }

    public void setWebUrl(String url) {
        currentUrl = url;
    }

    private final String COMPLETE = "complete";
    private final String SCRIPT = "document.readyState";
    private final String INJECTONLOAD = "if (window.onload) {"
            + "      var onloadRandom = 'onload'+ Math.random();"
            + "      window[onloadRandom] = window.onload;"
            + "      window.onload = function() {"
            + "        window[onloadRandom]();"
            + "      window.open( '" + JS_BRIDGE_SCHEME + "onLoadComplete' );"
            + "      };"
            + "    } else {"
            + "      window.onload = function() {"
            + "      window.open( '" + JS_BRIDGE_SCHEME + "onLoadComplete' );"
            + "      };"
            + "    }";

    /**
     * Puts the "content" query parameter on the clipboard, shows a toast, and replies with empty
     * data. Nothing happens and no reply is sent when the WebView has been released.
     */
    public void copy(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
        String content = paramUri.getQueryParameter( "content" );
        if (mWebView != null) {
            ClipboardManager cmb = (ClipboardManager) mWebView.getContext()
                    .getSystemService( Context.CLIPBOARD_SERVICE );
            cmb.setText( content );
            ToastUtil.toastMsg("已经成功复制到粘贴板");
            response( callbackFun, seqid, method, "" );
        }
    }

    /**
     * A type of 1 goes back, 2 goes forward, and any other value reloads. The reply is sent even
     * when the WebView is null.
     */
    public void pageControl(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
        int type = TextUtil.parseIntValue( paramUri.getQueryParameter( "type" ) );
        if (mWebView != null) {
            if (type == 1) {
                mWebView.goBack();
            } else if (type == 2) {
                mWebView.goForward();
            } else {
                mWebView.reload();
            }
        }
        response( callbackFun, seqid, method, "" );
    }

    public void choosePhotos(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
    }

    public void uploadFile(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
    }

    public void scrollToTop(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
        if (mWebView != null) {
            mWebView.scrollTo( 0, 0 );
        }

    }

    /**
     * The duration only chooses the toast length: any positive value gives LENGTH_LONG, and zero
     * or negative gives LENGTH_SHORT. When the parameter is absent, the default of 5 is passed,
     * which would give the long toast. No reply is sent.
     */
    public void toast(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {

        int duration = TextUtil.parseIntValue( paramUri.getQueryParameter( "duration" ), 5 );
        boolean isLong = false;
        if (duration > 0) {
            isLong = true;
        }
        String text = paramUri.getQueryParameter( "text" );
        Toast.makeText(mWebView.getContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void photoPreview(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
        TextUtils.isEmpty( paramUri.getQueryParameter( "photo" ) );
    }

    /**
     * Reached from the injected onload hook. It notifies the listener stored by
     * addWindowLoadListener, if there is one.
     */
    public void onLoadComplete(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
        XLog.d( "jsb://onLoadComplete" );
        if (windowLoadListener != null) {
            windowLoadListener.onLoadComplete();
        }
    }

    /**
     * Forwards the page, errorMsg and errorCode parameters, together with the WebView's current
     * URL, to the error tracker.
     */
    public void h5Error(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
        if (mWebView != null) {
            XLog.d( "jsb://h5Error >>> " + mWebView.getUrl() + ">>> " + paramUri.toString() );
            String page = paramUri.getQueryParameter( "page" );
            String errorMsg = paramUri.getQueryParameter( "errorMsg" );
            String errorCode = paramUri.getQueryParameter( "errorCode" );
            TrackUtil.pageH5Error( mWebView.getUrl(), page, errorMsg, errorCode );
        }
    }

    /**
     * load_time is the time now minus the recorded finish time. Example: a finish recorded at 1000
     * and now at 3500 gives 2500. With no record, time falls back to now, so load_time is 0.
     */
    public void interactive(final Uri paramUri, final int seqid, final String method,
            final String callbackFun) {
        XLog.d( "jsb://interactive >>> " + mWebView.getUrl() );
        Map<String, Object> map = new HashMap<>(  );
        map.put( "url", mWebView.getUrl() );
        Long time = pageFinishTime.get( mWebView.getUrl() );
        if(time == null){
            time = System.currentTimeMillis();
        }
        map.put( "load_time", System.currentTimeMillis() - time );
        TrackUtil.trackEvent( "webpage_interactive", map );

    }

    @Override
    public void handleCacheEvent(Message msg) {
    }

    /**
     * Does nothing for a null or non-matching callback name. The generated script checks
     * window.<name> first, so a page without that function ignores the reply instead of throwing.
     */
    private void callback(String callbackFun, String json) {
        if (callbackFun == null || !CALLBACK_NAME_PATTERN.matcher( callbackFun ).matches()) {
            return;
        }
        if (mWebView != null) {
            // Example: callbackFun "app.cb" with json {"result":0} becomes
            // javascript:if(!!window.app.cb){app.cb({"result":0})}. The JSON is inserted unquoted,
            // so it arrives as an object.
            StringBuffer sb = new StringBuffer( Javascript_TAG );
            sb.append( "if(!!" ).append( "window." + callbackFun ).append( "){" )
                    .append( callbackFun ).append( "(" ).append( json ).append( ")}" );
            mWebView.loadUrl( sb.toString() );
        }
    }


    private void response(String callbackFun, int seqid, String method,
            String result) {
        response( callbackFun, seqid, method, result, null );
    }

    /**
     * Success replies carry result 0, data, an optional method, and seqid. With no callback name,
     * nothing is sent.
     */
    private void response(String callbackFun, int seqid, String method,
            String result, Map<String, String> map) {
        if (TextUtils.isEmpty( callbackFun )) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put( "result", 0 );
            obj.put( "data", result );
            if (!TextUtils.isEmpty( method )) {
                obj.put( "method", method );
            }
            obj.put( "seqid", seqid );
            // Extra keys are written after the standard fields, so a key such as "result" in the
            // map replaces the standard value.
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    String value = map.get( key );
                    obj.put( key, value );
                }
            }

            callback( callbackFun, obj.toString() );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Failure replies carry result -1 and a code. callAMethod sends -3 when lookup or invocation
     * throws, and -5 when authorization is refused. invoke also sends -5 when a batch cannot be
     * parsed.
     */
    private void responseFail(String callbackFun, int seqid, String method,
            int code) {
        if (TextUtils.isEmpty( callbackFun )) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put( "result", -1 );
            obj.put( "code", code );
            obj.put( "method", method );
            obj.put( "seqid", seqid );
            callback( callbackFun, obj.toString() );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void responseFail(String callbackFun, int seqid, String method,
            int code, Map<String, String> map) {
        if (TextUtils.isEmpty( callbackFun )) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put( "result", -1 );
            obj.put( "code", code );
            obj.put( "method", method );
            obj.put( "seqid", seqid );
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    String value = map.get( key );
                    obj.put( key, value );
                }
            }
            callback( callbackFun, obj.toString() );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Like responseFail, but it carries a data string and omits the method name.
     */
    private void responseFailWithData(String callbackFun, int seqid, int code,
            String data) {
        if (TextUtils.isEmpty( callbackFun )) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put( "result", -1 );
            obj.put( "code", code );
            obj.put( "seqid", seqid );
            obj.put( "data", data );

            callback( callbackFun, obj.toString() );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void invoke(String uri) {
        Uri paramUri = Uri.parse( uri );
        String method = paramUri.getHost();
        if (TextUtils.isEmpty( method )) {
            return;
        }
        List<String> paths = paramUri.getPathSegments();
        int seqid = 0;
        String callbackFun = null;
        if (paths != null && paths.size() > 0) {
            seqid = TextUtil.parseIntValue( paths.get( 0 ) );
            if (paths.size() > 1) {
                callbackFun = paths.get( 1 );
            }
        }
        if (!method.equals( CALL_BATCH_NAME )) {
            callAMethod( paramUri, method, seqid, callbackFun );
        } else {
            try {
                String paramJsonStr = paramUri.getQueryParameter( "param" );
                JSONArray paramArr = new JSONArray( paramJsonStr );
                int len = paramArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = paramArr.getJSONObject( i );
                    String batchMethod = jsonObject.getString( "method" );
                    int batchSeqid = jsonObject.getInt( "seqid" );
                    String batchCallback = jsonObject.optString( "callback" );
                    JSONObject batchParamObj = jsonObject.optJSONObject( "args" );

                    // 把批量调用中的每一项重新拼成 jsb:// 地址再分发
                    StringBuilder sb = new StringBuilder();
                    sb.append( JS_BRIDGE_SCHEME ).append( batchMethod ).append( "/" )
                            .append( batchSeqid ).append( "/" )
                            .append( TextUtils.isEmpty( batchCallback ) ? "" : batchCallback )
                            .append( "?" );
                    String paramValue = "";
                    if (batchParamObj != null) {
                        Iterator<String> jsonit = batchParamObj.keys();
                        while (jsonit.hasNext()) {
                            String name = jsonit.next();
                            paramValue = batchParamObj.getString( name );
                            // Values are decoded before being encoded, so an already-encoded value
                            // is not encoded twice.
                            paramValue = Uri.decode( paramValue );
                            sb.append( name ).append( "=" )
                                    .append( Uri.encode( paramValue ) ).append( "&" );
                        }
                    }
                    Uri batchUri = Uri.parse( sb.toString() );
                    // Each item is authorized separately against currentUrl, and replies go to
                    // that item's own callback.
                    callAMethod( batchUri, batchMethod, batchSeqid, batchCallback );
                }
            } catch (Exception e) {
                // A missing "method" or "seqid", or malformed JSON, stops the remaining items;
                // items already dispatched keep their effects. Only the outer callback gets the -5
                // failure.
                if (!TextUtils.isEmpty( callbackFun )) {
                    responseFail( callbackFun, seqid, method, -5 );
                }
            }
        }//...end callbatch
    }

    /**
     * Authorization runs before the reflective lookup, so only names that AuthManger accepts are
     * ever looked up.
     */
    private void callAMethod(Uri paramUri, String method, int seqid,
            String callbackFun) {
        XLog.d("callAMethod",paramUri.toString());
        if (authorize( method )) {
            try {
                // The target must be declared on this class with exactly (Uri, int, String,
                // String). If no such method exists, or the handler itself throws, the catch
                // replies with -3.
                Method targetMethod = JsBridgeWeb.class
                        .getDeclaredMethod( method,
                                new Class[]{Uri.class, int.class, String.class,
                                        String.class} );
                XLog.d("callAMethod",paramUri.toString()+"=authorize");
                targetMethod.invoke( JsBridgeWeb.this,
                        new Object[]{paramUri, seqid, method, callbackFun} );
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty( callbackFun )) {
                    responseFail( callbackFun, seqid, method, -3 );
                }
            }
        } else {
            if (!TextUtils.isEmpty( callbackFun )) {
                responseFail( callbackFun, seqid, method, -5 );
            }
        }
    }

    /**
     * Uses the last URL passed to setWebUrl, not the URL the WebView is showing now.
     */
    private boolean authorize(String method) {
        return AuthManger.getInstance().authorize( currentUrl, method );

    }


    @Override
    public void handleUIEvent(Message msg) {
    }

    /**
     * Off the main thread, the call re-posts itself to the WebView. On the main thread it runs
     * method('paramJsonStr'). The parameter is wrapped in single quotes, so the function receives
     * a string and not an object.
     */
    public static void callJsFunction(final WebView webView, final String method,
            final String paramJsonStr) {
        if (webView == null || TextUtils.isEmpty( method ) || TextUtils
                .isEmpty( paramJsonStr )) {
            return;
        }
        if (!XApp.self().isInMainThread()) {
            webView.post( () -> {
                callJsFunction( webView, method, paramJsonStr );
            } );
        } else {
            String funJS = new StringBuilder().append( Javascript_TAG ).append( method )
                    .append( "('" ).append( paramJsonStr ).append( "')" )
                    .toString();
            try {
                webView.evaluateJavascript( funJS,
                        value -> XLog.d( "evaluateJavascript :" + funJS + "||callback:" + value ) );
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs paramJsonStr as the body of an immediately invoked function. The method argument is
     * only checked for emptiness and is not placed in the script.
     */
    public static void callJsFunctionEX(final WebView webView, final String method,
            final String paramJsonStr) {
        if (webView == null || TextUtils.isEmpty( method ) || TextUtils
                .isEmpty( method )) {
            return;
        }
        if (!XApp.self().isInMainThread()) {
            webView.post( () -> {
                callJsFunctionEX( webView, method, paramJsonStr );
            } );
        } else {
            String funJS =
                    new StringBuilder().append( Javascript_TAG ).append( "(function() { " )
                            .append( paramJsonStr )
                            .append( "})();" ).toString();
            try {
                webView.evaluateJavascript( funJS,
                        value -> XLog.d( "evaluateJavascript :" + funJS + "||callback:" + value ) );
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Assigns the given literal to window.<property> inside an immediately invoked function.
     * Example: property "cfg" with "{a:1}" gives window.cfg = {a:1}.
     */
    public static void addJSObject(final WebView webView, final String property,
            final String paramJsonObjStr) {
        if (webView == null || TextUtils.isEmpty( property ) || TextUtils
                .isEmpty( paramJsonObjStr )) {
            return;
        }
        if (!XApp.self().isInMainThread()) {
            webView.post( () -> {
                addJSObject( webView, property, paramJsonObjStr );
            } );
        } else {
            String funJS =
                    new StringBuilder().append( Javascript_TAG ).append( "(function() { " )
                            .append( "window." ).append( property )
                            .append( " = " ).append( paramJsonObjStr )
                            .append( "})();" ).toString();
            try {
                webView.evaluateJavascript( funJS,
                        value -> XLog.d( "evaluateJavascript :" + funJS + "||callback:" + value ) );
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private WindowLoadListener windowLoadListener;

    /**
     * When called off the main thread, it re-posts itself. The listener is stored before
     * evaluation, so the readyState callback and a later onLoadComplete call can both reach it.
     */
    public void addWindowLoadListener(final WebView webView,
            WindowLoadListener listener) {
        if (webView == null || listener == null) {
            return;
        }
        if (!XApp.self().isInMainThread()) {
            webView.post( () -> {
                addWindowLoadListener( webView, listener );
            } );
        } else {
            this.windowLoadListener = listener;
            try {
                webView.evaluateJavascript( SCRIPT, readyState -> {
                    XLog.d( "evaluateJavascript :" + SCRIPT + "||callback:" + readyState );
                    // evaluateJavascript returns a JSON-encoded value such as "\"complete\"",
                    // which is why contains is used instead of equals. An already-loaded page
                    // fires the listener immediately.
                    if (!TextUtils.isEmpty( readyState ) && readyState.contains( COMPLETE )) {
                        if (windowLoadListener != null) {
                            windowLoadListener.onLoadComplete();
                        }
                    } else {
                        // For a page still loading, the onload hook is injected, so the listener
                        // fires later through onLoadComplete.
                        webView.evaluateJavascript( INJECTONLOAD, jsonvalue -> {
                            XLog.d( "evaluateJavascript :" + INJECTONLOAD + "||callback:" + jsonvalue );
                        } );
                    }
                } );
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Implemented by the host to learn when window.onload has finished, or when the page was
     * already complete at registration.
     */
    public interface WindowLoadListener {

        void onLoadComplete();
    }

    private void registerAuthEvent() {

    }

    private void unRegisterAuthEvent() {

    }
}
