/*
 * Binds a list of drawable ids to a RecyclerView grid, one icon per cell, and passes taps to an
 * optional listener as the cell's position. The order of the list is the order of device types the
 * listener sees.
 */
package app.remote.core.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import shoujiyaokq.com.R;

/**
 * The device-type grid: one icon per type, a tap reports its position.
 */
public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.ViewHolder> {
    public final Context context;
    public final List<Integer> iconResIds;
    /**
     * May stay null; taps are then ignored.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DeviceTypeAdapter(Context context, List<Integer> iconResIds) {
        this.context = context;
        // The caller's list is kept by reference, so a change to it shows only after a notify
        // call.
        this.iconResIds = iconResIds;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.remote_item_device_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.icon.setImageResource(iconResIds.get(position));
        // A new listener is set on every bind, and it reads the position at tap time. It therefore
        // reports the current position, or NO_POSITION (-1) while the adapter is updating.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconResIds.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.remote_item_icon);
        }
    }
}
