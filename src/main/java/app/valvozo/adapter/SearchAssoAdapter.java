/*
 * Binds each suggested search keyword to one row. The keyword text view shows the keyword, reports
 * clicks through the adapter's child-click listener, and gets a full-width height derived from
 * unitSize.
 */
package app.valvozo.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import app.valvozo.base.BeanBindAdapter;

import java.util.List;

/**
 * Description:淘客建议搜索关键字适配
 */
public class SearchAssoAdapter extends BeanBindAdapter<String> {

    public SearchAssoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void bindItem(RecyclerViewHolder helper, String item) {

        helper.addOnClickListener(R.id.tk_srch_asso_text);
        helper.setText(R.id.tk_srch_asso_text, item);
        // The row height is 0.8 of the shared unitSize, and the cast truncates any fraction. For
        // example, a unitSize of 105 gives 84.0 and an 84 px row.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, (int) (unitSize * 0.8));
        helper.setViewLayoutParams(R.id.tk_srch_asso_text, rlp);

    }
}
