/*
 * Fills a RecyclerView grid with the nine fixed digit labels of KEYS and reports taps to an
 * optional listener; the item count is always nine.
 */
package app.remote.core.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import shoujiyaokq.com.R;

/**
 * The TV number pad's digit keys 1 to 9; a tap reports its position (0 for "1").
 */
public class KeyGridAdapter extends RecyclerView.Adapter<KeyGridAdapter.ViewHolder> {
    /**
     * Position n shows digit n+1, so position 4 shows 5; there is no 0 key here.
     */
    public static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    public final Context context;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public KeyGridAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.remote_item_key, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.key.setText(KEYS[position]);
        // The position is read at tap time, so a listener maps it to digit position + 1 and must
        // handle -1 (NO_POSITION).
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return KEYS.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView key;

        public ViewHolder(View itemView) {
            super(itemView);
            // The digit is shown in the view with id remote_item_name inside the key layout.
            key = itemView.findViewById(R.id.remote_item_name);
        }
    }
}
