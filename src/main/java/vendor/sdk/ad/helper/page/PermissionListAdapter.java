/*
 * Binds a list of PermissionItem to inflated rows with name, description and arrow views, and
 * reports taps by adapter position to one optional listener.
 */
package vendor.sdk.ad.helper.page;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;

import vendor.sdk.ad.helper.agreement.PermissionItem;

import java.util.List;

/**
 * The rows of PermissionListActivity: name and use of each permission with an arrow; a tap reports
 * the row's position.
 */
public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.ViewHolder> {
    public Context context;
    /**
     * Held as given, not copied; null counts as no rows.
     */
    public List<PermissionItem> items;
    // arrow icon of each row; 0 or less keeps the layout's own
    public int rightRes;
    public OnItemClickListener onItemClickListener;

    public PermissionListAdapter(Context context, List<PermissionItem> items, int rightRes) {
        this.context = context;
        this.items = items;
        this.rightRes = rightRes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zy_permission_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PermissionItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.desc.setText(item.getDesc());
        if (rightRes > 0) {
            holder.right.setImageResource(rightRes);
        }
        // A new click listener is set on each bind; it reads the listener field at tap time, so
        // one set later still applies.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it reflects moves since binding;
                // RecyclerView gives NO_POSITION (-1) for a row being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView desc;
        public ImageView right;

        public ViewHolder(View itemView) {
            super(itemView);
            // All three ids must exist in zy_permission_list_item, since onBindViewHolder uses
            // them without null checks.
            name = itemView.findViewById(R.id.perm_name);
            desc = itemView.findViewById(R.id.perm_desc);
            right = itemView.findViewById(R.id.perm_right);
        }
    }
}
