/*
 * Lists devices in the right column of a device selection view, one row per device with its name
 * and a camera icon.
 */
package im.whale.isd.videoDevice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.whale.isd.R;
import im.whale.isd.common.utils.ResourceUtil;
import im.whale.isd.videoShop.bean.VideoDeviceBean;

import java.util.List;

public class DeviceSelectionRightAdapter extends BaseQuickAdapter<VideoDeviceBean, BaseViewHolder> {

    public DeviceSelectionRightAdapter(List<VideoDeviceBean> data) {
        super(R.layout.item_device_title_device_selection_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDeviceBean item) {
        // The text color and the icon both switch on isSelect. The selected device gets the
        // primary color and the blue camera icon, and other devices get the dark text color and
        // the normal icon. These resources come from the videoDevice module's R class.
        helper.setTextColor(R.id.tvDeviceTitle, ResourceUtil.getColor(item.isSelect() ? im.whale.isd.videoDevice.R.color.colorPrimary : im.whale.isd.videoDevice.R.color.text_dark_));
        helper.setText(R.id.tvDeviceTitle, item.getSpName());

        helper.setImageResource(R.id.ivDeviceIcon, item.isSelect() ? im.whale.isd.videoDevice.R.drawable.ic_icon_camera_blue : im.whale.isd.videoDevice.R.drawable.ic_icon_camera_normal);
    }

}
