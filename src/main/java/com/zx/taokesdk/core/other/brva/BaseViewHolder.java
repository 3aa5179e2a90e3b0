/*
 * Gives each row a cached child-view lookup and child-click wiring. getView caches each found
 * child by id, and addOnClickListener attaches a listener that, on click, asks the owning adapter
 * for its current listener, so a listener set later still receives clicks.
 */
package com.zx.taokesdk.core.other.brva;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of one adapter row. Child views are looked up once and cached by id; a child registered
 * with addOnClickListener reports its clicks to the adapter's OnItemChildClickListener with the
 * data position (headers not counted).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set by BaseQuickAdapter.onCreateViewHolder; null for holders made elsewhere, whose child
     * clicks are then ignored.
     */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A missing id is searched again on every call, because a stored null reads back as
        // absent.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(v -> {
                if (adapter == null) {
                    return;
                }
                BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
                // NO_POSITION shows up while the row is being removed, so such clicks are dropped.
                int position = getLayoutPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    // Example: with a header row, the child of layout position 4 reports data
                    // position 3.
                    listener.onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }
}
