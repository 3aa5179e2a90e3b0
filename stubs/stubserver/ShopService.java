// Stand-in for the shopping API that CategoryApi calls (GET api/categories, api/goods/category,
// api/goods/search, api/search/suggest, api/search/hot, api/goods/detail, api/goods/similar,
// api/material, api/link/convert), with the placeholder pictures and the goods / coupon pages its
// answers link to, all from stubs/data/shop.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Envelopes as ListCallback / DataCallback read them: {"code":"0000","msg":"","total":n,"list":[..]}
 * and {"code":"0000","msg":"","data":{..}}. Pages start at 1; a page past the last one (or past
 * page_limit) answers code "1001" with msg "数据已获取完毕". Sort codes: 0 data order, 1/2 price after
 * coupon up/down, 4/7 monthly sales down/up.
 */
final class ShopService implements StubServer.Route {

    static final String NO_MORE = "数据已获取完毕";

    /** One goods item of the data file. */
    static final class Goods {
        String id;
        String cid;
        String subcid;
        String title;
        double price;
        double coupon;
        int sales;
        int shoptype;
        String shop;
        double rate;
        String provcity;
        double[] scores;
        @SerializedName("coupon_start")
        String couponStart;
        @SerializedName("coupon_end")
        String couponEnd;

        double endPrice() {
            return round2(price - coupon);
        }

        double tkmoney() {
            return round2(endPrice() * rate);
        }
    }

    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<String, String> subNames = new LinkedHashMap<>();
    private final List<Goods> goods = new ArrayList<>();
    private final JsonObject materials;
    private final int hotWordsCount;
    private final Map<Integer, byte[]> pictures = new LinkedHashMap<>();

    ShopService(File dataDir) throws IOException {
        JsonObject shop = StubServer.readJson(new File(dataDir, "shop.json")).getAsJsonObject();
        for (JsonElement element : shop.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            categories.add(category);
            for (JsonElement sub : category.getAsJsonArray("data")) {
                subNames.put(sub.getAsJsonObject().get("subcid").getAsString(), sub.getAsJsonObject().get("son_name").getAsString());
            }
        }
        for (JsonElement element : shop.getAsJsonArray("goods")) {
            goods.add(StubServer.GSON.fromJson(element, Goods.class));
        }
        materials = shop.getAsJsonObject("materials");
        hotWordsCount = shop.get("hot_words_count").getAsInt();
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws IOException {
        String origin = request.origin();
        switch (request.path) {
            case "/api/categories":
                return categories(origin);
            case "/api/goods/category":
                return categoryGoods(request, origin);
            case "/api/goods/search":
                return search(request, origin);
            case "/api/search/suggest":
                return suggest(request.param("keyword"));
            case "/api/search/hot":
                return hotWords();
            case "/api/goods/detail":
                return detail(request.param("goods_id"), origin);
            case "/api/goods/similar":
                return similar(request, origin);
            case "/api/material":
                return material(request, origin);
            case "/api/link/convert":
                return convert(request.param("goods_id"), origin);
            default:
                if (request.path.startsWith("/pic/")) {
                    return picture(request.path);
                }
                if (request.path.startsWith("/h5/item/") || request.path.startsWith("/h5/coupon/")) {
                    return page(request.path, origin);
                }
                if (request.path.startsWith("/s/")) {
                    Goods item = goods(request.path.substring(3));
                    if (item == null) {
                        return StubServer.Response.text(404, "no goods");
                    }
                    StubServer.Response redirect = StubServer.Response.text(302, "");
                    redirect.headers.put("Location", origin + "h5/coupon/" + item.id);
                    return redirect;
                }
                return null;
        }
    }

    // ---- routes ----

    /** TKHdkSuperCategory list: cid, main_name, data [{subcid, son_name, imgurl}]. */
    private StubServer.Response categories(String origin) {
        JsonArray list = new JsonArray();
        for (JsonObject category : categories) {
            JsonObject copy = category.deepCopy();
            for (JsonElement sub : copy.getAsJsonArray("data")) {
                JsonObject s = sub.getAsJsonObject();
                s.addProperty("imgurl", origin + "pic/sub/" + s.get("subcid").getAsString() + ".png");
            }
            list.add(copy);
        }
        return list(list.size(), list);
    }

    /**
     * Goods of category cid; keyword empty or the category's own name matches all of them, else
     * the title or the sub-category name must contain it.
     */
    private StubServer.Response categoryGoods(StubServer.Request request, String origin) {
        String cid = request.param("cid");
        JsonObject category = null;
        for (JsonObject c : categories) {
            if (c.get("cid").getAsString().equals(cid)) {
                category = c;
            }
        }
        if (category == null) {
            return error("1003", "类目不存在");
        }
        String keyword = request.param("keyword");
        boolean all = keyword == null || keyword.trim().isEmpty() || keyword.equals(category.get("main_name").getAsString());
        List<Goods> found = new ArrayList<>();
        for (Goods item : goods) {
            if (item.cid.equals(cid) && (all || item.title.contains(keyword) || subNames.get(item.subcid).contains(keyword))) {
                found.add(item);
            }
        }
        return goodsPage(sorted(found, request.intParam("sort", 0)), request, 20, origin);
    }

    /** Goods whose title contains keyword (every item for an empty keyword). */
    private StubServer.Response search(StubServer.Request request, String origin) {
        String keyword = request.param("keyword");
        List<Goods> found = new ArrayList<>();
        for (Goods item : goods) {
            if (keyword == null || keyword.trim().isEmpty() || item.title.contains(keyword.trim())) {
                found.add(item);
            }
        }
        return goodsPage(sorted(found, request.intParam("sort", 0)), request, 20, origin);
    }

    /**
     * Up to 10 {"kw": ...}: sub-category names containing the keyword, then the main part of the
     * titles (before the first space) containing it, best sellers first.
     */
    private StubServer.Response suggest(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        if (keyword != null && !keyword.trim().isEmpty()) {
            String k = keyword.trim();
            for (String name : subNames.values()) {
                if (name.contains(k)) {
                    words.add(name);
                }
            }
            for (Goods item : sorted(new ArrayList<>(goods), 4)) {
                String main = item.title.split(" ")[0];
                if (main.contains(k)) {
                    words.add(main);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String word : words) {
            if (list.size() < 10) {
                JsonObject o = new JsonObject();
                o.addProperty("kw", word);
                list.add(o);
            }
        }
        return list(list.size(), list);
    }

    /** The names of the sub-categories with the most monthly sales, as plain strings. */
    private StubServer.Response hotWords() {
        final Map<String, Integer> salesBySub = new LinkedHashMap<>();
        for (Goods item : goods) {
            Integer sum = salesBySub.get(item.subcid);
            salesBySub.put(item.subcid, (sum == null ? 0 : sum) + item.sales);
        }
        List<String> subs = new ArrayList<>(salesBySub.keySet());
        Collections.sort(subs, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return salesBySub.get(b) - salesBySub.get(a);
            }
        });
        Set<String> words = new LinkedHashSet<>();
        for (String sub : subs) {
            if (words.size() < hotWordsCount) {
                words.add(subNames.get(sub));
            }
        }
        JsonArray list = new JsonArray();
        for (String word : words) {
            list.add(word);
        }
        return list(list.size(), list);
    }

    /** TKDetailBean of goods_id; code "1002" for an unknown id. */
    private StubServer.Response detail(String goodsId, String origin) {
        Goods item = goods(goodsId);
        if (item == null) {
            return error("1002", "商品不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", item.id);
        d.addProperty("goodsId", item.id);
        d.addProperty("title", item.title);
        d.addProperty("mainPic", picture(origin, item, ""));
        JsonArray images = new JsonArray();
        images.add(picture(origin, item, ""));
        images.add(picture(origin, item, "_2"));
        images.add(picture(origin, item, "_3"));
        d.add("images", images);
        d.addProperty("originalPrice", item.price);
        d.addProperty("actualPrice", item.endPrice());
        d.addProperty("couponPrice", item.coupon);
        d.addProperty("couponStartTime", item.couponStart);
        d.addProperty("couponEndTime", item.couponEnd);
        d.addProperty("couponLink", item.coupon > 0 ? origin + "h5/coupon/" + item.id : "");
        d.addProperty("reservePrice", String.format(Locale.US, "%.2f", item.price));
        JsonArray special = new JsonArray();
        if (item.shoptype == 1) {
            special.add("天猫正品");
        }
        if (item.coupon > 0) {
            special.add("领券立减" + money(item.coupon) + "元");
        }
        special.add("7天无理由退货");
        d.add("specialText", special);
        d.addProperty("shopType", item.shoptype);
        d.addProperty("freeShipmentText", "包邮");
        d.addProperty("provcity", item.provcity);
        d.addProperty("monthSales", item.sales);
        d.addProperty("shopName", item.shop);
        d.addProperty("shopLogo", origin + "pic/shop/" + Integer.toHexString(item.shop.hashCode()) + ".png");
        d.addProperty("shopLevel", String.valueOf(Math.min(5, 1 + item.sales / 10000)));
        d.addProperty("dsrScore", score(item, 0));
        d.addProperty("shipScore", score(item, 1));
        d.addProperty("serviceScore", score(item, 2));
        return data(d);
    }

    /** Goods of the same category as goods_id, without it, same sub-category first. */
    private StubServer.Response similar(StubServer.Request request, String origin) {
        final Goods item = goods(request.param("goods_id"));
        if (item == null) {
            return error("1002", "商品不存在");
        }
        List<Goods> found = new ArrayList<>();
        for (Goods other : goods) {
            if (other.cid.equals(item.cid) && other != item) {
                found.add(other);
            }
        }
        Collections.sort(found, new Comparator<Goods>() {
            @Override
            public int compare(Goods a, Goods b) {
                return (a.subcid.equals(item.subcid) ? 0 : 1) - (b.subcid.equals(item.subcid) ? 0 : 1);
            }
        });
        return goodsPage(found, request, 30, origin);
    }

    /**
     * TKMaterialBean list of material_id (default 3756): the goods its rule picks, in its sort
     * order, at most page_limit pages (default 10).
     */
    private StubServer.Response material(StubServer.Request request, String origin) {
        String id = request.param("material_id");
        if (id == null || id.isEmpty()) {
            id = "3756";
        }
        if (!materials.has(id)) {
            return error("1003", "物料不存在");
        }
        JsonObject rule = materials.getAsJsonObject(id);
        List<String> cids = new ArrayList<>();
        for (JsonElement cid : rule.getAsJsonArray("cids")) {
            cids.add(cid.getAsString());
        }
        double minCoupon = rule.get("min_coupon").getAsDouble();
        double maxEndPrice = rule.get("max_end_price").getAsDouble();
        List<Goods> found = new ArrayList<>();
        for (Goods item : goods) {
            if ((cids.isEmpty() || cids.contains(item.cid)) && item.coupon >= minCoupon
                    && (maxEndPrice <= 0 || item.endPrice() <= maxEndPrice)) {
                found.add(item);
            }
        }
        found = sorted(found, rule.get("sort").getAsInt());
        int size = pageSize(request, 30);
        int limit = request.intParam("page_limit", 10);
        if (limit > 0 && found.size() > limit * size) {
            found = found.subList(0, limit * size);
        }
        int page = request.intParam("page", 1);
        List<Goods> onPage = page(found, page, size);
        if (onPage == null) {
            return noMore(found.size());
        }
        JsonArray list = new JsonArray();
        for (Goods item : onPage) {
            JsonObject o = new JsonObject();
            o.addProperty("item_id", item.id);
            o.addProperty("title", item.title);
            o.addProperty("pict_url", picture(origin, item, ""));
            o.addProperty("user_type", item.shoptype);
            o.addProperty("volume", item.sales);
            o.addProperty("zk_final_price", item.price);
            o.addProperty("coupon_amount", item.coupon);
            o.addProperty("fcode", Math.round(item.tkmoney() * 100));
            list.add(o);
        }
        return list(found.size(), list);
    }

    /** TKConvertBean: the coupon links (empty without a coupon) and the goods page links. */
    private StubServer.Response convert(String goodsId, String origin) {
        Goods item = goods(goodsId);
        if (item == null) {
            return error("1002", "商品不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("coupon_click_url", item.coupon > 0 ? origin + "h5/coupon/" + item.id : "");
        d.addProperty("coupon_short_url", item.coupon > 0 ? origin + "s/" + item.id : "");
        d.addProperty("sclick_url", origin + "h5/item/" + item.id + "?from=sclick");
        d.addProperty("item_url", origin + "h5/item/" + item.id);
        return data(d);
    }

    /** A plain goods page or coupon page for the converted links. */
    private StubServer.Response page(String path, String origin) {
        boolean coupon = path.startsWith("/h5/coupon/");
        Goods item = goods(path.substring(coupon ? "/h5/coupon/".length() : "/h5/item/".length()));
        if (item == null || (coupon && item.coupon <= 0)) {
            return StubServer.Response.text(404, "no page");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.title + "</title></head><body>"
                + "<img src=\"" + picture(origin, item, "") + "\" width=\"240\"><h3>" + item.title + "</h3>"
                + (coupon ? "<p>优惠券 " + money(item.coupon) + " 元，券后 " + money(item.endPrice()) + " 元</p>"
                + "<p><a href=\"" + origin + "h5/item/" + item.id + "\">领券购买</a></p>"
                : "<p>价格 " + money(item.price) + " 元，月销 " + item.sales + "</p><p>" + item.shop + " · " + item.provcity + "</p>")
                + "</body></html>";
        return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A solid-colour PNG placeholder, its colour taken from the picture's name. */
    private StubServer.Response picture(String path) throws IOException {
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.35f, 0.9f) & 0xFFFFFF;
        byte[] png;
        synchronized (pictures) {
            png = pictures.get(rgb);
            if (png == null) {
                BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 120; x++) {
                    for (int y = 0; y < 120; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                png = out.toByteArray();
                pictures.put(rgb, png);
            }
        }
        return new StubServer.Response(200, "image/png", png);
    }

    // ---- helpers ----

    private Goods goods(String id) {
        for (Goods item : goods) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static List<Goods> sorted(List<Goods> list, int sort) {
        Comparator<Goods> order;
        switch (sort) {
            case 1:
                order = (a, b) -> Double.compare(a.endPrice(), b.endPrice());
                break;
            case 2:
                order = (a, b) -> Double.compare(b.endPrice(), a.endPrice());
                break;
            case 4:
                order = (a, b) -> Integer.compare(b.sales, a.sales);
                break;
            case 7:
                order = (a, b) -> Integer.compare(a.sales, b.sales);
                break;
            default:
                return list;
        }
        Collections.sort(list, order);
        return list;
    }

    private static int pageSize(StubServer.Request request, int fallback) {
        int size = request.intParam("page_size", fallback);
        return size > 0 ? size : fallback;
    }

    /** The items of a 1-based page; page 1 always exists (maybe empty), null past the last page. */
    private static List<Goods> page(List<Goods> list, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        int from = (page - 1) * size;
        if (page > 1 && from >= list.size()) {
            return null;
        }
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    /** TKHdkGoodsItem list of one page. */
    private StubServer.Response goodsPage(List<Goods> found, StubServer.Request request, int defaultSize, String origin) {
        List<Goods> onPage = page(found, request.intParam("page", 1), pageSize(request, defaultSize));
        if (onPage == null) {
            return noMore(found.size());
        }
        JsonArray list = new JsonArray();
        for (Goods item : onPage) {
            JsonObject o = new JsonObject();
            o.addProperty("itemid", item.id);
            o.addProperty("itemtitle", item.title);
            o.addProperty("itempic", picture(origin, item, ""));
            o.addProperty("itemprice", item.price);
            o.addProperty("itemendprice", item.endPrice());
            o.addProperty("couponmoney", item.coupon);
            o.addProperty("itemsale", item.sales);
            o.addProperty("shoptype", item.shoptype);
            o.addProperty("shopname", item.shop);
            o.addProperty("tkmoney", item.tkmoney());
            list.add(o);
        }
        return list(found.size(), list);
    }

    private static String picture(String origin, Goods item, String suffix) {
        return origin + "pic/goods/" + item.id + suffix + ".jpg";
    }

    private static String score(Goods item, int index) {
        return item.scores == null ? "-" : String.valueOf(item.scores[index]);
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static StubServer.Response list(long total, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0000");
        o.addProperty("msg", "");
        o.addProperty("total", total);
        o.add("list", list);
        return StubServer.Response.json(o);
    }

    private static StubServer.Response noMore(long total) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1001");
        o.addProperty("msg", NO_MORE);
        o.addProperty("total", total);
        o.add("list", new JsonArray());
        return StubServer.Response.json(o);
    }

    private static StubServer.Response data(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0000");
        o.addProperty("msg", "");
        o.add("data", data);
        return StubServer.Response.json(o);
    }

    private static StubServer.Response error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return StubServer.Response.json(o);
    }
}
