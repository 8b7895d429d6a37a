// Stand-in backend: browsing endpoints (home, categories, goods, search, cloud stores, messages, auctions).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

public class ShopApi {

    static void register(Map<String, Api> r) {
        r.put("Home", ShopApi::home);
        r.put("HomeLoad", ShopApi::homeLoad);
        r.put("HomeHotMore", ShopApi::homeHotMore);
        r.put("Classifyone", ShopApi::classifyone);
        r.put("Classifytwo", ShopApi::classifytwo);
        r.put("GoodsList", ShopApi::goodsList);
        r.put("Search", ShopApi::search);
        r.put("GoodsDetails", ShopApi::goodsDetails);
        r.put("GoodsStock", ShopApi::goodsStock);
        r.put("VdList", ShopApi::vdList);
        r.put("VdDetails", ShopApi::vdDetails);
        r.put("VdGoodsList", ShopApi::vdGoodsList);
        r.put("MessageDetail", ShopApi::messageDetail);
        r.put("AuctionList", ShopApi::auctionList);
    }

    /** 列表里的商品（GoodsListBean / HomeBanner4/5Bean） */
    static Map<String, Object> brief(State.Goods g) {
        return map("id", g.id, "goods_name", g.goods_name, "subtitle", g.subtitle, "goods_pic", g.goods_pic,
                "sc_price", g.sc_price, "market_price", g.market_price, "fp_price", g.fp_price, "fpq_ky", g.fpq_ky,
                "help_poor_ticket", g.fpq_ky, "sale_start_time", g.sale_start_time, "sale_end_time", g.sale_end_time,
                "sale_limit_num", g.sale_limit_num);
    }

    /** 商城自营的商品（hot 只要热销） */
    static List<Map<String, Object>> mall(boolean hot) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Goods g : state.goods) if (g.sid.equals("0") && (!hot || g.hot)) l.add(brief(g));
        return l;
    }

    static Map<String, Object> storeView(State.Store s) {
        return map("mid", s.mid, "m_name", s.m_name, "master_name", s.master_name, "phone", s.phone,
                "sheng", s.sheng, "shi", s.shi, "xian", s.xian, "site", s.site, "ico", s.ico, "pf_rate", s.pf_rate);
    }

    static String parentOf(String catId) {
        for (State.Category c : state.categories) for (State.Category k : c.children) if (k.id.equals(catId)) return c.id;
        return "";
    }

    static Object home(Req q) {
        Map<String, Object> d = map("home_banner1", state.home.get("home_banner1"),
                "home_banner2", state.home.get("home_banner2"), "home_banner3", state.home.get("home_banner3"),
                "home_banner4", page(mall(true), "1"), "home_banner5", page(mall(false), "1"),
                "home_banner6", state.home.get("home_banner6"));
        return ok(d);
    }

    static Object homeLoad(Req q) {
        return ok(page(mall(false), q.get("pagenow")));
    }

    static Object homeHotMore(Req q) {
        return ok(page(mall(true), q.get("pagenow")));
    }

    static Object classifyone(Req q) {
        List<Object> l = new ArrayList<>();
        for (State.Category c : state.categories) l.add(map("id", c.id, "name", c.name, "img", c.img));
        return ok(l);
    }

    static Object classifytwo(Req q) {
        List<Object> l = new ArrayList<>();
        for (State.Category c : state.categories)
            if (c.id.equals(q.get("pid")))
                for (State.Category k : c.children)
                    l.add(map("id", k.id, "name", k.name));
        return ok(l);
    }

    /** 分类下的商品：二级分类本身或它的一级分类 */
    static Object goodsList(Req q) {
        String cat = q.get("cat_id");
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Goods g : state.goods) if (g.cat_id.equals(cat) || parentOf(g.cat_id).equals(cat)) l.add(brief(g));
        return ok(page(l, q.get("page_now")));
    }

    static Object search(Req q) {
        String key = q.get("key").trim();
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Goods g : state.goods) if (g.goods_name.contains(key) || g.subtitle.contains(key)) l.add(brief(g));
        return ok(page(l, q.get("page_now")));
    }

    static Object goodsDetails(Req q) {
        State.Goods g = state.goodsById(q.get("goods_id"));
        return g == null ? err(1, "商品不存在") : ok(g);
    }

    /** 开售状态：0 在售，1 未开始，2 已结束（GoodsStock 只对限时开售的商品给出，否则为空，由库存决定） */
    static String saleTime(State.Goods g) {
        double t = num(now());
        if (num(g.sale_start_time) > t) return "1";
        if (num(g.sale_end_time) > 0 && num(g.sale_end_time) < t) return "2";
        return "0";
    }

    /** 规格文字，如 "颜色:白色 尺码:M" */
    static String specName(State.Goods g, State.Sku k) {
        StringBuilder sb = new StringBuilder();
        for (State.Attr a : g.attr_name_val)
            for (Map<String, String> v : a.attr_val)
                if (k.vals.contains(v.get("attr_val_id")))
                    sb.append(sb.length() > 0 ? " " : "").append(a.attr_name).append(":").append(v.get("attribute_value"));
        return sb.toString();
    }

    static Object goodsStock(Req q) {
        State.Goods g = state.goodsById(q.get("goods_id"));
        if (g == null) return err(1, "商品不存在");
        HashSet<String> want = new HashSet<>(Arrays.asList(q.get("value_ids").split(",")));
        for (State.Sku k : g.skus)
            if (new HashSet<>(k.vals).equals(want))
                return ok(map("id", k.id, "goods_id", g.id, "sid", g.sid, "sc_price", k.sc_price,
                        "original_price", g.market_price, "stock", String.valueOf(k.stock),
                        "attr_values_name", specName(g, k),
                        "sale_time", num(g.sale_start_time) > 0 ? saleTime(g) : ""));
        return err(1, "该规格暂无库存");
    }

    static Object vdList(Req q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Store s : state.stores) if (s.paid == 1 && s.m_name.contains(q.get("key").trim())) l.add(storeView(s));
        return ok(page(l, q.get("page_now")));
    }

    static Object vdDetails(Req q) {
        State.Store s = state.storeById(q.get("mid"));
        return s == null ? err(1, "云店不存在") : ok(storeView(s));
    }

    static Object vdGoodsList(Req q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Goods g : state.goods) if (g.sid.equals(q.get("mid"))) l.add(brief(g));
        return ok(page(l, q.get("page_now")));
    }

    static Object messageDetail(Req q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, String> m : state.messages)
            l.add(map("title", m.get("title"), "content", m.get("content"), "addtime", fmt(m.get("addtime"))));
        return ok(page(l, q.get("pagenow")));
    }

    /** type 1 全部拍品，2 我的 */
    static Object auctionList(Req q) {
        State.User u = q.user();
        if (u == null && q.get("type").equals("2")) return noLogin();
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> a : state.auctions) if (!q.get("type").equals("2") || u.id.equals(a.get("uid"))) l.add(a);
        return ok(page(l, q.get("page_now")));
    }
}
