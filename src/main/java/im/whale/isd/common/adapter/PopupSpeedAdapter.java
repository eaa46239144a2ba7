/*
 * Adapts a list of label strings to RecyclerView rows for a popup, highlighting the row whose
 * position equals `index` in blue and drawing the others in white. The adapter never changes
 * `index` itself, so the caller must set it and refresh the list to move the highlight. A row tap
 * passes the label and position to the registered ItemListener. Row height and text size are fixed
 * per holder from the orientation flag given to the constructor.
 */
package im.whale.isd.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import im.whale.isd.R;

import java.util.List;

public class PopupSpeedAdapter extends RecyclerView.Adapter<PopupSpeedAdapter.ViewHolder> {
    /**
     * A value of -1 matches no position, so no row is highlighted until a caller sets a real
     * index.
     */
    public int index = -1;//当前选中的下标

    private List<String> data;
    private boolean isScreenOrientationPortrait;

    public PopupSpeedAdapter(List<String> data, boolean isScreenOrientationPortrait) {
        this.data = data;
        this.isScreenOrientationPortrait = isScreenOrientationPortrait;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bitrate, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(data.get(position));
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks; with no listener the tap does nothing.
        holder.layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data.get(position), position);
            }
        });

        // Colour is set in both branches because recycled holders keep the colour from their
        // previous position.
        if (index == position) {
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), im.whale.isd.common.R.color.blue_65A9E3));
        } else {
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private ItemListener listener;

    public void setItemClickListener(ItemListener listener) {
        this.listener = listener;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layout;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.tv_name);

            // Portrait rows use the dp_33 height and 14sp text, other rows use dp_42 and 16sp; the
            // new params replace whatever the inflated layout had.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
            if (isScreenOrientationPortrait) {
                layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, itemView.getContext().getResources().getDimensionPixelSize(im.whale.isd.common.R.dimen.dp_33));
                name.setTextSize(14);
            } else {
                layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, itemView.getContext().getResources().getDimensionPixelSize(im.whale.isd.common.R.dimen.dp_42));
                name.setTextSize(16);
            }
            layout.setLayoutParams(layoutParams);
        }
    }

    public interface ItemListener {
        /**
         * The first argument receives the row's label string from the data list.
         */
        void onItemClick(String bitrateBean, int position);
    }
}
