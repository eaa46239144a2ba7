/*
 * Renders each date entry into a DateSelectView that shows its date and weekday text. The entry's
 * availability decides the view state.
 */
package im.whale.isd.videoDevice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.whale.isd.R;
import im.whale.isd.videoDevice.bean.DateBean;
import im.whale.isd.videoShop.widget.DateSelectView;

import java.util.List;

public class DateAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {
    public DateAdapter(List<DateBean> data) {
        super(R.layout.item_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateBean item) {
        // The view id comes from the videoDevice module's R class, not the imported one.
        DateSelectView dateSelectView = helper.getView(im.whale.isd.videoDevice.R.id.date_select_view);
        dateSelectView.setData(item.date, item.week);
        // Available entries follow their selected flag. Unavailable entries are disabled, and
        // their selected flag is ignored.
        if (item.isAvailable) {
            dateSelectView.setSelected(item.isSelected);
        } else {
            dateSelectView.setDisable();
        }
    }
}
