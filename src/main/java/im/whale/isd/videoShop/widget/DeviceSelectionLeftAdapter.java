/*
 * Binds shop beans to rows showing the shop name, with a white background for the selected shop
 * and light gray for the rest. It shares the list it is given, so the owner's in-place changes
 * show once it is notified.
 */
package im.whale.isd.videoShop.widget;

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
    protected void convert(BaseViewHolder baseViewHolder, VideoShopBean videoShopBean) {
        baseViewHolder.setBackgroundColor(R.id.shopTitleView, ResourceUtil.getColor(videoShopBean.isSelect() ? R.color.white : R.color.color_f5f5f5));
        baseViewHolder.setText(R.id.tvShopTitle, videoShopBean.getShop_name());
    }
}
