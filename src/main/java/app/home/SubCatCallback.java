/*
 * Handles the reply to one goods request for a TypeFragment and puts the parsed goods into the
 * fragment's list and adapter. A failure or an empty reply schedules a new request through
 * RetryRunnable 800 ms later, for up to three retries. After the last retry, if nothing is shown,
 * it falls back to a plain search.
 */
package app.home;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKValvozoBean;

import app.net.callback.ListCallback;
import app.valvozo.sdk.core.util.CategoryConverter;
import app.valvozo.util.Logger;

import java.util.List;

public class SubCatCallback extends ListCallback {
    public final TypeFragment fragment;
    /**
     * Number of retries made before this request. The first request passes 0, so counts 0 to 2
     * retry and a failure at 3 gives up.
     */
    public final int retryCount;

    public SubCatCallback(TypeFragment fragment, int retryCount) {
        this.fragment = fragment;
        this.retryCount = retryCount;
    }

    @Override
    public void onFailure(String code, Exception e) {
        super.onFailure(code, e);
        String message = e != null ? e.getMessage() : null;
        Logger.log("getHdkSubcatList() onError:" + code + " " + message);

        if (retryCount < 3) {//在重试范围内重新请求，否则错误
            Logger.log("getHdkSubcatList() onError retry next");

            // When the keyword came from the category name and the server reports that the data is
            // used up, the retry switches to the subcategory at index retryCount. For example, a
            // failure at count 1 retries with the second subcategory's name.
            if (fragment.keywordDefaulted && message != null && message.contains("数据已获取完毕")) {
                if (retryCount < fragment.catBean.getSubcategories().size()) {
                    fragment.keyword = fragment.catBean.getSubcategories().get(retryCount).getSubcname();
                }
            }
            // The no-argument Handler posts to the Looper of the current thread.
            Handler handler = new Handler();
            handler.postDelayed(new RetryRunnable(this), 800);
        } else {
            if (null == fragment.goodsList || fragment.goodsList.size() <= 0) {
                TypeFragment.callSearchGoods(fragment, "", 0, 1);
            }
            if (null != fragment.refreshLayout) {
                // The two true flags are SmartRefreshLayout's success and no-more-data arguments.
                fragment.refreshLayout.finishLoadMore(500, true, true);
            }
        }
    }

    @Override
    public void onSuccess(String data) {
        Logger.log("getHdkSubcatList() onSuccess:" + data);
        List<TKHdkGoodsItem> hdkgoods = JSON.parseArray(data, TKHdkGoodsItem.class);
        List<TKValvozoBean> displayGoods = CategoryConverter.toValvozoBeans(hdkgoods);
        if (null != displayGoods && displayGoods.size() > 0) {
            // A first page of fewer than four goods under the category name switches to the
            // selected subcategory's name and starts a new request, while this reply is still
            // shown below.
            if (fragment.keywordDefaulted && fragment.page == 1 && displayGoods.size() < 4) {
                fragment.keyword = fragment.displaySubCats.get(fragment.selectedSubCat).getSubcname();
                fragment.subCatAdapter.notifyDataSetChanged();
                fragment.reloadFirstPage();
                fragment.keywordDefaulted = false;//已改用子类目关键字，不再重复判断
            }

            if (fragment.page == 1) {
                fragment.goodsList = displayGoods;
                fragment.goodsAdapter.setNewData(fragment.goodsList);
            } else {
                fragment.goodsList.addAll(displayGoods);
                fragment.goodsAdapter.notifyDataSetChanged();
            }
            if (null != fragment.refreshLayout) {
                fragment.refreshLayout.setEnableLoadMore(true);
                fragment.refreshLayout.finishLoadMore(500);
            }
        } else {
            // An empty reply counts as a failure. Its null message skips the keyword switch.
            onFailure("-1", null);
        }
    }
}
