/*
 * A full-width popup of a caller-given height that lists two fixed choices through
 * CommonListDialogAdapter. setIndex marks the current choice. A tapped row is passed to the
 * listener as its text, then the popup closes. Every way of closing it reaches listener.onDismiss
 * through the popup's own dismiss listener.
 */
package im.whale.isd.videoShop.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.R;
import im.whale.isd.common.widget.dialog.adapter.CommonListDialogAdapter;
import im.whale.isd.databinding.PopupDataCategoryBinding;

/**
 * The drop-down of the recordings and snapshots screen: index 0 is the recent recordings, 1 the
 * recent snapshots. A tap picks one and closes it; the dimmed part below closes it too.
 */
public class VideoVIPopupWindows extends PopupWindow implements PopupWindow.OnDismissListener {

    private final List<String> data = new ArrayList<>();
    private ItemListener listener;
    private CommonListDialogAdapter adapter;

    public VideoVIPopupWindows(Context context, int height) {
        super(context);
        // With clipping off, the popup may extend past the screen bounds.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_data_category, null);
        PopupDataCategoryBinding binding = PopupDataCategoryBinding.bind(view);
        // The root gets the full given height, so the dimmed view below the list fills the rest.
        binding.getRoot().setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height));
        binding.view.setOnClickListener(v -> dismiss());
        // The order of these entries fixes the meaning of the index used by setIndex: 0 for
        // recordings, 1 for snapshots.
        data.add(context.getString(R.string.recently_recorded));
        data.add(context.getString(R.string.recently_snapped));
        adapter = new CommonListDialogAdapter(data);
        // The listener gets the row's text, not its position. The dismiss that follows also
        // triggers onDismiss.
        adapter.setOnItemClickListener((a, v, position) -> {
            if (listener != null) {
                listener.onItemClick(data.get(position));
            }
            dismiss();
        });
        binding.list.setLayoutManager(new LinearLayoutManager(context));
        binding.list.setAdapter(adapter);
        // A row tap, a tap on the dimmed view or an outside tap all end here.
        setOnDismissListener(this);
        setContentView(view);
    }

    /** Marks the current type: 0 recordings, 1 snapshots. */
    public void setIndex(int index) {
        adapter.setIndex(index);
        // Redraws every row, so the old mark is cleared as well.
        adapter.notifyDataSetChanged();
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

    /**
     * onItemClick comes before onDismiss when a row is tapped.
     */
    public interface ItemListener {
        void onItemClick(String content);

        void onDismiss();
    }
}
