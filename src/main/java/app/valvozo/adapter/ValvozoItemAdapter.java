/*
 * Binds one product of a two-item list on a detail page into a grid cell. It sets column margins
 * and a square image sized from the screen width, and builds the title from the shop type. It also
 * shows the coupon, current price, struck-through original price, monthly sales and shop name. The
 * layout logic matches SameItemAdapter, but with 30 px gaps and an explicit Glide decode size.
 */
package app.valvozo.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.bean.TKValvozoBean;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import app.valvozo.ValvoZoSdk;
import app.valvozo.base.BeanBindAdapter;
import app.valvozo.util.ImageUrlBuilder;
import app.valvozo.util.Logger;
import app.valvozo.util.PriceFormatter;
import app.valvozo.util.RoundedCornerTransform;
import app.valvozo.util.TitleSpanBuilder;

import java.util.List;

/**
 * 单个商品详情的 2个商品链接 adapter
 */
public class ValvozoItemAdapter extends BeanBindAdapter<TKValvozoBean> {

    /**
     * Read when the adapter is built. It is 0 if ValvoZoSdk was not yet created.
     */
    public int screenWidth = ValvoZoSdk.getScreenWidth();
    /**
     * In pixels. A row holds 3 * itemSpinning of gaps: 30 at each edge and 15 + 15 in the middle.
     */
    public int itemSpinning = 30;//item间距

    public ValvozoItemAdapter(int layoutResId, @Nullable List<TKValvozoBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, TKValvozoBean it) {
        // The header count is subtracted so that the first product is position 0, in the left
        // column.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();//位置
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position % 2 == 0) {//左侧
            itemLayoutParams.leftMargin = itemSpinning;
            itemLayoutParams.rightMargin = itemSpinning / 2;
        } else {//右侧
            itemLayoutParams.leftMargin = itemSpinning / 2;
            itemLayoutParams.rightMargin = itemSpinning;
        }
        // 15 px top and bottom give 30 px between rows, matching the column gap.
        itemLayoutParams.topMargin = itemSpinning / 2;
        itemLayoutParams.bottomMargin = itemSpinning / 2;
        holder.setViewLayoutParams(R.id.tk_my_same_layout, itemLayoutParams);
        holder.addOnClickListener(R.id.tk_my_same_layout);
        holder.setRoundBackground(R.id.tk_my_same_layout, Color.WHITE, 15f);

        //商品图片
        ImageView imgView = holder.getView(R.id.tk_my_same_img);
        // For example, screenWidth 1080 gives (1080 - 90) / 2 = 495 px per side.
        int imgWidth = (screenWidth - (itemSpinning * 3)) / 2;//商品图片大小
        imgView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
        String imageUrl = it.getMain_pic();//商品图片
        RoundedCornerTransform transform = new RoundedCornerTransform(getContext(), Logger.dpToPx(getContext(), 5f));
        transform.setCorners(false, false, true, true);
        // override has Glide decode the image at the view's computed size rather than the source
        // size.
        Glide.with(getContext())
                .load(ImageUrlBuilder.build(imageUrl, 500))
                .placeholder(R.drawable.tk_ic_img_def)
                .error(R.drawable.tk_ic_img_err)
                .skipMemoryCache(true)
                .transform(transform)
                .apply(new RequestOptions().override(imgWidth, imgWidth))
                .into(imgView);

        //商品名称
        String goodsName = it.getTitle();//完整标题
        TextView titleView = holder.getView(R.id.tk_my_same_title);
        // The numeric shop type is passed to TitleSpanBuilder as a string.
        titleView.setText(TitleSpanBuilder.build(getContext(), it.getShop_type() + "", goodsName));

        //商品价格

        float actualPrice = it.getActual_price();//商品现价
        float originalPrice = it.getOriginal_price();//商品原价
        float couponAmount = it.getCoupon_price();//优惠券金额
        //优惠券
        if (couponAmount > 0) {
            // The coupon row is toggled in both branches because holders are reused.
            holder.getView(R.id.tk_my_same_coupon_layout).setVisibility(View.VISIBLE);
            String couponStr = PriceFormatter.format(couponAmount) + "元";//优惠券金额
            holder.setText(R.id.tk_my_same_coupon, couponStr);
        } else {
            holder.getView(R.id.tk_my_same_coupon_layout).setVisibility(View.GONE);
        }

        //商品券后价
        SpannableString priceStr = new SpannableString("￥" + PriceFormatter.format(actualPrice));
        // The span starts at index 1, so ￥ keeps its default size while the digits are 18 dp.
        priceStr.setSpan(new AbsoluteSizeSpan(18, true), 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.setText(R.id.tk_my_same_price, priceStr);

        //商品原价，无优惠券时显示现价
        originalPrice = couponAmount > 0 ? originalPrice : actualPrice;
        // With no coupon, originalPrice was replaced just above, so both price lines show the
        // current price.
        holder.setText(R.id.tk_my_same_sprice, "￥" + PriceFormatter.format(originalPrice));//原价
        TextView oldPriceView = holder.getView(R.id.tk_my_same_sprice);
        // setPaintFlags replaces every paint flag, leaving only strike-through.
        oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //销量
        String sales = it.getMonth_sales() + "人已买";//销量
        holder.setText(R.id.tk_my_same_sales, sales);

        // 店铺名称
        String nickName = it.getShopName();
        // Set on every bind so a recycled cell never shows the previous item's shop name.
        holder.setText(R.id.tk_my_same_shop, nickName);

    }


}
