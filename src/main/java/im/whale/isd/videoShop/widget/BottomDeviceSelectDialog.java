/*
 * Bottom sheet for picking one camera, with a left list of shops and a right list of the chosen
 * shop's devices. updateContent sets selection flags on the beans, refills the two lists the
 * adapters share, and notifies both adapters. Tapping a shop or a device feeds back into
 * updateContent with a copy of the shop list. Pressing done passes the selected device to the
 * callback when both exist, then dismisses.
 */
package im.whale.isd.videoShop.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.R;
import im.whale.isd.common.base.BaseDialogFragment;
import im.whale.isd.videoDevice.databinding.DialogBottomDeviceSelectViewBinding;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.bean.VideoShopBean;

import java.util.ArrayList;
import java.util.List;

public class BottomDeviceSelectDialog extends BaseDialogFragment<DialogBottomDeviceSelectViewBinding> {

    private static final String TAG = "BottomDeviceSelectDialog";
    /**
     * Set from newInstance through setCallback; when null, done only dismisses.
     */
    private Callback callback;
    private VideoDeviceBean selectedDevice;
    private VideoShopBean selectedShop;
    /**
     * shops and devices are the very lists the adapters were built on, so they are cleared and
     * refilled in place rather than replaced.
     */
    private List<VideoShopBean> shops = new ArrayList<>();
    private List<VideoDeviceBean> devices = new ArrayList<>();
    private DeviceSelectionLeftAdapter shopsAdapter = new DeviceSelectionLeftAdapter(shops);

    private DeviceSelectionRightAdapter devicesAdapter = new DeviceSelectionRightAdapter(devices);

    public static BottomDeviceSelectDialog newInstance(Callback callback) {
        Bundle args = new Bundle();
        BottomDeviceSelectDialog fragment = new BottomDeviceSelectDialog();
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Only stores the two selections when selectedShop is null. Otherwise it flags the selected
     * shop among the given shops and copies them into shops. It then finds that shop's devices in
     * shops and copies them into devices. shopsArray must not be shops itself, since shops is
     * cleared before it is read.
     */
    public void updateContent(List<VideoShopBean> shopsArray, VideoShopBean selectedShop, VideoDeviceBean selectedVideoDeviceBean) {
        this.selectedDevice = selectedVideoDeviceBean;
        this.selectedShop = selectedShop;
        if (selectedShop != null) {
            {
                shops.clear();
                shops.addAll(resetShops(shopsArray, this.selectedShop));
                {
                    devices.clear();
                    // Must run after shops is refilled, since getDevices searches shops by id.
                    devices.addAll(getDevices(this.selectedShop.getId(), this.selectedShop.getShop_name(), this.selectedDevice));
                    shopsAdapter.notifyDataSetChanged();
                    devicesAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private VideoShopBean getShop(String shopId, List<VideoShopBean> shops) {
        for (VideoShopBean shop : shops) {
            if (TextUtils.equals(shop.getId(), shopId)) {
                return shop;
            }
        }
        return null;
    }

    /**
     * 更新shops
     */
    private List<VideoShopBean> resetShops(List<VideoShopBean> shopsArray, VideoShopBean selectedShop) {
        // Flags every shop whose id equals the selected one, changing the beans in place; for ids
        // A, B, C with B selected this gives false, true, false.
        for (VideoShopBean shop : shopsArray) {
            shop.setSelect(TextUtils.equals(shop.getId(), selectedShop.getId()));
        }
        return shopsArray;
    }

    /**
     * 更新devices
     */
    private List<VideoDeviceBean> resetDevices(List<VideoDeviceBean> devicesArray, String shopName, VideoDeviceBean selectedDevice) {
        // With no selected device every device is unflagged; each device also gets the shop name
        // written onto it.
        for (VideoDeviceBean device : devicesArray) {
            if (selectedDevice != null) {
                device.setSelect(TextUtils.equals(device.getSn(), selectedDevice.getSn()));
            } else {
                device.setSelect(false);
            }
            device.setShop_name(shopName);
        }
        return devicesArray;
    }

    /**
     * 根据店铺id获取设备列表
     */
    private List<VideoDeviceBean> getDevices(String shopId, String shopName, VideoDeviceBean selectedDevice) {
        // Returns the shop's own device list rather than a copy, so flags set here stay on the
        // beans; a shop with null or empty devices yields a new empty list.
        for (VideoShopBean shop : shops) {
            if (TextUtils.equals(shop.getId(), shopId)) {
                if (shop.getDevices() != null && shop.getDevices().size() > 0) {
                    return resetDevices(shop.getDevices(), shopName, selectedDevice);
                }
            }
        }
        return new ArrayList<>();
    }

    @Override
    protected Drawable getWindowBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected int[] getSize() {
        int[] size = new int[2];
        size[0] = WindowManager.LayoutParams.MATCH_PARENT;
        // Full screen width and 500dp tall.
        size[1] = ViewUtils.dip2px(getContext(), 500);
        return size;
    }

    @Override
    protected int[] getPosition() {
        int[] position = new int[3];
        // Anchored to the bottom, with two zero values after the gravity.
        position[0] = Gravity.BOTTOM;
        position[1] = 0;
        position[2] = 0;
        return position;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void init() {
        binding.leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.leftRecyclerView.setAdapter(shopsAdapter);
        /**
         * 切换店铺
         */
        shopsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Switching shop clears the device choice, so no device is highlighted and done
            // reports nothing until one is tapped.
            selectedShop = shops.get(position);
            selectedDevice = null;
            List<VideoShopBean> list = new ArrayList<>();
            // A copy is passed because updateContent clears shops before adding from its argument.
            list.addAll(shops);

            updateContent(list, selectedShop, null);
        });
        binding.rightRecyclerView.setAdapter(devicesAdapter);
        /**
         * 切换设备
         */
        devicesAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The shop stays as it was; updateContent re-flags the devices so only the tapped one
            // is highlighted.
            selectedDevice = devices.get(position);
            List<VideoShopBean> list = new ArrayList<>();
            list.addAll(shops);

            updateContent(list, selectedShop, selectedDevice);
        });
        binding.tvDone.setOnClickListener(v -> {
            // Done always dismisses, but reports a device only when one is selected.
            if (callback != null && selectedDevice != null) {
                callback.onComplete(selectedDevice);
            }
            dismissAllowingStateLoss();
        });
        binding.close.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean canCancelable() {
        return true;
    }

    @Override
    protected int getStyle() {
        return R.style.AppTheme_Dialog_BottomDialog;
    }

    public interface Callback {
        void onComplete(VideoDeviceBean selectedDevice);
    }

}
