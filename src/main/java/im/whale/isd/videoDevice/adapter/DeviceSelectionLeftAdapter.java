/*
 * Lists shops as rows in the left column of a device selection view. Each row shows the shop name
 * on a background that marks whether that shop is selected.
 */
package im.whale.isd.videoDevice.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.whale.isd.R;
import im.whale.isd.common.utils.ResourceUtil;
import im.whale.isd.videoShop.bean.VideoShopBean;

import java.util.List;

public class DeviceSelectionLeftAdapter extends BaseQuickAdapter<VideoShopBean, BaseViewHolder> {

    public DeviceSelectionLeftAdapter(List<VideoShopBean> data) {
        super(R.layout.item_shop_title_device_selection_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoShopBean item) {
        // Selected rows get the white color resource and others a fixed hex color. A change to
        // isSelect shows only once the row is bound again.
        helper.setBackgroundColor(im.whale.isd.videoDevice.R.id.shopTitleView, item.isSelect() ? ResourceUtil.getColor(R.color.white) : Color.parseColor("#f2f2f2"));
        helper.setText(R.id.tvShopTitle, item.getShop_name());
    }

}
