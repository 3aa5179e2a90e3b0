/*
 * Sets the list's view cache size from groupCount when the adapter is attached, so the few large
 * group items are kept instead of being sent to the shared pool.
 */
package com.zx.taokesdk.core.util.widget.group;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * Adapter of a list made of a few whole groups (views kept for the list's life rather than
 * recycled). initGroup sets how many groups the list keeps attached or cached.
 */
public abstract class GroupAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public int groupCount = 2;

    /**
     * Takes effect only if called before the adapter is attached, because the cache size is
     * applied only in onAttachedToRecyclerView; the default is 2.
     */
    public void initGroup(int groupCount) {
        this.groupCount = groupCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // the groups leave the screen into the cache, not into the pool, so each is bound to
        // its own position again
        recyclerView.setItemViewCacheSize(groupCount);
    }
}
