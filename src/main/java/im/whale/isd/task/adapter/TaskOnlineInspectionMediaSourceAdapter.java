/*
 * Shows video-inspection media entries as a grid of thumbnails, each with a duration badge for
 * non-images and a selection checkbox. New selections are capped by image and video limits in
 * public fields that the caller sets. The adapter toggles the entity's select flag but never
 * changes the selected counts, so the caller must keep them current through onSelect.
 */
package im.whale.isd.task.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.R;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.glide.CornerTransform;
import im.whale.isd.db.VideoInspectionEntity;

public class TaskOnlineInspectionMediaSourceAdapter extends BaseQuickAdapter<VideoInspectionEntity, BaseViewHolder> {
    private ItemClickListener itemClick;

    /**
     * Read by checkSelect only; nothing in this class increments or decrements them, and max
     * values of 0 reject every new selection.
     */
    public int selectImgNum = 0;
    public int selectVideoNum = 0;
    public int maxImgNum = 0;
    public int maxVideoNum = 0;

    public TaskOnlineInspectionMediaSourceAdapter() {
        super(R.layout.item_task_inspection_camera_vi_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoInspectionEntity bean) {
        // The position is fixed at bind time and reported by both click callbacks, so it can go
        // stale if items move without the row being bound again.
        int position = getData().indexOf(bean);
        ImageView ivPic = (ImageView) holder.getView(R.id.ivItemPic);
        // source type 1 is an image, which has no duration
        if (bean.getSourceType() == 1) {
            holder.setGone(R.id.ll_time, true);
        } else {
            holder.setVisible(R.id.ll_time, true);
        }

        // getDuration must not return null, or intValue throws; the text is set even when the
        // badge is hidden.
        holder.setText(R.id.tv_time, DataTool.getDurationPlaceholder2(bean.getDuration().intValue()));

        Glide.with(ivPic)
                .load(bean.getFilePath())
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(new CornerTransform(getContext(), ViewUtils.dip2px(getContext(), 1.0F)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivPic);
        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);

        if (bean.isSelect()) {
            ivSelect.setImageResource(R.drawable.ic_checked);
        } else {
            ivSelect.setImageResource(R.drawable.ic_uncheck_2);
        }

        ivSelect.setOnClickListener(v -> {
            // Unselecting is never blocked. Selecting needs the matching count to be below its
            // limit, so with maxImgNum 9 and selectImgNum 9 a new image is refused with a toast.
            if (bean.isSelect() || checkSelect(bean)) {
                bean.setSelect(!bean.isSelect());
                if (bean.isSelect()) {
                    ivSelect.setImageResource(R.drawable.ic_checked);
                } else {
                    ivSelect.setImageResource(R.drawable.ic_uncheck_2);
                }
                if (null != itemClick) {
                    // Fires only after an accepted toggle, with the flag's new value.
                    itemClick.onSelect(position, bean.isSelect(), bean);
                }
            }
        });


        ivPic.setOnClickListener(v -> {
            if (null != itemClick)
                itemClick.onClick(position, bean);
        });
    }

    /**
     * Source type 1 uses the image limit, and any other type uses the video limit. The toast
     * messages are shown as they are, without the limit number.
     */
    private boolean checkSelect(VideoInspectionEntity bean) {
        if (bean.getSourceType() == 1) {
            if (selectImgNum >= maxImgNum) {
                ToastUtil.toastMsg(getContext().getString(R.string.task_inspection_device_img_add_limit));
                return false;
            }
        } else {
            if (selectVideoNum >= maxVideoNum) {
                ToastUtil.toastMsg(getContext().getString(R.string.task_inspection_device_video_add_limit));
                return false;
            }
        }
        return true;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClick = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(int position, VideoInspectionEntity bean);

        void onSelect(int position, boolean isSelect, VideoInspectionEntity bean);
    }

}
