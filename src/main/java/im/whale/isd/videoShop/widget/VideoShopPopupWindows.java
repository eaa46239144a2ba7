/*
 * A drop-down popup whose vertical RecyclerView shows one row per app through
 * VideoShopPopupAdapter, sized to its content.
 */
package im.whale.isd.videoShop.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.databinding.PopupListLayoutBinding;
import im.whale.isd.videoShop.adapter.VideoShopPopupAdapter;

/**
 * The app list that drops down from the live-video tab's title (one row an app).
 */
public class VideoShopPopupWindows extends PopupWindow {

    public VideoShopPopupWindows(Context context, ArrayList<LoginInfo.AppInfo> apps) {
        super(context);
        PopupListLayoutBinding binding = PopupListLayoutBinding.inflate(LayoutInflater.from(context));
        binding.rvPop.setLayoutManager(new LinearLayoutManager(context));
        binding.rvPop.setAdapter(new VideoShopPopupAdapter(apps));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps and the back key close it. A background drawable is set as well, which
        // older Android versions need for the outside tap to work.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    /** Drops down below the anchor, yOffset further down. */
    public void show(View anchor, int yOffset) {
        // An x offset of 0 lines the popup's left edge up with the anchor.
        showAsDropDown(anchor, 0, yOffset);
    }
}
