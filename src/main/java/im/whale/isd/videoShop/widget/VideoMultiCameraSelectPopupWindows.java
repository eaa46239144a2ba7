/*
 * A full-height popup with a shop list beside a camera list. Choosing a shop loads its devices
 * into the camera list and refreshes the count label; a camera click passes the adapter's isAll
 * flag and device to ItemListener.onSelect. setData replaces the shops and shows the first shop's
 * devices. Dismissal from the close button or a tap on the root view is reported through
 * onDismiss.
 */
package im.whale.isd.videoShop.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import im.whale.isd.R;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.databinding.PopupVideoMultiCameraSelectBinding;
import im.whale.isd.videoShop.adapter.VideoMultiCameraListAdapter;
import im.whale.isd.videoShop.adapter.VideoMultiShopListAdapter;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.bean.VideoShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 */
public class VideoMultiCameraSelectPopupWindows extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * The same instance is handed to the shop adapter; setData refills it in place.
     */
    private List<VideoShopBean> shopList = new ArrayList<>();

    /**
     * Devices of the selected shop; each assignment in this class keeps it non-null, which
     * updateAllCameraUI relies on.
     */
    private List<VideoDeviceBean> cameraList = new ArrayList<>();

    private VideoMultiShopListAdapter shopListAdapter;
    private VideoMultiCameraListAdapter cameraListAdapter;

    private PopupVideoMultiCameraSelectBinding pView;

    public interface ItemListener {
        void onDismiss();

        void onSelect(boolean isAll, VideoDeviceBean deviceBean);
    }

    private ItemListener listener;

    public VideoMultiCameraSelectPopupWindows(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        setClippingEnabled(false);
        setOutsideTouchable(true);
        //加入白边注释代码
        setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的宽和高
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_148) + context.getResources().getDimensionPixelSize(R.dimen.dp_236);
        setWidth(width);
        setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_video_multi_camera_select, null);
        pView = PopupVideoMultiCameraSelectBinding.bind(view);
        MultiLanguages.resetDefaultLanguage(pView.getRoot().getContext());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.MATCH_PARENT);
        pView.getRoot().setLayoutParams(params);

        // A tap anywhere on the root view not taken by a child closes the popup.
        pView.getRoot().setOnClickListener(v -> dismiss());

        pView.rlClose.setOnClickListener(v -> dismiss());

        pView.listShop.setLayoutManager(new LinearLayoutManager(context));
        this.shopListAdapter = new VideoMultiShopListAdapter();
        shopListAdapter.setItemClickListener(new VideoMultiShopListAdapter.ItemListener() {
            @Override
            public void onSelect(int position) {
                // A shop with a null device list gets an empty one, so the count reads 0 and the
                // adapter still gets a list.
                List<VideoDeviceBean> devices = shopList.get(position).getDevices();
                cameraList = devices != null ? devices : new ArrayList<>();
                updateAllCameraUI();
                cameraListAdapter.setList(cameraList);
            }
        });
        pView.listShop.setAdapter(shopListAdapter);
        shopListAdapter.setList(shopList);

        pView.listCamera.setLayoutManager(new LinearLayoutManager(context));
        cameraListAdapter = new VideoMultiCameraListAdapter();

        this.cameraListAdapter.setItemClickListener((isAll, deviceBean) -> {
            if (listener != null) {
                listener.onSelect(isAll, deviceBean);
            }
        });

        pView.listCamera.setAdapter(cameraListAdapter);

        // At construction shopList is still empty, so this branch is skipped and cameraList stays
        // empty until setData.
        if (shopList.size() > 0 && shopList.get(0).getDevices() != null) {
            cameraList = shopList.get(0).getDevices();
        }
        pView.tvTitle.setText(pView.getRoot().getContext().getString(R.string.video_multi_camera_select_title));
        updateAllCameraUI();
        cameraListAdapter.setList(cameraList);
        setOnDismissListener(this);

        setContentView(view);
    }

    public void setData(List<VideoShopBean> shopList) {
        this.shopList.clear();
        this.shopList.addAll(shopList);
        if (shopListAdapter != null) {
            // Selection resets to the first shop, matching the cameraList chosen below.
            shopListAdapter.lastSelectIndex = 0;
            shopListAdapter.setList(this.shopList);
        }
        // With an empty list, or a first shop without devices, cameraList is emptied.
        if (shopList.size() > 0 && shopList.get(0).getDevices() != null) {
            cameraList = shopList.get(0).getDevices();
        } else {
            cameraList = new ArrayList<>();
        }
        if (cameraListAdapter != null) {
            updateAllCameraUI();
            cameraListAdapter.setList(cameraList);
        }

    }


    public void setItemClickListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void updateAllCameraUI() {
        if (pView != null) {
            // The "all" text, a space, then the number of cameras in the selected shop.
            pView.tvNum.setText(pView.getRoot().getContext().getString(R.string.video_multi_camera_all) + " " + cameraList.size());
        }
    }
}
