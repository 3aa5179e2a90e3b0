/*
 * Builds the shop API's GET requests. Each public method fills an ordered parameter map and hands
 * it to get, which joins baseUrl and the path and adds the app key and the non-null parameters to
 * the query. It then sends the request with the caller's callback. The only state is the static
 * baseUrl, read at send time, and this class parses no replies.
 */
package app.valvozo.sdk.core.api;

import android.text.TextUtils;

import app.http.callback.Callback;
import app.http.request.GetRequest;
import app.net.callback.DataCallback;
import app.net.callback.ListCallback;
import app.valvozo.ValvoZoSdk;

import okhttp3.HttpUrl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shop API: one GET request per call, sent with the app key, answered in the envelopes that
 * ListCallback ({"code":"0000","msg":"","total":n,"list":[...]}) and DataCallback
 * ({"code":"0000","msg":"","data":{...}}) read. A page past the last one is answered with a code
 * other than "0000" and the msg "数据已获取完毕".
 * <p>
 * Sort codes: 0 comprehensive, 1 price up, 2 price down, 4 sales down, 7 sales up.
 */
public class CategoryApi {

    /**
     * Where the shop API is served; settable before the first request.
     */
    public static String baseUrl = "http://shop-api.backend.example/";

    /** list: the top categories, each with its sub-categories (TKHdkSuperCategory). */
    public static final String CATEGORIES = "api/categories";
    /** list: goods of a category (TKHdkGoodsItem); params cid, keyword, sort, page, page_size. */
    public static final String CATEGORY_GOODS = "api/goods/category";
    /** list: goods matching a keyword (TKHdkGoodsItem); params keyword, sort, page, page_size. */
    public static final String SEARCH = "api/goods/search";
    /** list: suggestions for a keyword ({"kw":...}); param keyword. */
    public static final String SUGGEST = "api/search/suggest";
    /** list: hot search words (strings). */
    public static final String HOT_WORDS = "api/search/hot";
    /** data: the detail of one goods item (TKDetailBean); param goods_id. */
    public static final String DETAIL = "api/goods/detail";
    /** list: goods similar to one item (TKHdkGoodsItem); params goods_id, page, page_size. */
    public static final String SIMILAR = "api/goods/similar";
    /** list: goods of a material list (TKMaterialBean); params material_id, page, page_size, page_limit. */
    public static final String MATERIAL = "api/material";
    /** data: the converted links of one goods item (TKConvertBean); param goods_id. */
    public static final String CONVERT_LINK = "api/link/convert";

    /**
     * No paging parameters are sent; only the app key goes in the query.
     */
    public static void getCategories(ListCallback callback) {
        get(CATEGORIES, new LinkedHashMap<String, String>(), callback);
    }

    /**
     * Goods of the category cid, by keyword (the category's or a sub-category's name).
     */
    public static void getHdkSubcatList(int page, int pageSize, String keyword, String cid, int sort, ListCallback callback) {
        // Map order is query order: cid, keyword, sort, page and page_size, all after appkey.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cid", cid);
        params.put("keyword", keyword);
        // sort takes the codes listed on the class, sent as text; for example, 2 asks for price
        // down.
        params.put("sort", String.valueOf(sort));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        get(CATEGORY_GOODS, params, callback);
    }

    /**
     * An empty keyword matches every goods item.
     */
    public static void searchGoods(String keyword, int page, int pageSize, int sort, ListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // get leaves a null keyword out of the query; an empty one is sent as keyword= with no
        // value.
        params.put("keyword", keyword);
        params.put("sort", String.valueOf(sort));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        get(SEARCH, params, callback);
    }

    public static void loadAssocWords(String keyword, ListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // Only the keyword is sent, with no paging.
        params.put("keyword", keyword);
        get(SUGGEST, params, callback);
    }

    public static void loadHotWords(ListCallback callback) {
        get(HOT_WORDS, new LinkedHashMap<String, String>(), callback);
    }

    public static void getGoodsDetail(String goodsId, DataCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // A null goodsId leaves goods_id out of the query entirely.
        params.put("goods_id", goodsId);
        get(DETAIL, params, callback);
    }

    public static void getSameGoods(int page, int pageSize, String goodsId, ListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("goods_id", goodsId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        get(SIMILAR, params, callback);
    }

    /**
     * page_limit is the most pages served of the list.
     */
    public static void requestMaterial(int page, int pageSize, int pageLimit, String materialId, ListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("material_id", materialId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        // page_limit travels beside page and page_size. Page 3 with page_limit 2 asks past the
        // served range and gets the non-"0000" end code.
        params.put("page_limit", String.valueOf(pageLimit));
        get(MATERIAL, params, callback);
    }

    public static void convertLink(String goodsId, DataCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("goods_id", goodsId);
        get(CONVERT_LINK, params, callback);
    }

    /**
     * GET baseUrl + path with appkey and params (null values left out) in the query.
     */
    public static void get(String path, Map<String, String> params, Callback callback) {
        // This is plain concatenation, so baseUrl must end with "/" for the path to form its own
        // segment. HttpUrl.parse returns null for text that is not an http or https url, and that
        // case is handled just below.
        HttpUrl url = HttpUrl.parse(baseUrl + path);
        if (url == null) {
            // A malformed url is reported to the same callback, synchronously on the calling
            // thread, with null and 0 as the first and last arguments; nothing is sent.
            callback.onError(null, new IllegalArgumentException("bad url: " + baseUrl + path), 0);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        String appKey = ValvoZoSdk.getAppKey();
        // The key goes first in the query and is left out when null or empty, since
        // TextUtils.isEmpty treats both alike.
        if (!TextUtils.isEmpty(appKey)) {
            builder.addQueryParameter("appkey", appKey);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are skipped, so a parameter without a value does not appear in the query
            // at all.
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // The finished url, query included, is passed as a string together with path; the callback
        // gets the outcome of the call.
        new GetRequest(builder.build().toString(), path, null, null, 0).newCall().enqueue(callback);
    }
}
