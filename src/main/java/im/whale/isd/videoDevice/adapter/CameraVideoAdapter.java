/*
 * Shows video record items as list rows, each with a thumbnail and a duration label. The
 * constructor passes no data, so records must be handed to the base adapter later; convert then
 * fills each bound row.
 */
package im.whale.isd.videoDevice.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.R;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.glide.CornerTransform;
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse;

public class CameraVideoAdapter
        extends BaseQuickAdapter<VideoRecordListResponse.VideoRecordItem, BaseViewHolder> {
    public CameraVideoAdapter() {
        super(R.layout.item_camera_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoRecordListResponse.VideoRecordItem item) {
        ImageView imageView = helper.getView(R.id.ivItemPic);

        // The duration is end_time minus start_time, in whatever unit both fields share, formatted
        // by DataTool. An end before the start gives a negative value.
        helper.setText(R.id.tv_time, DataTool.getDurationPlaceholder2(item.end_time - item.start_time));
        // The thumbnail comes from image_address.path. CornerTransform rounds its corners by 1dp,
        // converted to pixels for the current screen density.
        Glide.with(imageView)
                .load(item.image_address.path)
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(new CornerTransform(getContext(), ViewUtils.dip2px(getContext(), 1f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
