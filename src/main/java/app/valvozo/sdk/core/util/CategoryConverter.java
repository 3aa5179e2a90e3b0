/*
 * Maps the shop API's category and goods beans onto the beans the shop screens use. It makes one
 * new output bean per non-null input, in input order. Each method returns a fresh ArrayList and
 * never null, so callers can iterate or append without checks.
 */
package app.valvozo.sdk.core.util;

import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKHdkSubCategory;
import com.zx.taokesdk.core.bean.TKHdkSuperCategory;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.bean.TKValvozoBean;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.bean.TkSubCatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the shop API's categories and goods items into the beans the screens show.
 */
public class CategoryConverter {

    /**
     * Top categories to the home screen's tabs, each with its sub-categories.
     */
    public static List<TkCatBean> convert(List<TKHdkSuperCategory> categories) {
        List<TkCatBean> cats = new ArrayList<>();
        // A null input gives an empty list rather than null.
        if (categories == null) {
            return cats;
        }
        for (TKHdkSuperCategory category : categories) {
            // Null entries are dropped, so once one is skipped, output positions no longer match
            // input positions.
            if (category == null) {
                continue;
            }
            TkCatBean cat = new TkCatBean();
            cat.setCid(category.getCid());
            cat.setCname(category.getMain_name());
            List<TkSubCatBean> subCats = new ArrayList<>();
            // A category without sub-category data still gets an empty list, never null.
            if (category.getData() != null) {
                for (TKHdkSubCategory sub : category.getData()) {
                    if (sub == null) {
                        continue;
                    }
                    TkSubCatBean subCat = new TkSubCatBean();
                    subCat.setSubcid(sub.getSubcid());
                    subCat.setSubcname(sub.getSon_name());
                    subCat.setScpic(sub.getImgurl());
                    // Every sub-category starts unselected.
                    subCat.setSelected(false);
                    subCats.add(subCat);
                }
            }
            cat.setSubcategories(subCats);
            cats.add(cat);
        }
        return cats;
    }

    /**
     * Goods items to the goods lists' beans; the rebate goes from yuan to fen.
     */
    public static List<TKValvozoBean> toValvozoBeans(List<TKHdkGoodsItem> items) {
        List<TKValvozoBean> beans = new ArrayList<>();
        if (items == null) {
            return beans;
        }
        for (TKHdkGoodsItem item : items) {
            if (item == null) {
                continue;
            }
            TKValvozoBean bean = new TKValvozoBean();
            bean.setGoods_id(item.getItemid());
            bean.setTitle(item.getItemtitle());
            bean.setMain_pic(item.getItempic());
            bean.setOriginal_price(item.getItemprice());
            bean.setActual_price(item.getItemendprice());
            bean.setCoupon_price(item.getCouponmoney());
            // Multiplying by 100 and rounding turns yuan into whole fen and absorbs float error: a
            // rebate of 0.29 may multiply to slightly under 29 and still rounds to 29.
            bean.setFcode(Math.round(item.getTkmoney() * 100));
            bean.setMonth_sales(item.getItemsale());
            bean.setShop_type(item.getShoptype());
            bean.setShopName(item.getShopname());
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Goods items to the similar goods' beans.
     */
    public static List<TKSameBean> toSameList(List<TKHdkGoodsItem> items) {
        List<TKSameBean> beans = new ArrayList<>();
        if (items == null) {
            return beans;
        }
        for (TKHdkGoodsItem item : items) {
            if (item == null) {
                continue;
            }
            TKSameBean bean = new TKSameBean();
            bean.setTao_id(item.getItemid());
            bean.setTao_title(item.getItemtitle());
            bean.setPict_url(item.getItempic());
            // The similar-goods bean has no white image here; it is set to empty text rather than
            // left null.
            bean.setWhite_image("");
            bean.setQuanhou_jiage(item.getItemendprice());
            bean.setSize(item.getItemprice());
            bean.setCoupon_info_money(item.getCouponmoney());
            // Unlike toValvozoBeans, this method carries over neither the rebate nor the shop
            // fields.
            bean.setVolume(item.getItemsale());
            beans.add(bean);
        }
        return beans;
    }
}
