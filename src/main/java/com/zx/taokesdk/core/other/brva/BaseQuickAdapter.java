/*
 * Maps one data list onto RecyclerView rows, with an optional header row before the items and an
 * optional empty row used instead of the items while the list is empty. getItemCount and
 * getItemViewType work out the row plan from the data size, the header count and the
 * headerAndEmpty flag. onCreateViewHolder then returns the shared header or empty container for
 * those types and inflates layoutResId for the rest. onBindViewHolder calls the subclass's convert
 * only for data rows, shifting the position past the header. Attaching a row drives the fade-in
 * animation and makes header and empty rows full-span in staggered grids; onAttachedToRecyclerView
 * does the same for GridLayoutManager.
 */
package com.zx.taokesdk.core.other.brva;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one item layout over a data list, with header views (all in one vertical header
 * row), an empty view shown while the list is empty, child click reporting and an item
 * animation. Header and empty rows span every column of a GridLayoutManager.
 *
 * @param <T> item type
 * @param <K> holder type
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Load animation: fade in. */
    public static final int ALPHAIN = 0x00000001;

    /**
     * Header and empty types differ from 0, the type returned for every data row.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemChildClickListener {
        /**
         * @param position position in the data list (headers not counted)
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Inflated once per data row holder; header and empty rows never use it.
     */
    protected int layoutResId;
    protected List<T> data;

    /**
     * All header views share this one container, so the header row count is only ever 0 or 1.
     */
    private LinearLayout headerLayout;
    /**
     * Holds at most one empty view, because setEmptyView clears it before adding.
     */
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;
    private boolean loadMoreEnable;

    /**
     * 0 means no animation; ALPHAIN is the only value onViewAttachedToWindow acts on.
     */
    private int animationType;
    private boolean firstOnly = true;
    /**
     * Highest layout position animated so far; -1 lets position 0 animate first.
     */
    private int lastAnimatedPosition = -1;

    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Fills a data row; item is the element at the row's position minus the header count.
     */
    protected abstract void convert(K helper, T item);

    /**
     * The given list itself is kept (not a copy), so a caller that later appends to it and calls
     * notifyDataSetChanged shows the new items. Null stands for an empty list.
     */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Reset so rows of the new list fade in again from position 0.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void addHeaderView(View header) {
        // The container is created lazily, using the first header's context.
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view can have only one parent and addView throws if it already has one, so the view is
        // first taken off any earlier parent.
        detach(header);
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * 1 while there is a header row, else 0.
     */
    public int getHeaderLayoutCount() {
        // Example: three header views added give 1, not 3, since they share one row.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(View emptyView) {
        // Only the first call builds the wrapper; it copies that first view's own width and
        // height, and later views reuse the same sizes.
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                params.width = lp.width;
                params.height = lp.height;
            }
            emptyLayout.setLayoutParams(params);
        }
        // Clearing first keeps only the latest empty view.
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Whether the header row stays shown above the empty view while the list is empty.
     */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        this.headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public int getEmptyViewCount() {
        if (emptyLayout == null || emptyLayout.getChildCount() == 0) {
            return 0;
        }
        // The empty row exists only while data is empty and an empty view has been set.
        return data.size() == 0 ? 1 : 0;
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /**
     * With true each position animates only the first time it is shown.
     */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /**
     * This adapter draws no load-more row of its own; the flag only records whether the caller
     * wants one (the screens page through their refresh layouts instead).
     */
    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /**
     * Turns load-more off once the list is laid out when the items do not fill the list.
     */
    public void disableLoadMoreIfNotFullPage(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Posting waits until the list has laid out its rows, so the visible positions are known.
        recyclerView.post(() -> {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) manager;
                // Example: 10 rows with rows 0 to 9 fully visible gives first 0 and 9 + 1 = 10,
                // not under 10, so the page is not full and load-more is turned off. Layout
                // managers other than LinearLayoutManager or its subclass GridLayoutManager are
                // left alone.
                boolean full = lm.findFirstCompletelyVisibleItemPosition() > 0
                        || lm.findLastCompletelyVisibleItemPosition() + 1 < getItemCount();
                if (!full) {
                    setEnableLoadMore(false);
                }
            }
        });
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: empty data with a header and headerAndEmpty gives 2 rows, header then empty;
        // without headerAndEmpty only the empty row.
        if (getEmptyViewCount() == 1) {
            return 1 + (headerAndEmpty ? getHeaderLayoutCount() : 0);
        }
        // Example: a header row and 5 items give 6.
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the list is empty, every row is the empty row except a header at position 0 when
        // headerAndEmpty is set.
        if (getEmptyViewCount() == 1) {
            boolean header = headerAndEmpty && getHeaderLayoutCount() != 0;
            if (header && position == 0) {
                return HEADER_VIEW;
            }
            return EMPTY_VIEW;
        }
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder;
        if (viewType == HEADER_VIEW) {
            // The same headerLayout backs every header holder, so it is first taken off any
            // earlier parent before it is wrapped again.
            detach(headerLayout);
            holder = createBaseViewHolder(headerLayout);
        } else if (viewType == EMPTY_VIEW) {
            detach(emptyLayout);
            holder = createBaseViewHolder(emptyLayout);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            holder = createBaseViewHolder(view);
        }
        // Holders need the adapter so their child clicks can reach its listener and subtract the
        // header count.
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Every holder is a RecyclerViewHolder unless a subclass overrides this.
        return (K) new com.zx.taokesdk.core.util.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        // Header and empty rows already hold their views, so there is nothing to bind.
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        // Example: with a header row, position 3 binds data index 2.
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, header and empty rows are set to span all columns when
            // attached.
            if (lp instanceof android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        if (animationType == ALPHAIN) {
            int position = holder.getLayoutPosition();
            // With firstOnly, positions at or below lastAnimatedPosition are skipped. Example:
            // after scrolling through rows 0 to 5, going back to row 3 shows it without a fade.
            if (!firstOnly || position > lastAnimatedPosition) {
                // A 300 ms fade from fully transparent to opaque.
                ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
                lastAnimatedPosition = position;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if the GridLayoutManager is already set when the
        // adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Header and empty rows take the whole width; data rows take one column each.
                    return type == HEADER_VIEW || type == EMPTY_VIEW ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Does nothing for a view without a parent.
     */
    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
