/*
 * Base adapter that binds beans of type T through a subclass's bindItem. It supplies ADHelper's
 * context and a unitSize computed once at construction. convert wraps bindItem so that a row that
 * throws prints the exception instead of propagating it.
 */
package app.valvozo.base;

import android.content.Context;
import android.support.annotation.Nullable;

import com.by.zhangying.adhelper.ADHelper;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import app.valvozo.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * Description:Bean对象绑定View
 */
public abstract class BeanBindAdapter<T> extends BaseQuickAdapter<T, RecyclerViewHolder> implements
        Serializable {

    public int unitSize;

    public BeanBindAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        // unitSize is set here, before subclass field initializers run, so subclasses can derive
        // their sizes from it.
        unitSize = Logger.getUnitSize(getContext());
    }

    public Context getContext() {
        // Always returns ADHelper's context, not the RecyclerView's, for resources and Glide.
        return ADHelper.getContext();
    }

    /**
     * Bean绑定逻辑
     */
    public abstract void bindItem(RecyclerViewHolder helper, T t);

    @Override
    public void convert(RecyclerViewHolder helper, T item) {
        try {
            bindItem(helper, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
