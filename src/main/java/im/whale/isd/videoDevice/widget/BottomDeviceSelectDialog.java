/*
 * Shows a bottom sheet for picking a video device in two columns: shops on the left and the chosen
 * shop's devices on the right. updateContent sets the select flags on the beans and refills both
 * lists in place, and the two adapters wrap those same lists. Tapping a shop reruns it with no
 * device chosen; tapping a device reruns it, passes the device to the Callback and dismisses. The
 * close button dismisses without a callback.
 */
package im.whale.isd.videoDevice.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.common.base.BaseDialogFragment;
import im.whale.isd.databinding.DialogBottomDeviceSelectBinding;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.adapter.DeviceSelectionLeftAdapter;
import im.whale.isd.videoDevice.adapter.DeviceSelectionRightAdapter;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.bean.VideoShopBean;

import java.util.ArrayList;
import java.util.List;

public class BottomDeviceSelectDialog extends BaseDialogFragment<DialogBottomDeviceSelectBinding> {

    /**
     * Both adapters are built on these list objects, so contents change only through clear and
     * addAll; assigning new lists would leave the adapters on the old ones.
     */
    private List<VideoShopBean> shops = new ArrayList<>();
    private List<VideoDeviceBean> devices = new ArrayList<>();
    private VideoDeviceBean selectedDevice;
    private VideoShopBean selectedShop;
    private Callback callback;
    private DeviceSelectionLeftAdapter shopsAdapter = new DeviceSelectionLeftAdapter(shops);
    private DeviceSelectionRightAdapter devicesAdapter = new DeviceSelectionRightAdapter(devices);

    public interface Callback {
        void onComplete(VideoDeviceBean device);
    }

    public static BottomDeviceSelectDialog newInstance(Callback callback) {
        Bundle bundle = new Bundle();
        BottomDeviceSelectDialog fragment = new BottomDeviceSelectDialog();
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * With a null shop only the two fields change. Shops are refilled before devices because
     * getDevices searches shops by id. shpsTmp must not be shops itself, since shops.clear() would
     * empty it before it is copied back.
     */
    public void updateContent(List<VideoShopBean> shpsTmp, VideoShopBean selectedshopTmp, VideoDeviceBean selectedDeviceTmp) {
        selectedDevice = selectedDeviceTmp;
        selectedShop = selectedshopTmp;
        if (selectedShop != null) {
            shops.clear();
            shops.addAll(resetShops(shpsTmp, selectedShop));
            devices.clear();
            devices.addAll(getDevices(selectedShop.getId(), selectedShop.getShop_name(), selectedDevice));
            shopsAdapter.notifyDataSetChanged();
            devicesAdapter.notifyDataSetChanged();
        }
    }

    private VideoShopBean getShop(String id, List<VideoShopBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Selects each shop whose id equals shopBean's id, deselects the rest, and returns the same
     * list.
     */
    private List<VideoShopBean> resetShops(List<VideoShopBean> list, VideoShopBean shopBean) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(TextUtils.equals(list.get(i).getId(), shopBean.getId()));
        }
        return list;
    }

    /**
     * Selects devices whose sn equals shopDeviceBean's sn, or none when it is null, and stamps
     * each with shopName; the shop's own list is changed and returned.
     */
    private List<VideoDeviceBean> resetDevices(List<VideoDeviceBean> list, String shopName, VideoDeviceBean shopDeviceBean) {
        for (int i = 0; i < list.size(); i++) {
            if (shopDeviceBean != null) {
                list.get(i).setSelect(TextUtils.equals(list.get(i).getSn(), shopDeviceBean.getSn()));
            } else {
                list.get(i).setSelect(false);
            }
            list.get(i).setShop_name(shopName);
        }
        return list;
    }

    /**
     * Uses the first shop with this id whose device list is non-empty; otherwise returns a new
     * empty list, so the right column shows nothing.
     */
    private List<VideoDeviceBean> getDevices(String id, String shopName, VideoDeviceBean shopDeviceBean) {
        for (VideoShopBean shop : shops) {
            if (TextUtils.equals(shop.getId(), id)) {
                if (shop.getDevices() != null && shop.getDevices().size() > 0) {
                    return resetDevices(shop.getDevices(), shopName, shopDeviceBean);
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
    protected boolean canCancelable() {
        return true;
    }

    @Override
    protected int getStyle() {
        return R.style.AppTheme_Dialog_BottomDialog;
    }

    /**
     * Full width by 500 dp converted to pixels.
     */
    @Override
    protected int[] getSize() {
        return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(getContext(), 500)};
    }

    @Override
    protected int[] getPosition() {
        return new int[]{Gravity.BOTTOM, 0, 0};
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void init() {
        binding.leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.leftRecyclerView.setAdapter(shopsAdapter);
        // A new shop clears the device choice. shops is copied first because updateContent clears
        // shops before reading its list argument.
        shopsAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedShop = shops.get(position);
            selectedDevice = null;
            List<VideoShopBean> listTmp = new ArrayList<>();
            listTmp.addAll(shops);
            updateContent(listTmp, selectedShop, null);
        });
        binding.rightRecyclerView.setAdapter(devicesAdapter);
        // The list is refreshed before the callback; dismissAllowingStateLoss closes the dialog
        // even after the fragment's state has been saved.
        devicesAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedDevice = devices.get(position);
            List<VideoShopBean> listTmp = new ArrayList<>();
            listTmp.addAll(shops);
            updateContent(listTmp, selectedShop, selectedDevice);
            if (callback != null) {
                callback.onComplete(selectedDevice);
            }
            dismissAllowingStateLoss();
        });
        binding.close.setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
