/*
 * A popup that lists playback speeds for the user to pick. initView builds either a two-column
 * grid for full screen or a single list. setData filters and labels the speeds and recomputes the
 * reported height. setIndex marks the current speed. A click moves the highlight and passes the
 * label to the SpeedListener. setIndex compares against the labelled strings, so callers must pass
 * values ending in X.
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
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalor.base.utils.SpUtils;

import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.adapter.PopupSpeedAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeedPopupWindows extends PopupWindow {
    private PopupSpeedAdapter adapter;
    private SpeedListener listener;
    private List<String> data = new ArrayList<>();
    /**
     * The value getHeight reports until setData computes one from the item count.
     */
    private int height = 124;

    public SpeedPopupWindows(Context context, boolean isFullScreen) {
        super(context);
        initView(context, isFullScreen);
    }

    private void initView(Context context, boolean isFullScreen) {
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // setIsLaidOutInScreen only exists from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= 29) {
            setIsLaidOutInScreen(true);
        }
        setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.popup_speed, null);
        ConstraintLayout rootLayout = view.findViewById(R.id.root_layout);
        final ConstraintLayout.LayoutParams layoutParams;
        // Full screen gives a focusable popup 80dp wide with wrap-content height. Otherwise the
        // popup is not focusable, 180dp wide, and -1 (MATCH_PARENT) high.
        if (isFullScreen) {
            setFocusable(true);
            setWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_80));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams = new ConstraintLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_80), ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_black_191a1b));
        } else {
            setFocusable(false);
            setWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_180));
            setHeight(-1);
            layoutParams = new ConstraintLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_180), -1);
            rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_black_191a1b_rect));
        }

        rootLayout.setLayoutParams(layoutParams);

        // 修改语言
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        // A stored "lang" preference overrides the locale from MultiLanguages. updateConfiguration
        // changes the context's shared Resources, not just this popup.
        String localLanguage = SpUtils.getString("lang");
        Locale locale;
        if (TextUtils.isEmpty(localLanguage)) {
            locale = MultiLanguages.getLocale(context);
        } else {
            locale = MultiLanguages.getLocaleByLang(localLanguage);
        }
        Log.e("app-locale", locale.toLanguageTag());
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, displayMetrics);

        RecyclerView list = view.findViewById(R.id.list);
        if (isFullScreen) {
            list.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            list.setLayoutManager(new LinearLayoutManager(context));
        }
        adapter = new PopupSpeedAdapter(data, isFullScreen);
        // The lambda's data parameter is the clicked label and shadows the field. The whole list
        // is redrawn so the previous highlight clears.
        adapter.setItemClickListener((data, index) -> {
            adapter.index = index;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(data);
            }
        });
        list.setAdapter(adapter);

        setContentView(view);
    }

    public void setData(List<String> data) {
        List<String> temp = new ArrayList<>();
        for (String s : data) {
            // Each entry must be numeric, or parseDouble throws. Values below 1 are dropped and
            // the rest get an X suffix; for example ["0.5","1","2"] becomes ["1X","2X"].
            if (Double.parseDouble(s) >= 1) {
                temp.add(s + "X");
            }
        }
        if (adapter != null) {
            this.data.clear();
            this.data.addAll(temp);
            adapter.data.clear();
            adapter.data.addAll(temp);
            saveHeight(temp);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the value computed by saveHeight, not the height set on the PopupWindow.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Assumes two items per row. For example, 4 items give 2*34+20 = 88, 3 items give 1*34+54 =
     * 88, and 5 items give 2*34+54 = 122.
     */
    private void saveHeight(List<String> data) {
        if (data.size() % 2 == 0) {
            height = data.size() / 2 * 34 + 20;
        } else {
            height = data.size() / 2 * 34 + 54;
        }
    }

    /**
     * Sets the adapter index to -1 when no label matches, for example "1.5" against "1.5X". It
     * does not call notifyDataSetChanged, so the highlight changes at the next rebind.
     */
    public void setIndex(String index) {
        int temp = -1;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(index, data.get(i))) {
                temp = i;
                break;
            }
        }
        if (adapter != null) {
            adapter.index = temp;
        }
    }

    public void setItemClickListener(SpeedListener listener) {
        this.listener = listener;
    }

    public interface SpeedListener {
        void onItemClick(String data);
    }
}
