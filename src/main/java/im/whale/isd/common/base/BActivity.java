/*
 * Base activity that inflates a typed ViewBinding by reflection, can overlay a user watermark, and
 * forces the app's chosen language into the context, resources and layout inflation. It also
 * records render timing, reports how long the first window focus took through BApp, and registers
 * itself with PageManager so pages can pass results back to each other. The lifecycle order
 * matters: the inflater factory and render tracker start before super.onCreate, the binding is set
 * before the subclass's init runs, and a recreated instance goes back to the splash screen. Two
 * loading dialogs are kept: a standard one and one built with a false flag, and most text and
 * image updates target only the second.
 */
package im.whale.isd.common.base;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.LayoutInflaterCompat;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellalor.XApp;
import com.tellalor.base.BaseActivity;
import com.tellalor.flutter.whale_page_router.page.IWhalePage;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.flutter.whale_page_router.router.PageManager;

import im.whale.isd.common.DataCenter;
import im.whale.isd.common.R;
import im.whale.isd.common.config.WIConfigCenter;
import im.whale.isd.common.i18n.LanguageConfig;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.model.bean.CompanyPreference;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.common.resource.I18NLayoutInflaterFactory;
import im.whale.isd.common.resource.I18NPatch;
import im.whale.isd.common.resource.ResourcesProxy;
import im.whale.isd.common.track.page.PageRenderTrack;
import im.whale.isd.common.utils.StatusBarTool;
import im.whale.isd.common.utils.StringUtils;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.common.widget.WaterMarkDrawable;
import im.whale.isd.common.widget.dialog.LoadingDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public abstract class BActivity<T extends ViewBinding> extends BaseActivity implements IWhalePage, ComponentCallbacks2 {
    private static final int WATERMARK_MAX_NAME_LENGTH = 5;
    private static final int WATERMARK_MAX_PHONE_LENGTH = 4;
    public String path;
    public ResourcesProxy resourcesProxy;
    private LoadingDialog loadingDialog;
    private LoadingDialog loadingDialogNoBack;
    public T binding;
    public long start;
    /**
     * Read once when the activity object is built; it decides both the inflater factory in
     * onCreate and whether getResources wraps the resources.
     */
    protected boolean useLangPackage = WIConfigCenter.getBoolean("is_use_lang_package", true);
    /**
     * A value of -1 means the first window focus after onCreate has not been timed yet;
     * onWindowFocusChanged turns it into 0 after reporting.
     */
    public long renderTime = -1;
    protected boolean autoSetStatusBar = true;

    public void showLoadingDialog() {
        showLoadingDialog("");
    }

    public void showLoadingDialog(String content) {
        // The language is reset before the dialog is built or shown, so its text is resolved with
        // the app language.
        MultiLanguages.resetDefaultLanguage(this);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(content);
        }
    }

    public void showLoadingDialogNoBack(String content) {
        MultiLanguages.resetDefaultLanguage(this);
        if (loadingDialogNoBack == null) {
            // The second constructor argument false is what sets this dialog apart from the
            // standard one.
            loadingDialogNoBack = new LoadingDialog(this, false);
        }
        if (!loadingDialogNoBack.isShowing()) {
            loadingDialogNoBack.show(content);
        }
    }

    public void changeShowLoadingText(String text) {
        // Only the dialog from showLoadingDialogNoBack is updated; the standard dialog's text
        // changes through setLoadingContent.
        if (loadingDialogNoBack != null && loadingDialogNoBack.isShowing()) {
            loadingDialogNoBack.setContent(text);
        }
    }

    public void changeShowLoadingImg(String url) {
        if (loadingDialogNoBack != null && loadingDialogNoBack.isShowing()) {
            loadingDialogNoBack.setImageUrl(url);
        }
    }

    public void changeShowLoadingImg(int res) {
        if (loadingDialogNoBack != null && loadingDialogNoBack.isShowing()) {
            loadingDialogNoBack.setImageUrl(res);
        }
    }

    /**
     * Each dismiss is wrapped in try/catch so an error from one dialog is logged and does not stop
     * the other from closing or break onDestroy.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                android.util.Log.e("BACtivity", "<<dismissLDEXP: "+e.toString());
            }
        }
        if (loadingDialogNoBack != null && loadingDialogNoBack.isShowing()) {
            try {
                loadingDialogNoBack.dismiss();
            } catch (Exception e) {
                android.util.Log.e("BACtivity", "<<dismissLDEXPNoBack: "+e.toString());
            }
        }
    }

    /**
     * Unlike dismissLoadingDialog, this keeps both dialog objects for reuse with show.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
        if (loadingDialogNoBack != null && loadingDialogNoBack.isShowing()) {
            loadingDialogNoBack.hide();
        }
    }

    protected void setLoadingContent(String content) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setContent(content);
        }
    }

    public void setLoadingDialogCanceledOnTouchOutside(boolean outside) {
        if (loadingDialog != null) loadingDialog.setCanceledOnTouchOutside(outside);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        // Starts page render tracking before any view work, which also creates the tracker lazily.
        getRenderTrack().onPageStart();

        // The factory is installed before super.onCreate because a LayoutInflater accepts a
        // factory only once, and AppCompat would set its own there; the AppCompat delegate is
        // handed in so normal view creation still works.
        if (useLangPackage) {
            LayoutInflaterCompat.setFactory2(getLayoutInflater(), new I18NLayoutInflaterFactory(getDelegate()));
        }

        needFull = true;
        autoHideInput = false;
        start = SystemClock.elapsedRealtime();
        // Reset together with start so onWindowFocusChanged measures from this onCreate.
        renderTime = -1;
        super.onCreate(savedInstanceState);
        MultiLanguages.resetDefaultLanguage(this);
        PageManager.addPage(this);
        OpenInfo openInfo = getIntent().getParcelableExtra("openInfo");
        // A page opened through the router carries its OpenInfo as the "openInfo" extra;
        // sendOpenCallback later needs it to find the opener page.
        if (openInfo != null) setOpenInfo(openInfo);
        if (autoSetStatusBar) {
            StatusBarTool.initStatusBarStyle(this, false);
        }
        // onSaveInstanceState always stores RESTORE_KEY, so any recreation from saved state starts
        // the splash action and finishes this instance instead of rebuilding it.
        if (savedInstanceState != null && savedInstanceState.getBoolean(RESTORE_KEY, false)) {
            startActivity(new Intent("im.whale.isd.splash"));
            finish();
        }
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));

        WhaleLogUtils.i("ActivityRouter", "onCreate", null, getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        // Removing the page from PageManager stops sendOpenCallback from other pages reaching this
        // finished activity.
        PageManager.removePage(this);
        super.onDestroy();
        WhaleLogUtils.i("ActivityRouter", "onDestroy", null, getClass().getSimpleName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus change after onCreate. For example, if onCreate starts at
        // 1000 ms elapsed and focus arrives at 1350 ms, BApp.enterActivity receives path and 350;
        // the timer then restarts and renderTime becomes 0 so later focus changes skip this.
        if (renderTime == -1) {
            renderTime = SystemClock.elapsedRealtime() - start;
            BApp.self().enterActivity(path, renderTime);
            start = SystemClock.elapsedRealtime();
            renderTime = 0L;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WhaleLogUtils.i("ActivityRouter", "onPause", null, getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the standard dialog is dismissed here; the one from showLoadingDialogNoBack stays
        // until it is dismissed or the activity is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        WhaleLogUtils.i("ActivityRouter", "onStop", null, getClass().getSimpleName());
    }

    public long actStartTime;

    @Override
    protected void onStart() {
        super.onStart();
        actStartTime = System.currentTimeMillis();
        WhaleLogUtils.i("ActivityRouter", "onStart", null, getClass().getSimpleName());
    }

    private static final String RESTORE_KEY = "restore_cache";

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks every saved state so that onCreate can tell a recreated activity from a fresh
        // start.
        outState.putBoolean(RESTORE_KEY, true);
    }

    @Override
    protected int getContentView() {
        // No layout id is supplied; the content view comes from the binding inflated in
        // initViewBinding.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The binding is inflated first so that a subclass's init can already use `binding`.
        initViewBinding();
        init(savedInstanceState);
    }

    private void initViewBinding() {
        // The direct superclass must be BActivity with a concrete ViewBinding type argument,
        // because the cast to ParameterizedType fails otherwise, for example in a subclass of a
        // subclass.
        Type genType = getClass().getGenericSuperclass();
        //获取泛型类数组
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        //【0】 ---> 表示的是第一个泛型参数
        Class<T> type = (Class<T>) params[0];
        try {
            // Looks up the static inflate(LayoutInflater) method generated for view binding
            // classes and calls it with a null receiver. If reflection fails, the trace is printed
            // and `binding` stays null.
            Method method = type.getDeclaredMethod("inflate", LayoutInflater.class);
            binding = (T) method.invoke(null, getLayoutInflater());
            setContentView(binding.getRoot());
            if (needAutoAddWatermark()) {
                addWatermarkAsNeeded();
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            //若泛型中的type类中不存在inflate()则抛出异常
            e.printStackTrace();
        }
    }

    private boolean watermarkAdded = false;

    /**
     * 是否自动添加水印
     */
    protected boolean needAutoAddWatermark() {
        return true;
    }

    protected void addWatermarkAsNeeded() {
        // The flag set at the end keeps repeated calls from stacking several overlays.
        if (watermarkAdded) return;

        LoginInfo loginInfo = DataCenter.getInstance().getLoginInfo();
        CompanyPreference companyPreference = DataCenter.getInstance().getCompanyPreference();
        // No watermark without login data, without company preferences, or when the company's
        // watermark setting is off.
        if (loginInfo == null || companyPreference == null || !companyPreference.watermark) return;

        String watermarkName = (loginInfo.user_info == null || loginInfo.user_info.real_name == null ? "" : loginInfo.user_info.real_name);
        // Names longer than five characters are cut, for example "ABCDEFG" becomes "ABCDE".
        if (!StringUtils.isEmpty(watermarkName) && watermarkName.length() > WATERMARK_MAX_NAME_LENGTH) {
            watermarkName = watermarkName.substring(0, WATERMARK_MAX_NAME_LENGTH);
        }
        String watermarkPhone = "";
        // Only the last four digits of the phone number are used, for example "0123456789" gives
        // "6789"; a number shorter than four characters gives an empty string.
        if (loginInfo.user_info != null && !StringUtils.isEmpty(loginInfo.user_info.phone) && loginInfo.user_info.phone.length() >= WATERMARK_MAX_PHONE_LENGTH) {
            watermarkPhone = loginInfo.user_info.phone.substring(loginInfo.user_info.phone.length() - WATERMARK_MAX_PHONE_LENGTH, loginInfo.user_info.phone.length());
        }
        // When the name and phone parts are both empty there is nothing to draw, so no view is
        // added and the flag stays false, allowing a later retry.
        if (StringUtils.isEmpty(watermarkName + watermarkPhone)) return;

        TextView watermarkView = new TextView(this);
        List<String> list = new ArrayList<>();
        list.add(watermarkName + watermarkPhone);
        // Each missing link in user_info, company or id gives an empty company id, which selects
        // the default watermark style.
        String companyId = loginInfo.user_info == null ? "" : loginInfo.user_info.company == null ? "" : loginInfo.user_info.company.id == null ? "" : loginInfo.user_info.company.id;
        WaterMarkDrawable.WatermarkInfo watermarkInfo = getWatermarkInfoByCompanyId(companyId);
        if (TextUtils.isEmpty(companyId) || watermarkInfo == null) {
            // 失败后也显示默认水印
            watermarkView.setBackground(new WaterMarkDrawable(this, list));
        } else {
            // Styling comes from the company's config entry; its font_color must be a string that
            // Color.parseColor accepts.
            watermarkView.setBackground(new WaterMarkDrawable(this, list, watermarkInfo.font_size, Color.parseColor(watermarkInfo.font_color), watermarkInfo.alpha));
        }
        // The TextView fills the window and is added on top of the existing content, so the
        // drawable is painted over the whole page.
        this.getWindow().addContentView(watermarkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        watermarkAdded = true;
    }

    @Nullable
    private WaterMarkDrawable.WatermarkInfo getWatermarkInfoByCompanyId(String companyId) {
        if (!TextUtils.isEmpty(companyId)) {
            // Returns the first non-null entry in the "watermark_customized" config list whose
            // company_id matches; an empty id, a missing list or no match gives null.
            List<WaterMarkDrawable.WatermarkInfo> list = WIConfigCenter.getList("watermark_customized", WaterMarkDrawable.WatermarkInfo.class);
            if (list != null) {
                for (WaterMarkDrawable.WatermarkInfo info : list) {
                    if (info != null && companyId.equals(info.company_id)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The idle handler runs once the main queue has no pending messages, so onPageCreated
        // fires after the resumed page has been laid out; returning false removes it after that
        // single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                getRenderTrack().onPageCreated(BActivity.this);
                return false;
            }
        });
        WhaleLogUtils.i("ActivityRouter", "onResume", null, getClass().getSimpleName());
    }

    public abstract void init(Bundle savedInstanceState);

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MultiLanguages.resetDefaultLanguage(this);
        // The app context is reset as well, so code that resolves strings through it keeps the
        // chosen language after a configuration change.
        MultiLanguages.resetDefaultLanguage(XApp.app());
    }

    @Override
    public void onTrimMemory(int level) {

    }

    private PageRenderTrack.ActivityRenderTracker renderTrack;

    @NonNull
    public PageRenderTrack.ActivityRenderTracker getRenderTrack() {
        if (renderTrack == null) {
            renderTrack = PageRenderTrack.newActivityTracker();
        }
        return renderTrack;
    }

    protected void trackDataLoaded() {
        // Subclasses call this when their data arrives, and trackDataRendered when it is shown, to
        // mark those render stages for this page.
        getRenderTrack().onDataLoaded(this);
    }

    public void trackDataRendered() {
        getRenderTrack().onDataRendered(this);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Only uiMode is kept from the incoming override; all other fields are replaced by the
            // base context's configuration, which carries the locale set in attachBaseContext.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // From API 25 the base context is rebuilt with the app language from LanguageConfig;
        // earlier versions receive the context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Configuration configuration = newBase.getResources().getConfiguration();
            Locale locale = LanguageConfig.Companion.getAppLanguage(newBase);
            android.util.Log.e("alex", "attachBaseContext:" + locale.getLanguage());
            configuration.setLocales(new LocaleList(locale));
            Context context = newBase.createConfigurationContext(configuration);
            // The wrapper's own applyOverrideConfiguration replaces any override with the locale
            // configuration, so a later override cannot bring back the system locale.
            super.attachBaseContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
                @Override
                public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                    if (overrideConfiguration != null) {
                        overrideConfiguration.setTo(configuration);
                    }
                    super.applyOverrideConfiguration(overrideConfiguration);
                }
            });
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public Resources getResources() {
        // With language packages off, the platform resources are returned unchanged.
        if (!useLangPackage) return super.getResources();

        // The proxy is made once and reused. It wraps the normal resources with an I18NPatch built
        // from the base context; if super returns null, null is returned.
        if (resourcesProxy == null) {
            Resources resources = super.getResources();
            if (resources != null) {
                I18NPatch i18NPatch = new I18NPatch(getBaseContext());
                resourcesProxy = new ResourcesProxy(i18NPatch, resources);
            }
        }
        return resourcesProxy;
    }

    private String mUniqueId;
    private OpenInfo mOpenInfo;

    /**
     * 发送回调
     */
    public synchronized void sendOpenCallback(String name, Map<String, Object> info) {
        OpenInfo openInfo = getOpenInfo();
        if (openInfo == null) {
            Log.e("Router", "sendOpenCallback: openInfo is null");
            return;
        }
        // The result goes to the page that opened this one, found by its id in PageManager. Each
        // missing link is logged and the call is dropped without an error.
        String fromPageId = openInfo.fromPageId;
        if (fromPageId == null) {
            Log.e("Router", "sendOpenCallback: fromPageId is null");
            return;
        }
        IWhalePage fromPage = PageManager.page(fromPageId);
        if (fromPage == null) {
            Log.e("Router", "sendOpenCallback: fromPage is null");
            return;
        }
        fromPage.onResult(openInfo, name, info);
    }

    @Override
    public synchronized String getUniqueId() {
        // A random UUID is created on first use and kept, so PageManager and OpenInfo see one
        // stable id for this page unless setUniqueId replaces it.
        if (mUniqueId == null) {
            mUniqueId = UUID.randomUUID().toString();
        }
        return mUniqueId;
    }

    public synchronized void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    @Override
    public synchronized OpenInfo getOpenInfo() {
        return mOpenInfo;
    }

    public synchronized void setOpenInfo(OpenInfo openInfo) {
        mOpenInfo = openInfo;
    }

    @Override
    public void onResult(OpenInfo fromInfo, String name, Map<String, Object> info) {
        // By default a result from another page is only logged; subclasses override this to act on
        // it.
        Log.d("Router", "onResult: name=" + name + ", info=" + info);
    }

    @Override
    public void close(boolean animated) {
        // The animated flag is ignored; the activity simply finishes.
        finish();
    }
}
