/*
 * Full-width popup that lists dashboards and passes the one the user picks to an ItemListener. The
 * constructor copies the given list, builds a DataCategoryListAdapter and wires its click handler.
 * setIndex finds a row by matching dashboard id against that copy and hands its position to the
 * adapter, while setData replaces only the adapter's list. Any dismissal, whether from an item
 * click, the view inside the layout or an outside touch, calls the listener's onDismiss.
 */
package im.whale.isd.main.ui.widget.data;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tellalor.base.utils.ScreenUtils;

import im.whale.isd.R;
import im.whale.isd.databinding.PopupDataCategoryBinding;
import im.whale.isd.main.adapter.DataCategoryListAdapter;
import im.whale.isd.main.engine.response.DashBoardResponse.DashBoard;

import java.util.ArrayList;
import java.util.List;

public class DataCategoryPopupWindows extends PopupWindow implements PopupWindow.OnDismissListener{

    private List<DashBoard> data = new ArrayList<>();
    private DataCategoryListAdapter adapter;
    /**
     * Row position passed to the adapter; it stays 0 until setIndex finds a matching id and keeps
     * its previous value when no id matches.
     */
    private int index = 0;
    private ItemListener listener;

    public DataCategoryPopupWindows(Context context, List<DashBoard> data, int bottom) {
        super(context);
        initView(context, data, bottom);
    }

    private void initView(Context context, List<DashBoard> data, int bottom) {
        setClippingEnabled(false);
        setOutsideTouchable(true);
        // The background drawable is set together with outside touch so that taps outside the
        // window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        // The height is the real screen height minus the dp_110 dimension and the caller's bottom
        // offset; for example, a 2400 px screen with dp_110 at 330 px and bottom 200 gives 1870
        // px.
        int height = ScreenUtils.getScreenRealHeight(context)
                - context.getResources().getDimensionPixelSize(R.dimen.dp_110) - bottom;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_data_category, null);
        PopupDataCategoryBinding binding = PopupDataCategoryBinding.bind(contentView);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, -1);
        binding.getRoot().setLayoutParams(params);
        binding.view.setOnClickListener(v -> dismiss());
        // The list is copied, so later changes to the caller's list do not affect the id lookups
        // in setIndex.
        this.data.clear();
        this.data.addAll(data);
        adapter = new DataCategoryListAdapter();
        adapter.setIndex(index);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listener != null) {
                    // Position indexes the adapter's current list, including one given later to
                    // setData.
                    listener.onItemClick((DashBoard) adapter.getItem(position));
                }
                // Because dismiss runs after every click, the listener receives onItemClick first
                // and then onDismiss.
                dismiss();
            }
        });
        binding.list.setLayoutManager(new LinearLayoutManager(context));
        binding.list.setAdapter(adapter);
        adapter.setList(data);
        setOnDismissListener(this);
        setContentView(contentView);
    }

    /**
     * Only the adapter's list changes; setIndex still searches the entries copied in the
     * constructor.
     */
    public void setData(List<DashBoard> data) {
        if (adapter != null) {
            adapter.setList(data);
        }
    }

    public void setIndex(DashBoard boardResponse) {
        for (int i = 0; i < this.data.size(); i++) {
            DashBoard board = this.data.get(i);
            if (boardResponse.id == board.id) {
                index = i;
                break;
            }
        }
        if (adapter != null) {
            adapter.setIndex(index);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface ItemListener {
        void onItemClick(DashBoard response);
        void onDismiss();
    }
}
