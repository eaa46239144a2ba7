/*
 * Shows a popup listing two bitrate labels, HD then SD, and reports the label the user taps. The
 * constructor does all the setup. It sizes the window either as a compact focusable popup or as a
 * fixed-width, full-height panel. It then switches the context's resource locale from the stored
 * "lang" preference, and only after that loads the labels, so they come out in that language. The
 * click handler and setIndex both write the adapter's index field, which marks the selected row.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalor.base.utils.SpUtils;

import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.adapter.PopupBitrateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BitratePopupWindows extends PopupWindow {

    private BitrateListener listener;

    /**
     * 数据
     */
    private List<String> data = new ArrayList<>();
    /**
     * 适配器
     */
    private PopupBitrateAdapter adapter;

    /**
     * fullScreen true gives a focusable popup that wraps its content, with a root dp_40 wide;
     * false gives a non-focusable panel dp_180 wide and as tall as its parent.
     */
    public BitratePopupWindows(Context context, boolean fullScreen) {
        super(context);
        initView(context, fullScreen);
    }

    private void initView(Context context, boolean fullScreen) {
        // 下面属性主要是让手机按下返回按键或者是非popwindow界面使窗口消失
        setTouchable(true);
        setOutsideTouchable(true);
        // With clipping off, the window may sit partly outside the screen; from API 29 it is also
        // laid out in screen, ignoring insets such as the status bar.
        setClippingEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setIsLaidOutInScreen(true);
        }
        //设置背景显示
        setBackgroundDrawable(new BitmapDrawable());

        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_bitrate, null);
        ConstraintLayout rootLayout = popupView.findViewById(R.id.root_layout);
        ConstraintLayout.LayoutParams rootParams;
        if (fullScreen) {
            setFocusable(true);
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            rootParams = new ConstraintLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_40),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_black_191a1b));
        } else {
            setFocusable(false);
            setWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_180));
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            rootParams = new ConstraintLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_180),
                    WindowManager.LayoutParams.MATCH_PARENT);
            rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_black_191a1b_rect));
        }
        rootLayout.setLayoutParams(rootParams);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //获取应用程序的配置信息
        Configuration config = context.getResources().getConfiguration();

        // An empty or missing "lang" preference falls back to MultiLanguages.getLocale; otherwise
        // the stored value picks the locale.
        String lang = SpUtils.getString("lang");

        Locale locale;
        if (TextUtils.isEmpty(lang)) {
            locale = MultiLanguages.getLocale(context);
        } else {
            locale = MultiLanguages.getLocaleByLang(lang);
        }

        Log.e("app-locale", locale.toLanguageTag());
        // This changes the context's shared Resources, not only this popup, so later string
        // lookups through it also use this locale.
        config.locale = locale;
        context.getResources().updateConfiguration(config, dm);

        RecyclerView listView = popupView.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        data.clear();
        data.add(context.getString(R.string.video_bitrate_hd));
        data.add(context.getString(R.string.video_bitrate_sd));
        adapter = new PopupBitrateAdapter(data, fullScreen);
        // A tap marks the row and rebinds every row so the old mark clears. It then hands the
        // label text, not the index, to the listener if one is set.
        adapter.setItemClickListener((bitrate, index) -> {
            adapter.index = index;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(bitrate);
            }
        });
        listView.setAdapter(adapter);
        setContentView(popupView);
    }

    /**
     * Matches bitrate against the label texts; for example, the SD string gives 1. No match gives
     * -1, and then no row is marked. The adapter is not notified, so already bound rows show the
     * change only on their next bind.
     */
    public void setIndex(String bitrate) {
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(bitrate, data.get(i))) {
                index = i;
                break;
            }
        }
        if (adapter != null) {
            adapter.index = index;
        }
    }

    public void setItemClickListener(BitrateListener listener) {
        this.listener = listener;
    }

    public interface BitrateListener {
        void onItemClick(String bitrate);
    }
}
