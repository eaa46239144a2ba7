/*
 * Popup that lists the bitrate labels for HD and SD in a RecyclerView and reports the chosen
 * label. The constructor builds everything: in portrait the popup is focusable and sizes to its
 * content around a 40dp-wide panel, while in landscape it is not focusable and is 180dp wide and
 * full height. One list of labels is shared by reference between the popup and
 * PopupBitrateAdapter. A row click stores its position in the adapter's index, redraws the rows so
 * only that row is highlighted, and passes the label to BitrateListener. setIndex marks the
 * current bitrate by label before the popup is shown.
 */
package im.whale.isd.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.whale.isd.video.R;
import im.whale.isd.video.tool.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class BitratePopupWindows extends PopupWindow {

    private PopupBitrateAdapter adapter;
    /**
     * The adapter keeps this same list object, so positions in setIndex and in row clicks refer to
     * it.
     */
    private List<String> data = new ArrayList<>();
    private BitrateListener listener;

    public BitratePopupWindows(Context context, boolean isScreenOrientationPortrait) {
        super(context);
        initView(context, isScreenOrientationPortrait);
    }

    @SuppressLint("WrongConstant")
    private void initView(Context context, boolean isPortrait) {
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // setIsLaidOutInScreen only exists from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            setIsLaidOutInScreen(true);
        setBackgroundDrawable(new BitmapDrawable());

        View root = LayoutInflater.from(context).inflate(R.layout.popup_bitrate, null);
        ConstraintLayout rootLayout = root.findViewById(R.id.root_layout);
        ConstraintLayout.LayoutParams rootLayoutParams;
        // Orientation picks focus, popup size, panel width and background; the rows choose their
        // own height and text size from the same flag.
        if (isPortrait) {
            setFocusable(true);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayoutParams = new ConstraintLayout.LayoutParams(PlayerUtils.dp2px(context, 40f), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_black_191a1b));
        } else {
            setFocusable(false);
            int width = PlayerUtils.dp2px(context, 180f);
            setWidth(width);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayoutParams = new ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_black_191a1b_rect));
        }
        rootLayout.setLayoutParams(rootLayoutParams);

        RecyclerView list = (RecyclerView) root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        // After this the list holds exactly two entries: index 0 is the HD label and index 1 is
        // the SD label.
        data.clear();
        data.add(context.getString(R.string.video_bitrate_hd));
        data.add(context.getString(R.string.video_bitrate_sd));
        adapter = new PopupBitrateAdapter(data, isPortrait);
        adapter.setItemClickListener((info, index) -> {
            adapter.index = index;
            // A full redraw is needed because the previously highlighted row must also be rebound
            // to turn white.
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // Without a listener a click still moves the highlight but reports nothing.
                listener.onItemClick(info);
            }
        });
        list.setAdapter(adapter);

        setContentView(root);
    }

    /**
     * Example: the SD label gives index 1; null or an unknown label gives -1, so no row is
     * highlighted. No redraw is requested here, so the new index shows when rows are next bound.
     */
    public void setIndex(String selectedBitrate) {
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(selectedBitrate, data.get(i))) {
                index = i;
                break;
            }
        }
        if (adapter != null) {
            adapter.index = index;
        }
    }

    public void setItemClickListener(BitrateListener listener) {
        this.listener = listener;
    }


    public interface BitrateListener {
        void onItemClick(String info);
    }

    public static class PopupBitrateAdapter extends RecyclerView.Adapter<PopupBitrateAdapter.ViewHolder> {
        private List<String> data;
        /**
         * Position of the highlighted row, or -1 for none.
         */
        public int index = -1;
        private ItemListener listener;
        private boolean isScreenOrientationPortrait = false;

        public PopupBitrateAdapter(List<String> data, boolean isScreenOrientationPortrait) {
            this.data = data;
            this.isScreenOrientationPortrait = isScreenOrientationPortrait;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without a parent; the ViewHolder sets the row container's size itself.
            @SuppressLint("ViewHolder") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bitrate, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.name.setText(data.get(i));
            viewHolder.layout.setOnClickListener(v -> {
                // The click reports the position captured when the row was bound, together with
                // that row's label.
                if (listener != null) listener.onItemClick(data.get(i), i);
            });
            if (index == i) {
                // The selected row gets the highlight colour and every other row is white, so a
                // rebound row always shows the current index.
                viewHolder.name.setTextColor(Color.parseColor("#74BEF0"));
            } else {
                viewHolder.name.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setItemClickListener(ItemListener listener) {
            this.listener = listener;
        }

        public interface ItemListener {
            void onItemClick(String info, int index);
        }

        protected class ViewHolder extends RecyclerView.ViewHolder {

            public ConstraintLayout layout;
            public TextView name;

            @SuppressLint("CutPasteId")
            public ViewHolder(View itemView) {
                super(itemView);
                layout = (ConstraintLayout) itemView.findViewById(R.id.layout);
                name = (TextView) itemView.findViewById(R.id.tv_name);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
                ConstraintLayout.LayoutParams params;
                // Portrait rows are 28dp high with 12sp text; landscape rows are 52dp high with
                // 14sp text, and both fill the list width.
                if (isScreenOrientationPortrait) {
                    params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PlayerUtils.dp2px(itemView.getContext(), 28f));
                    name.setTextSize(12f);
                } else {
                    params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PlayerUtils.dp2px(itemView.getContext(), 52f));
                    name.setTextSize(14f);
                }
                layout.setLayoutParams(params);
            }
        }
    }
}
