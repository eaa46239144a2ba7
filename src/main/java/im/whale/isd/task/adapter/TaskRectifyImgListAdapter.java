/*
 * Shows a list of image paths or URLs as thumbnails with rounded corners, each with a close
 * button. Image taps and close taps go to one optional listener, which receives the holder's
 * current position. Removing the entry is left to that listener.
 */
package im.whale.isd.task.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.R;
import im.whale.isd.common.utils.glide.CornerTransform;

import java.util.List;

public class TaskRectifyImgListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TaskRectifyImgListAdapter(List<String> data) {
        super(R.layout.item_task_rectify_img_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Positions are resolved from the holder when clicked, so they follow later changes.
        ImageView iv_img = helper.getView(R.id.iv_img);

        Glide.with(iv_img)
                .load(item)
                .transform(new CornerTransform(getContext(), ViewUtils.dip2px(getContext(), 4.0F)), new CenterCrop())
                .into(iv_img);


        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                // getAdapterPosition returns -1 while the holder has no valid position, for
                // example during removal, so those taps are dropped.
                if (childClick != null && position >= 0) {
                    childClick.onClick(position, item);
                }
            }
        });

        helper.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                if (childClick != null && position >= 0) {
                    // Only the position is reported. The adapter's data stays unchanged until the
                    // listener removes the entry.
                    childClick.onDelete(position);
                }
            }
        });
    }

    /**
     * When it is null, taps on the image and on the close button are ignored.
     */
    private ItemClickListener childClick;

    public void setItemClick(ItemClickListener childClick) {
        this.childClick = childClick;
    }

    public interface ItemClickListener {
        void onClick(int position, String item);

        void onDelete(int position);
    }
}
