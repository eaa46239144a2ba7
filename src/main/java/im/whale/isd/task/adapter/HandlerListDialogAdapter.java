/*
 * Binds each manager entry to a list row with a circle-cropped avatar and the name, shows a check
 * mark on the row whose position equals the public index field, and shows the divider on every row
 * except the last.
 */
package im.whale.isd.task.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.whale.isd.R;
import im.whale.isd.common.URLConst;
import im.whale.isd.task.engine.response.UserOrgsResponse;
import im.whale.wos.WOSGlide;

import java.util.List;

public class HandlerListDialogAdapter extends BaseQuickAdapter<UserOrgsResponse.Manager, BaseViewHolder> {

    public HandlerListDialogAdapter(List<UserOrgsResponse.Manager> data) {
        super(R.layout.item_list_handler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrgsResponse.Manager item) {
        ImageView iv_head = helper.getView(R.id.iv_head);

        WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(item.avatar), iv_head, null);
        helper.setText(R.id.tv_name, item.name);

        // indexOf returns the first entry that matches under equals, so a duplicate entry gets the
        // first one's position and therefore its check mark state.
        int position = getData().indexOf(item);
        ImageView ivSelected = helper.getView(R.id.iv_selected);

        if(position == index){
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
        }

        // With three rows, only position 2 hides its divider.
        if(position == getItemCount() - 1){
            helper.setGone(R.id.v_line, true);
        } else {
            helper.setVisible(R.id.v_line, true);
        }
    }
    /**
     * Position of the selected row, 0 by default, so the first row starts checked; assigning it
     * does not refresh rows, so new marks appear only when rows are bound again.
     */
    public int index = 0;
}
