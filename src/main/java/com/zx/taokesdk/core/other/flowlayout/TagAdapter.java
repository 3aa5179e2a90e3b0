/*
 * Holds the tag list and builds each tag's view when asked; notifyDataChanged tells the one
 * registered layout to rebuild all tags from the list.
 */
package com.zx.taokesdk.core.other.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout from a list. The list is kept by reference: after
 * changing it, call notifyDataChanged to rebuild the tags.
 */
public abstract class TagAdapter<T> {

    private final List<T> tagDatas;
    private OnDataChangedListener onDataChangedListener;

    /**
     * Package-private, so only a layout in this package registers; only one listener is kept, the
     * last one set.
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> datas) {
        tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /**
     * Does nothing until the adapter has been set on a layout.
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
