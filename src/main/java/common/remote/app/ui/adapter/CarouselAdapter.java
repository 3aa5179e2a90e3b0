/*
 * RecyclerView adapter with one card per drawable resource id; each card's ImageView shows
 * iconResIds[position], and a shared SpacingHelper adjusts the card's width when created and its
 * spacing when bound.
 */
package common.remote.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.recycler.decor.SpacingHelper;

import shoujiyaokq.com.R;

/**
 * The home carousel's cards, one image each. SpacingHelper sizes each card to the parent minus the
 * side gaps and gives the first and last card their edge margins.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ViewHolder> {
    public final Context context;
    public final int[] iconResIds;
    /**
     * One helper serves all cards of this adapter.
     */
    public final SpacingHelper spacingHelper = new SpacingHelper();

    public CarouselAdapter(Context context, int[] iconResIds) {
        this.context = context;
        this.iconResIds = iconResIds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.remote_item_carousel, parent, false);
        // Width is fitted once per created view, against the parent it is inflated into.
        spacingHelper.fitWidth(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Spacing depends on position and count, so it is applied on every bind; a recycled holder
        // may have been at an edge before.
        spacingHelper.applySpacing(holder.itemView, position, getItemCount());
        holder.image.setImageResource(iconResIds[position]);
    }

    @Override
    public int getItemCount() {
        // The array's length sets the count; the array is held as given, not copied.
        return iconResIds.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.remote_item_icon);
        }
    }
}
