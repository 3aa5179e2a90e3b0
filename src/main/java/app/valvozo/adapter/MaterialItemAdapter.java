/*
 * Binds one product into a two-column grid cell. It sets margins by column, loads a rounded
 * product image and prefixes the title with a Taobao or Tmall icon. It shows sales, the coupon,
 * the after-coupon price and the struck-through original price, plus a rebate badge. Holders are
 * recycled, so each optional part is explicitly shown or hidden on every bind. Cell clicks are
 * registered through holder.addOnClickListener.
 */
package app.valvozo.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.bean.TKMaterialBean;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.widget.CenterAlignImageSpan;

import app.valvozo.base.BeanBindAdapter;
import app.valvozo.util.Logger;
import app.valvozo.util.PriceFormatter;
import app.valvozo.util.RoundedCornerTransform;

import java.util.List;

/**
 * 淘宝精选 2行 适配
 */
public class MaterialItemAdapter extends BeanBindAdapter<TKMaterialBean> {

    public MaterialItemAdapter(int layoutResId, @Nullable List<TKMaterialBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, TKMaterialBean it) {
        int position = holder.getLayoutPosition() + getHeaderLayoutCount();//位置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 20;
        // Even positions get 20 px on the left and 10 px toward the middle; odd positions mirror
        // this. Two neighbours therefore leave a 20 px gap, matching the outer edges.
        if (position % 2 == 0) {
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 10;
        } else {
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 20;
        }
        holder.setViewLayoutParams(R.id.mt_item, layoutParams);
        // White rounded background with a radius of 15, drawn by the holder helper.
        holder.setRoundBackground(R.id.mt_item, getContext().getResources().getColor(R.color.tk_white), 15f);

        //商品图片
        ImageView imgView = holder.getView(R.id.mt_img);
        RoundedCornerTransform transform = new RoundedCornerTransform(getContext(), Logger.dpToPx(getContext(), 5f));
        // skipMemoryCache makes Glide bypass its memory cache, so each bind reloads the image from
        // disk or the network.
        Glide.with(getContext())
                .load(it.getPict_url())
                .placeholder(R.drawable.tk_ic_tb_defimg)
                .error(R.drawable.tk_ic_tb_defimg)
                .skipMemoryCache(true)
                .transform(transform)
                .into(imgView);

        //商品名称 0:淘宝，其他:天猫
        String goodsName = it.getTitle();//商品名称
        // The leading space is a placeholder character; the image span over index 0 to 1 draws the
        // shop icon in its place.
        SpannableString spannableStr = new SpannableString(" " + goodsName);
        // user_type 0 picks the Taobao icon; any other value picks the Tmall icon.
        int imgResId = (it.getUser_type() == 0) ? R.drawable.tk_taobao : R.drawable.tk_tmall;
        Drawable drawable = getContext().getResources().getDrawable(imgResId);
        // An image span draws its drawable at these bounds, a square of unitSize / 3.
        drawable.setBounds(0, 0, unitSize / 3, unitSize / 3);
        spannableStr.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView titleView = holder.getView(R.id.mt_name);
        titleView.setText(spannableStr);

        //销量
        String sales = it.getVolume() + "人已买";//销量
        holder.setText(R.id.mt_sales, sales);

        //商品价格
        float itemPrice = it.getZk_final_price();//商品价格
        float couponAmount = it.getCoupon_amount();//优惠券金额
        // The large price shown below is this after-coupon value; itemPrice appears separately
        // with a strike-through.
        float finalPrice = PriceFormatter.calcCouponPrice(itemPrice, couponAmount);//商品券后价格
        // Both branches set visibility because a recycled holder may still show the previous
        // item's coupon.
        if (couponAmount > 0) {
            LinearLayout priceLayout = holder.getView(R.id.mt_cop_layout);
            priceLayout.setVisibility(View.VISIBLE);
            GradientDrawable priceBg = new GradientDrawable();
            priceBg.setStroke(3, getContext().getResources().getColor(R.color.tk_theme));
            priceBg.setColor(Color.WHITE);
            priceLayout.setBackground(priceBg);
            String couponText = PriceFormatter.format(couponAmount) + "元";//优惠券金额
            holder.setText(R.id.mt_cop, couponText);
        } else {
            holder.getView(R.id.mt_cop_layout).setVisibility(View.GONE);
        }

        //商品现价
        SpannableString priceStr = new SpannableString("￥" + PriceFormatter.format(finalPrice));
        // The span starts at index 1, so the ￥ sign keeps its default size while the digits are 16
        // dp.
        priceStr.setSpan(new AbsoluteSizeSpan(16, true), 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.mt_price, priceStr);//券后价

        //商品原价
        TextView priceOldView = holder.getView(R.id.mt_sprice);
        priceOldView.setText(PriceFormatter.format(itemPrice));
        // setFlags replaces all paint flags, so anti-aliasing is listed again alongside
        // strike-through.
        priceOldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //返利
        holder.getView(R.id.mt_fanli).setVisibility(View.GONE);
        if (it.getFcode() > 0) {
            String fanli = Logger.formatAmount(it.getFcode());//返利数额
            // This compares text, not numbers: a formatted amount starting with 0.0, such as 0.05,
            // stays hidden, while 0.5 is shown.
            if (!fanli.startsWith("0.0")) {
                TextView fanliView = holder.getView(R.id.mt_fanli);//返利view
                fanliView.setVisibility(View.VISIBLE);
                GradientDrawable drawableBg = new GradientDrawable();
                drawableBg.setColors(new int[]{getContext().getResources().getColor(R.color.tk_theme),
                        getContext().getResources().getColor(R.color.tk_orange)});
                drawableBg.setOrientation(GradientDrawable
                        .Orientation.LEFT_RIGHT);
                drawableBg.setCornerRadius(unitSize);
                fanliView.setBackground(drawableBg);
                // Padding is in pixels: 25 on the left and right, 8 on the top and bottom.
                fanliView.setPadding(25, 8, 25, 8);
                // The hint string receives ￥ as its format argument, and the rebate amount is
                // appended after it.
                String fanliStr = getContext().getResources().getString(R.string.tk_fanli_hint, "￥") + fanli;//返利文案
                fanliView.setText(fanliStr);//返利
            }
        }


        holder.addOnClickListener(R.id.mt_item);

    }
}
