/*
 * Binds goods items into two-column cards. Position parity picks which side gets the full and
 * which the half margin. The image is a square sized from the screen width minus three margins.
 * The text area shows the title, an enlarged current price, optional coupon and rebate badges, the
 * struck-through original price and monthly sales.
 */
package app.valvozo.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.bean.TKValvozoBean;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import app.valvozo.ValvoZoSdk;
import app.valvozo.base.BeanBindAdapter;
import app.valvozo.util.Logger;
import app.valvozo.util.PriceFormatter;
import app.valvozo.util.RoundedCornerTransform;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Description:淘客商品,公共商品展示适配器
 */
public class ValvozoAdapter extends BeanBindAdapter<TKValvozoBean> {

    public int screenWidth = ValvoZoSdk.getScreenWidth();
    public int itemMargin = unitSize / 6;//商品间距

    public ValvozoAdapter(int layoutResId, @Nullable List<TKValvozoBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void bindItem(RecyclerViewHolder helper, TKValvozoBean item) {
        //获取索引
        int position = helper.getLayoutPosition() + this.getHeaderLayoutCount();
        //设置布局参数
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Even positions get the full margin on the left and half on the right; odd positions get
        // the reverse. With itemMargin 20, two neighbouring cards sit 20 px from the screen edges
        // and 10 + 10 = 20 px apart.
        if (position % 2 == 0) {
            llp.leftMargin = itemMargin;
            llp.rightMargin = itemMargin / 2;
        } else {
            llp.leftMargin = itemMargin / 2;
            llp.rightMargin = itemMargin;
        }
        // Half margins on top and bottom add up to a full itemMargin between rows.
        llp.topMargin = itemMargin / 2;
        llp.bottomMargin = itemMargin / 2;
        helper.setViewLayoutParams(R.id.tk_type_item, llp);
        helper.addOnClickListener(R.id.tk_type_item);
        //处理图片
        int itemSize = (screenWidth - itemMargin * 3) / 2;
        ImageView itemImg = helper.getView(R.id.tk_type_item_img);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemSize, itemSize);
        itemImg.setLayoutParams(p);
        //倒角转换器
        RoundedCornerTransform rct = new RoundedCornerTransform(getContext(), Logger
                .dpToPx(getContext(), 5));
        // The corner radius is 5 dp converted to pixels by Logger.dpToPx. The four flags choose
        // which corners RoundedCornerTransform rounds.
        rct.setCorners(false, false, true, true);
        Glide.with(getContext()).load(item.getMain_pic())
                .placeholder(R.drawable.tk_ic_tb_defimg).skipMemoryCache(true).transform(rct).into(itemImg);
        //处理文字
        helper.setRoundBackground(R.id.tk_type_item_btmlayout, Color.WHITE, 0, 0, 15, 15);
        helper.setText(R.id.tk_type_item_title, item.getTitle());
        //现价格,优惠券,返佣
        float originalPrice = item.getOriginal_price();
        float realPrice = item.getActual_price();
        float couponPrice = item.getCoupon_price();
        // The cast to long drops any fractional part of getFcode() before Logger.toAmount converts
        // it.
        float fcodeAmount = Logger.toAmount((long) (item.getFcode()));
        LinearLayout couponLayout = helper.getView(R.id.tk_type_item_cplayout);
        // A badge shows only for a strictly positive amount. Both branches set visibility because
        // cards are recycled and would otherwise keep the previous item's state.
        if (couponPrice > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.tk_type_item_coupon, PriceFormatter.format(couponPrice) + "元");
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        if (fcodeAmount > 0) {
            helper.getView(R.id.tk_type_item_fcode).setVisibility(View.VISIBLE);
            helper.setText(R.id.tk_type_item_fcode, " 返 " + PriceFormatter.format
                    (fcodeAmount) + " 元 ");
        } else {
            helper.getView(R.id.tk_type_item_fcode).setVisibility(View.GONE);
        }
        // The span starts at index 1, so the ￥ sign keeps the layout's text size. The digits are
        // drawn at 17 dip, since true marks the size as dip. For example, in "￥9.90" only "9.90"
        // is enlarged.
        SpannableString ss = new SpannableString("￥" + PriceFormatter.format(realPrice));
        AbsoluteSizeSpan headSpan = new AbsoluteSizeSpan(17, true);
        ss.setSpan(headSpan, 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tk_type_item_price, ss);
        //原价
        final TextView shPriceTxt = helper.getView(R.id.tk_type_item_sprice);
        shPriceTxt.setText("原价:" + PriceFormatter.format(originalPrice));
        shPriceTxt.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //月销量
        helper.setText(R.id.tk_type_item_sales, "月销量 " + item.getMonth_sales() + " 件");
    }
}
