/*
 * Full-height popup that lists online-inspection table groups and reports the tapped position. It
 * shows the group count and closes on the overlay, the top bar or an item tap. The selected index
 * is stored both here and on the TaskTableTabListAdapter. setIndex refreshes every row, and
 * setData swaps the adapter's list.
 */
package im.whale.isd.task.widget;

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
import im.whale.isd.common.utils.OnMultiClickListener;
import im.whale.isd.databinding.PopupTaskTableTabBinding;
import im.whale.isd.task.adapter.TaskTableTabListAdapter;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.util.ArrayList;
import java.util.List;

public class TaskTableTabPopupWindows extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Holds a copy of the constructor list; setData does not update it.
     */
    private List<TaskOnlineInspectionTableBean.Group> data = new ArrayList<>();
    private TaskTableTabPopupWindows.ItemListener listener;
    private TaskTableTabListAdapter adapter;
    /**
     * Selected position handed to the adapter. It stays 0 until setIndex is called.
     */
    private int index = 0;

    public TaskTableTabPopupWindows(Context context, List<TaskOnlineInspectionTableBean.Group>  data) {
        super(context);
        initView(context,data);
    }

    private void initView(Context context,List<TaskOnlineInspectionTableBean.Group>  list) {

        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // Fills the screen below a 48dp bar and the status bar. Example: 2400 px real height, 144
        // px bar and 72 px status bar give 2184 px.
        int h = ScreenUtils.getScreenRealHeight(context)
                - context.getResources().getDimensionPixelSize(R.dimen.dp_48)
                -getStatusBarHeight(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(h);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_task_table_tab, null);
        PopupTaskTableTabBinding dataCategoryBinding = PopupTaskTableTabBinding.bind(view);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        dataCategoryBinding.getRoot().setLayoutParams(layoutParams);
        dataCategoryBinding.view.setOnClickListener(view1 -> dismiss());
        data.clear();
        data.addAll(list);
        adapter = new TaskTableTabListAdapter();
        adapter.index = index;
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listener != null) {
                    // Reports only the position, so the caller must index its own list of groups.
                    listener.onItemClick(position);
                }
                dismiss();
            }
        });
        dataCategoryBinding.list.setLayoutManager(new LinearLayoutManager(context));
        dataCategoryBinding.list.setAdapter(adapter);
        adapter.setList(data);
        // The count comes from the constructor list only; setData does not change it.
        dataCategoryBinding.tvNum.setText(""+list.size());
        // The top bar dismisses the popup as well, with the multi-click guard from
        // OnMultiClickListener.
        dataCategoryBinding.llTop.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });


        setOnDismissListener(this);
        setContentView(view);
    }

    /**
     * Passes the new list straight to the adapter and ignores null.
     */
    public void setData(List<TaskOnlineInspectionTableBean.Group>  list)
    {
        if (adapter != null && list!=null) {
            adapter.setList(list);
        }
    }
    /**
     * Rebinds every row so the old and new highlights both redraw.
     */
    public void setIndex(int index) {
        this.index=index;
        if (adapter != null) {
            adapter.index = index;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 when the platform dimension is not found, which leaves the popup that much taller.
     */
    private int getStatusBarHeight(Context context) {

        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void setItemClickListener(TaskTableTabPopupWindows.ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }


    /**
     * Callback for the tapped position and for every dismissal.
     */
    public interface ItemListener {
        void onItemClick(int index);

        void onDismiss();
    }
}
