/*
 * Adapts a brand list to a ListView and reuses rows through a ViewHolder kept in each view's tag.
 * Each row works out its header by comparing its brand's initial with the previous brand's, so the
 * order of the list alone decides where the headers appear.
 */
package app.remote.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsavo.best.bean.HaoHan;

import java.util.List;

import shoujiyaokq.com.R;

/**
 * The full brand list, already sorted by pinyin. The first brand of each initial letter shows the
 * letter above its name.
 */
public class BrandListAdapter extends BaseAdapter {
    public final Context context;
    public final List<HaoHan> brands;

    public BrandListAdapter(Context context, List<HaoHan> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public HaoHan getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with a brand when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row may still show or hide a letter from an earlier brand, so both branches
        // below set its visibility.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.remote_item_brand, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HaoHan brand = brands.get(position);
        String letter = initial(brand);
        // Example: the pinyin aodi, aoke and baoma give the headers a, none and b. The comparison
        // is case-sensitive, so Aodi followed by aoke shows both A and a.
        if (position == 0 || !letter.equals(initial(brands.get(position - 1)))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(letter);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(brand.name);
        return convertView;
    }

    /**
     * A null or empty pinyin gives an empty initial, so consecutive brands like that share one
     * empty header.
     */
    private static String initial(HaoHan brand) {
        return brand.pinyin == null || brand.pinyin.isEmpty() ? "" : brand.pinyin.charAt(0) + "";
    }

    public static class ViewHolder {
        public final TextView letter;
        public final TextView name;

        public ViewHolder(View view) {
            letter = view.findViewById(R.id.remote_item_letter);
            name = view.findViewById(R.id.remote_item_name);
        }
    }
}
