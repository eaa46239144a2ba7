/*
 * Adapter for a popup list of app-info entries backed by the given list; convert binds nothing, so
 * rows show only the layout's static content.
 */
package im.whale.isd.videoShop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.whale.isd.R;
import im.whale.isd.common.model.bean.LoginInfo;

import java.util.List;

public class VideoShopPopupAdapter extends BaseQuickAdapter<LoginInfo.AppInfo, BaseViewHolder> {

    public VideoShopPopupAdapter(List<LoginInfo.AppInfo> aliases) {
        super(R.layout.item_video_shop_popup_list, aliases);
    }

    @Override
    protected void convert(BaseViewHolder holder, LoginInfo.AppInfo item) {

    }
}
