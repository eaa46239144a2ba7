/*
 * Lists bitrate labels in a popup, painting the row at index blue and the others white, and
 * reports a tapped row's label and position to the ItemListener. The constructor flag fixes the
 * row size for every holder, so it cannot change after rows are created.
 */
package im.whale.isd.videoDevice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import im.whale.isd.videoDevice.R;

import java.util.List;

public class PopupBitrateAdapter extends RecyclerView.Adapter<PopupBitrateAdapter.ViewHolder> {
    private List<String> data;
    private ItemListener listener;
    /**
     * Selected row; -1 matches no position, so nothing is highlighted. The colour is only set on
     * bind, so changing index needs a rebind to repaint.
     */
    public int index = -1;
    private boolean isScreenOrientationPortrait;

    /**
     * Stored as isScreenOrientationPortrait; when it is true, holders get the compact row.
     */
    public PopupBitrateAdapter(List<String> data, boolean isHorizontalScreen) {
        this.data = data;
        this.isScreenOrientationPortrait = isHorizontalScreen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bitrate, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(data.get(position));
        // The click reports the position captured at this bind.
        holder.layout.setOnClickListener(p -> {
            if (listener != null) {
                listener.onItemClick(data.get(position), position);
            }
        });
        if (index == position) {
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue_74BEF0));
        } else {
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layout;
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            name = view.findViewById(R.id.tv_name);
            // Replaces the inflated params with a new full-width set: true gives a dp_28 height
            // and 12 sp text, false a dp_52 height and 14 sp.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
            ConstraintLayout.LayoutParams params;
            if (isScreenOrientationPortrait){
                params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getContext().getResources().getDimensionPixelSize(R.dimen.dp_28));
                name.setTextSize(12);
            } else {
                params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getContext().getResources().getDimensionPixelSize(R.dimen.dp_52));
                name.setTextSize(14);
            }
            layout.setLayoutParams(params);
        }
    }

    public void setItemClickListener(ItemListener l) {
        listener = l;
    }

    public interface ItemListener {
        public void onItemClick(String item, int position);
    }
}
