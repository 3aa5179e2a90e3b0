/*
 * Factory for a navigator's titles and indicator; notifyDataSetChanged reaches every registered
 * observer, and MagicNavigator's observer rebuilds all its views from scratch.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Gives a MagicNavigator its titles and its indicator.
 */
public abstract class MagicNavAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * The navigator builds its titles again.
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        // Android's Observable throws if the same observer is registered twice, or unregistered
        // when it is not registered.
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
