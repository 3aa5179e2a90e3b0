/*
 * Fills the flow layout with one view per adapter item and keeps it in step with the adapter.
 * setAdapter registers this layout as the adapter's change listener and rebuilds, and every later
 * notifyDataChanged rebuilds again. Each rebuild removes all children and asks the adapter for
 * fresh views, so no per-tag view state survives a change.
 */
package com.zx.taokesdk.core.other.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * FlowLayout whose children are the tags of a TagAdapter; a tap on a tag reports its position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    /** Space around each tag, in pixels. */
    private final int tagMargin;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5dp in pixels, for example 10px at density 2.0; applied on all four sides, so
        // neighbouring tags end up 10dp apart.
        tagMargin = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The adapter must not be null, since it is used at once.
     */
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(tagMargin, tagMargin, tagMargin, tagMargin);
            // Copied into a final local so each listener reports its own index; the value
            // onTagClick returns is not used.
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            // MarginLayoutParams pass FlowLayout's checkLayoutParams, so they are kept as given.
            addView(tagView, lp);
        }
    }
}
