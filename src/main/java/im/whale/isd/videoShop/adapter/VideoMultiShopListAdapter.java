/*
 * Shows shops as a single-choice list. The selected row gets a transparent background and the
 * others a dark translucent one. A click moves the selection to that row and reports its index to
 * the listener.
 */
package im.whale.isd.videoShop.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.whale.isd.R;
import im.whale.isd.videoShop.bean.VideoShopBean;

public class VideoMultiShopListAdapter extends BaseQuickAdapter<VideoShopBean, BaseViewHolder> {

    /**
     * Starts at 0, which treats the first row as already selected before any click.
     */
    public int lastSelectIndex = 0;

    public VideoMultiShopListAdapter() {
        super(R.layout.item_video_multi_shop_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoShopBean item) {
        // Found with indexOf at bind time and captured by the click handler. Equal beans resolve
        // to the first match.
        final int index = getData().indexOf(item);
        if (item.isSelect()) {
            helper.setBackgroundColor(R.id.ll_shop, Color.parseColor("#00000000"));
        } else {
            helper.setBackgroundColor(R.id.ll_shop, Color.parseColor("#E6313131"));
        }

        helper.setText(R.id.tv_shop, item.getShop_name());

        helper.getView(R.id.ll_shop).setOnClickListener(v -> {
            if (index == lastSelectIndex) {
                return;
            }
            // The old row is cleared and rebound through notifyItemChanged, while the new row is
            // repainted directly.
            getData().get(lastSelectIndex).setSelect(false);
            notifyItemChanged(lastSelectIndex);

            lastSelectIndex = index;
            item.setSelect(true);
            helper.setBackgroundColor(R.id.ll_shop, Color.parseColor("#00000000"));
            if(listener != null){
                listener.onSelect(index);
            }
        });
    }

    private ItemListener listener;

    public void setItemClickListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onSelect(int index);
    }


}
