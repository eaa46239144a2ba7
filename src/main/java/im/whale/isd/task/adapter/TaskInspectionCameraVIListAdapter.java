/*
 * Shows captured media as a grid of thumbnails, each with a duration badge for non-image entries
 * and a toggle checkbox. Selecting is capped by per-type limits held in public fields that the
 * caller fills in. The adapter flips the entity's select flag itself but never changes the
 * selected counts, so the caller has to update them from onSelect. Thumbnail taps are forwarded
 * through onClick.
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
import im.whale.isd.db.MediaEntity;

public class TaskInspectionCameraVIListAdapter extends BaseQuickAdapter<MediaEntity, BaseViewHolder> {
    private ItemClickListener itemClick;

    /**
     * Counts of selected images and videos; the adapter only reads them. With the max values left
     * at 0, every new selection is refused.
     */
    public int selectImgNum = 0;
    public int selectVideoNum = 0;
    public int maxImgNum = 0;
    public int maxVideoNum = 0;

    public TaskInspectionCameraVIListAdapter() {
        super(R.layout.item_task_inspection_camera_vi_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaEntity bean) {
        // The position is taken once at bind time and reused by both click callbacks.
        int position = getData().indexOf(bean);
        ImageView ivPic = (ImageView) holder.getView(R.id.ivItemPic);
        // source type 1 is an image, which has no duration
        if (bean.getSourceType() == 1) {
            holder.setGone(R.id.ll_time, true);
        } else {
            holder.setVisible(R.id.ll_time, true);
        }

        // Duration text is set for images too, with the badge simply hidden. getDuration must not
        // return null, or intValue throws.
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
            // Unselecting is always allowed. Selecting first goes through checkSelect, so with
            // maxVideoNum 3 and selectVideoNum 3, tapping an unselected video shows the limit
            // toast and nothing changes.
            if (bean.isSelect() || checkSelect(bean)) {
                bean.setSelect(!bean.isSelect());
                if (bean.isSelect()) {
                    ivSelect.setImageResource(R.drawable.ic_checked);
                } else {
                    ivSelect.setImageResource(R.drawable.ic_uncheck_2);
                }
                if (null != itemClick) {
                    // Reports the new state so the listener can adjust selectImgNum or
                    // selectVideoNum.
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
     * Source type 1 is checked against the image limit, and every other type against the video
     * limit. The toast text gets the limit filled in as its placeholder argument.
     */
    private boolean checkSelect(MediaEntity bean) {
        if (bean.getSourceType() == 1) {
            if (selectImgNum >= maxImgNum) {
                ToastUtil.toastMsg(String.format(getContext().getString(R.string.task_inspection_device_img_add_limit_15), String.valueOf(maxImgNum)));
                return false;
            }
        } else {
            if (selectVideoNum >= maxVideoNum) {
                ToastUtil.toastMsg(String.format(getContext().getString(R.string.task_inspection_device_video_add_limit_num), String.valueOf(maxVideoNum)));
                return false;
            }
        }
        return true;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClick = itemClickListener;
    }

    /**
     * onClick is for thumbnail taps. onSelect fires only after a selection change that was
     * accepted.
     */
    public interface ItemClickListener {
        void onClick(int position, MediaEntity bean);

        void onSelect(int position, boolean isSelect, MediaEntity bean);
    }

}
