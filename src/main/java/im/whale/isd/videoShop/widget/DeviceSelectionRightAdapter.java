/*
 * Binds device beans to rows showing getSpName as the title. The selected device gets a
 * primary-colored title and a blue camera icon; others get dark text and the normal icon.
 */
package im.whale.isd.videoShop.widget;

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
    protected void convert(BaseViewHolder baseViewHolder, VideoDeviceBean videoDeviceBean) {
        // Color and icon are both driven by the same isSelect flag, so a row always shows them in
        // a matching state.
        baseViewHolder.setTextColor(R.id.tvDeviceTitle, ResourceUtil.getColor(!videoDeviceBean.isSelect() ? R.color.text_dark_ : R.color.colorPrimary));
        baseViewHolder.setText(R.id.tvDeviceTitle, videoDeviceBean.getSpName());
        baseViewHolder.setImageResource(R.id.ivDeviceIcon, videoDeviceBean.isSelect() ? R.drawable.ic_icon_camera_blue : R.drawable.ic_icon_camera_normal);
    }
}
