/*
 * Shows each capture item as a list row by loading its image URL into the row's picture view with
 * Glide. The base adapter calls convert for each row it binds.
 */
package im.whale.isd.videoDevice.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.whale.isd.R;
import im.whale.isd.videoShop.api.entitys.CapturesItem;

import java.util.List;

public class CameraPicAdapter extends BaseQuickAdapter<CapturesItem, BaseViewHolder> {

    public CameraPicAdapter(List<CapturesItem> data) {
        super(R.layout.item_camera_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CapturesItem item) {
        ImageView imageView = helper.getView(R.id.ivItemPic);

        // Glide.with(imageView) ties the request to the view's lifecycle. The placeholder shows
        // until the load finishes, and DiskCacheStrategy.ALL keeps images in the disk cache for
        // reuse.
        Glide.with(imageView)
                .load(item.getUrl())
                .placeholder(R.drawable.ic_video_device_defalut)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
