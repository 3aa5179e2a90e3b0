/*
 * Binds one similar product into a two-column grid cell. It shows column margins, a square image
 * sized from the screen width, the title, coupon, after-coupon price, a struck-through reference
 * price and sales. For the image URL it prefers the white-background picture and falls back to the
 * main picture.
 */
package app.valvozo.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import app.valvozo.ValvoZoSdk;
import app.valvozo.base.BeanBindAdapter;
import app.valvozo.util.ImageUrlBuilder;
import app.valvozo.util.Logger;
import app.valvozo.util.PriceFormatter;
import app.valvozo.util.RoundedCornerTransform;

import java.util.List;

/**
 * 相似商品 adapter
 */
public class SameItemAdapter extends BeanBindAdapter<TKSameBean> {

    /**
     * Read when the adapter is built. It is 0 if ValvoZoSdk was not yet created.
     */
    public int screenWidth = ValvoZoSdk.getScreenWidth();
    /**
     * In pixels. A row holds three gaps in total: 20 at each edge and 10 + 10 in the middle, which
     * makes 3 * itemSpinning.
     */
    public int itemSpinning = 20;//item间距

    public SameItemAdapter(int layoutResId, @Nullable List<TKSameBean> data) {
        super(layoutResId, data);

    }

    @Override
    public void bindItem(RecyclerViewHolder holder, TKSameBean it) {
        // Header views are subtracted so that the first product is position 0 and lands in the
        // left column.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();//位置
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position % 2 == 0) {//左侧
            itemLayoutParams.leftMargin = itemSpinning;
            itemLayoutParams.rightMargin = itemSpinning / 2;
        } else {//右侧
            itemLayoutParams.leftMargin = itemSpinning / 2;
            itemLayoutParams.rightMargin = itemSpinning;
        }
        // 10 px top and bottom give 20 px between rows, matching the column gap.
        itemLayoutParams.topMargin = itemSpinning / 2;
        itemLayoutParams.bottomMargin = itemSpinning / 2;
        holder.setViewLayoutParams(R.id.tk_detail_same_layout, itemLayoutParams);
        holder.addOnClickListener(R.id.tk_detail_same_layout);
        holder.setRoundBackground(R.id.tk_detail_same_layout, Color.WHITE, 15f);

        //商品图片
        ImageView imgView = holder.getView(R.id.tk_detail_same_img);
        // Two images plus the three gaps fill the width. For example, screenWidth 1080 gives (1080
        // - 60) / 2 = 510 px per side.
        int imgWidth = (screenWidth - (itemSpinning * 3)) / 2;//商品图片大小
        imgView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
        String imageUrl = it.getWhite_image();//商品图片
        // TextUtils.isEmpty treats both null and an empty string as missing.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = it.getPict_url();
        }

        RoundedCornerTransform transform = new RoundedCornerTransform(getContext(), Logger.dpToPx(getContext(), 5f));
        transform.setCorners(false, false, true, true);
        Glide.with(getContext())
                .load(ImageUrlBuilder.build(imageUrl, 500))
                .placeholder(R.drawable.tk_ic_img_def)
                .error(R.drawable.tk_ic_img_err)
                .skipMemoryCache(true)
                .transform(transform)
                .into(imgView);

        //商品名称
        String goodsName = it.getTao_title();//完整标题
        holder.setText(R.id.tk_detail_same_title, goodsName);

        //商品价格
        float zkFinalPrice = it.getQuanhou_jiage();//商品价格
        float itemPrice = it.getSize();//商品原价
        float couponAmount = it.getCoupon_info_money();//优惠券金额
        //优惠券
        if (couponAmount > 0) {
            // The coupon row is toggled in both branches because the holder may be recycled.
            String couponStr = PriceFormatter.format(couponAmount) + "元";//优惠券金额
            holder.getView(R.id.tk_detail_same_coupon_layout).setVisibility(View.VISIBLE);
            holder.setText(R.id.tk_detail_same_coupon, couponStr);
        } else {
            holder.getView(R.id.tk_detail_same_coupon_layout).setVisibility(View.GONE);
        }

        //商品券后价
        SpannableString priceStr = new SpannableString("￥" + PriceFormatter.format(zkFinalPrice));
        // The span starts at index 1, so ￥ keeps its default size while the price digits are 18
        // dp.
        priceStr.setSpan(new AbsoluteSizeSpan(18, true), 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.setText(R.id.tk_detail_same_price, priceStr);

        //商品原价，无优惠券时显示券后价
        itemPrice = couponAmount > 0 ? itemPrice : zkFinalPrice;
        // With no coupon, itemPrice was replaced just above, so the struck-through line repeats
        // the after-coupon price.
        holder.setText(R.id.tk_detail_same_sprice, "￥" + PriceFormatter.format(itemPrice));//原价
        TextView oldPriceView = holder.getView(R.id.tk_detail_same_sprice);
        // setPaintFlags replaces every paint flag, leaving only strike-through.
        oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //销量
        String sales = it.getVolume() + "人已买";//销量
        holder.setText(R.id.tk_detail_same_sales, sales);

    }
}
