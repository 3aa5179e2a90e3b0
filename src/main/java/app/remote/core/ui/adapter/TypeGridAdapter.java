/*
 * Shows the given brand names as text cells in a RecyclerView grid and reports taps by position,
 * so the caller maps a tap back with names.get(position).
 */
package app.remote.core.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import shoujiyaokq.com.R;

/**
 * The grid of preset brand names on the brand picker; a tap reports its position.
 */
public class TypeGridAdapter extends RecyclerView.Adapter<TypeGridAdapter.ViewHolder> {
    public final Context context;
    public final List<String> names;
    /**
     * Null until set; taps before that are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TypeGridAdapter(Context context, List<String> names) {
        this.context = context;
        // Kept by reference, and its size drives getItemCount.
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.remote_item_type_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        // The position is taken at tap time rather than bind time, so it follows later moves; it
        // is -1 while the adapter is in the middle of an update.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.remote_item_name);
        }
    }
}
