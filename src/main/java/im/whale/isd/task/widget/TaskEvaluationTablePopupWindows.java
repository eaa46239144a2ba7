/*
 * Popup that lists evaluation table names and returns the chosen TaskEvaluationTableBean. The
 * constructor builds the view and the adapter. setIndex later fills the beans and the highlighted
 * row, since the bean list is still empty when the constructor runs. A tap reports the bean
 * through ItemListener and then dismisses, and every dismissal also reaches
 * ItemListener.onDismiss.
 */
package im.whale.isd.task.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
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
import im.whale.isd.common.widget.dialog.adapter.CommonListDialogAdapter;
import im.whale.isd.databinding.PopupDataCategoryBinding;
import im.whale.isd.task.bean.TaskEvaluationTableBean;

import java.util.ArrayList;
import java.util.List;

public class TaskEvaluationTablePopupWindows extends PopupWindow implements PopupWindow.OnDismissListener {


    /**
     * Names kept in the same order as tableBeans, so an adapter position maps straight back to a
     * bean.
     */
    private List<String >data = new ArrayList<>();
    private TaskEvaluationTablePopupWindows.ItemListener listener;
    private CommonListDialogAdapter adapter;
    private List<TaskEvaluationTableBean> tableBeans = new ArrayList<>();
    private int index = 0;


    public TaskEvaluationTablePopupWindows(Context context,int height) {
        super(context);
        initView(context,height);
    }

    private void initView(Context context,int h) {

        Log.e("VideoVIPopupWindows","====height"+h+","+context.getResources().getDimensionPixelSize(R.dimen.dp_48));

        setClippingEnabled(false);
        setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());

        int i;

        int length = context.getResources().getDimensionPixelSize(R.dimen.dp_48);
        // With h 0 the height falls back to the real screen height minus two 48dp bars plus 5 px.
        // Example: a 2340 px screen with 48dp = 144 px gives 2340 - 288 + 5 = 2057.
        if (h == 0) {
            i = ScreenUtils.getScreenRealHeight(context) - length * 2+5;
        } else {
            i = h;
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(i);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_data_category, null);
        PopupDataCategoryBinding dataCategoryBinding = PopupDataCategoryBinding.bind(view);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, h);
        dataCategoryBinding.getRoot().setLayoutParams(layoutParams);
        // Tapping the overlay view closes the popup.
        dataCategoryBinding.view.setOnClickListener(view1 -> dismiss());
        data.clear();
        for (TaskEvaluationTableBean bean : tableBeans){
            data.add(bean.tableName);
        }
        adapter = new CommonListDialogAdapter(data);
        adapter.setIndex(index);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listener != null) {
                    // position indexes tableBeans, which works because data is rebuilt from the
                    // same list in the same order.
                    listener.onItemClick(tableBeans.get(position));
                }
                // Dismissing also triggers onDismiss, so the listener gets onItemClick first and
                // then onDismiss.
                dismiss();
            }
        });
        dataCategoryBinding.list.setLayoutManager(new LinearLayoutManager(context));
        dataCategoryBinding.list.setAdapter(adapter);
        adapter.setList(data);

        setOnDismissListener(this);
        setContentView(view);
    }

    /**
     * Copies the beans into this popup's own list, moves the highlight and rebuilds the name list.
     * The adapter is always non-null once the constructor has run.
     */
    public void setIndex(List<TaskEvaluationTableBean> tableBeans,int index) {
        this.tableBeans.clear();
        this.tableBeans.addAll(tableBeans);

        if (adapter != null) {
            adapter.setIndex(index);
            data.clear();
            for (TaskEvaluationTableBean bean : tableBeans){
                data.add(bean.tableName);
            }
            adapter.setList(data);
        }
    }


    public void setItemClickListener(TaskEvaluationTablePopupWindows.ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }


    /**
     * Callback for the picked bean and for every dismissal, whether by item, overlay or outside
     * touch.
     */
    public interface ItemListener {
        void onItemClick(TaskEvaluationTableBean item);

        void onDismiss();
    }
}
