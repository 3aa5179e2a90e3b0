/*
 * Turns a fixed list of ready-made views into list items. getItemViewType returns the position, so
 * every position has its own type and onCreateViewHolder is asked for each view separately,
 * fetching it by that type. The holder only wraps the view, and onBindViewHolder has nothing to
 * bind because each view already holds its content.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zx.taokesdk.core.util.widget.group.GroupAdapter;

import java.util.List;

/**
 * The parent list's adapter: one item per given view, in order, each view its own item type.
 */
public class BaseRecyclerAdapter extends GroupAdapter<RecyclerView.ViewHolder> {

    public final List<View> views;

    public BaseRecyclerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = views.get(viewType);
        // A view can have only one parent, so it is taken out of any previous one before the list
        // adds it.
        ViewParent oldParent = view.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(view);
        }
        // RecyclerView needs RecyclerView.LayoutParams on its items. Existing params are
        // converted, keeping margins when there are any, and missing params default to full width
        // and content height.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (!(params instanceof RecyclerView.LayoutParams)) {
            if (params instanceof ViewGroup.MarginLayoutParams) {
                view.setLayoutParams(new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) params));
            } else {
                view.setLayoutParams(new RecyclerView.LayoutParams(params));
            }
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as no items.
        return views == null ? 0 : views.size();
    }
}
