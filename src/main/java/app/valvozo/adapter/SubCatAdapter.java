/*
 * Binds second-level category entries to cells that show an icon on a rounded background above a
 * name. Entries whose subcid is "0" or "1" are control cells that show a fixed expand or fold
 * icon. Every other entry loads its picture from getScpic and shows its selected state through
 * both border color and text color. All sizes come from one screen-width read and the unitSize set
 * by BeanBindAdapter.
 */
package app.valvozo.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.bean.TkSubCatBean;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import app.valvozo.ValvoZoSdk;
import app.valvozo.base.BeanBindAdapter;
import app.valvozo.util.RoundedBorderDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Description:分类二级目录适配
 */
public class SubCatAdapter extends BeanBindAdapter<TkSubCatBean> {

    public int screenWidth;
    /**
     * screenWidth is assigned inside itemWidth's initializer, so one getScreenWidth() call sets
     * both fields in declaration order. For example, a 1080 px screen gives a 135 px square icon.
     */
    public int itemWidth = (screenWidth = ValvoZoSdk.getScreenWidth()) / 8;//商品宽度
    /**
     * The BeanBindAdapter constructor sets unitSize before these field initializers run. So a
     * unitSize of 120 gives 20 px above and below each icon.
     */
    public int itemMargin = unitSize / 6;//商品间距
    public int borderWidth = 1;//边框厚度

    public SubCatAdapter(int layoutResId, @Nullable List<TkSubCatBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void bindItem(RecyclerViewHolder helper, TkSubCatBean item) {
        helper.addOnClickListener(R.id.tk_type_sub_layout);
        ImageView itemImg = helper.getView(R.id.tk_type_sub_icon);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        llp.setMargins(0, itemMargin, 0, itemMargin);
        itemImg.setLayoutParams(llp);

        //创建图片背景
        GradientDrawable gd = new GradientDrawable();
        // The radius is screenWidth/5, for example 216 px on a 1080 px screen. That is more than
        // half of the 135 px icon side.
        gd.setCornerRadius(screenWidth / 5);
        gd.setColor(getContext().getResources().getColor(R.color.tk_bgcolor));
        itemImg.setBackground(gd);

        //子目录编号
        String subCid = item.getSubcid();
        // subcid is dereferenced directly, so a null subcid throws here. BeanBindAdapter.convert
        // then catches the exception, leaving the cell only partly bound.
        if (subCid.equals("0") || subCid.equals("1")) {
            int icon = subCid.equals("0") ? R.drawable.tk_ic_sub_expn : R.drawable
                    .tk_ic_sub_fold;
            // Control entries load a local drawable cropped to a circle, and the selected flag is
            // not consulted for them.
            RequestOptions ro = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(getContext()).load(icon)
                    .placeholder(R.drawable.tk_ic_img_def)
                    .error(R.drawable.tk_ic_img_err).apply(ro).into(itemImg);
            helper.setText(R.id.tk_type_sub_name, item.getSubcname());
        } else {
            //选中的，则颜色与图标不同
            int theColor = item.isSelected() ? R.color.tk_theme : R.color.tk_transparent;
            // A selected entry gets a tk_theme border and an unselected one gets a transparent
            // border. Both states use the same borderWidth of 1.
            RoundedBorderDrawable roundedBorderDrawable = new RoundedBorderDrawable
                    (getContext(), borderWidth, ContextCompat.getColor(getContext(), theColor));

            // skipMemoryCache(true) bypasses Glide's memory cache on every bind, and the border
            // transform is applied for the current selection state.
            Glide.with(getContext()).load(item.getScpic())
                    .placeholder(R.drawable.tk_ic_img_def)
                    .error(R.drawable.tk_ic_img_err)
                    .skipMemoryCache(true).transform(roundedBorderDrawable).into(itemImg);
            TextView itemName = helper.getView(R.id.tk_type_sub_name);
            itemName.setText(item.getSubcname());
            //颜色也随着变化
            if (item.isSelected()) {
                itemName.setTextColor(getContext().getResources().getColor(R.color.tk_theme));
            } else {
                itemName.setTextColor(getContext().getResources().getColor(R.color.tk_darkgray));
            }
        }

    }
}
