/*
 * Shows saved remotes in a RecyclerView. Each row's icon is picked from TYPE_ICONS by the remote's
 * type, with the title beside it. A tap is reported as a position in the same list the caller
 * holds.
 */
package app.remote.core.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsavo.best.bean.Remote;

import java.util.List;

import shoujiyaokq.com.R;

/**
 * The saved remotes: the device type's icon and the saved title; a tap reports its position.
 */
public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.ViewHolder> {
    /**
     * Indexed by Remote.type, in the order of the device-type grid (air conditioner, TV, water
     * heater, audio, projector, fan).
     */
    public static final int[] TYPE_ICONS = {R.drawable.jkejhh, R.drawable.rbighl, R.drawable.ycerhk,
            R.drawable.wjuyhn, R.drawable.fmixhm, R.drawable.zepnhj};

    public final Context context;
    /**
     * Kept by reference, so a caller that changes it, for example after a delete, must notify the
     * adapter.
     */
    public final List<Remote> remotes;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RemoteAdapter(Context context, List<Remote> remotes) {
        this.context = context;
        this.remotes = remotes;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.remote_item_saved, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Remote remote = remotes.get(position);
        int type = remote.getType();
        // Types outside 0 to 5 clear the icon instead of indexing past the array, which also wipes
        // an icon left by a recycled row. For example, type 1 shows the second icon and type 6
        // shows none.
        if (type >= 0 && type < TYPE_ICONS.length) {
            holder.icon.setImageResource(TYPE_ICONS[type]);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.title.setText(remote.getTitle());
        // The position is read at tap time, so after removals a listener can still index remotes
        // with it, as long as it checks for -1.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return remotes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.remote_item_icon);
            title = itemView.findViewById(R.id.remote_item_name);
        }
    }
}
