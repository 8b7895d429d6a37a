// Stand-in backend: the server's in-memory state, seeded from data.json (stubs/stubserver/data.json on the class path).
package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    // ---- 种子数据 ----
    public Map<String, String> config = new HashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Store> stores = new ArrayList<>();
    public Map<String, List<Map<String, String>>> home = new HashMap<>();
    public List<Map<String, String>> banks = new ArrayList<>(), agents = new ArrayList<>(),
            messages = new ArrayList<>(), auctions = new ArrayList<>();
    public List<String> vqlist = new ArrayList<>(), fqlist = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Rec> records = new ArrayList<>();
    public int seq = 1000;

    // ---- 运行中产生 ----
    public List<CartLine> cart = new ArrayList<>();
    public Map<String, String> tokens = new HashMap<>();      // token -> uid
    public Map<String, String> codes = new HashMap<>();       // phone#type -> 短信验证码
    public Map<String, byte[]> images = new HashMap<>();      // 上传的头像 /img/...
    public Map<String, Map<String, String>> agentOrders = new HashMap<>(); // 待付的代理申请

    public static class User {
        public String id, name, phone, password, paypwd = "", nickname = "", ico = "", vip_info = "", level = "",
                is_sh = "-1", is_zx = "0", closed = "0", closed_tip = "", referrer = "", wxid = "", unionid = "",
                addtime = "0", cttg_paid = "0", bd = "";
        public Map<String, Double> bal = new HashMap<>();      // 各种余额：old_wei_quan(余额) wei_quan fl_quan ...
        public Map<String, String> card;                       // 银行卡

        public double bal(String k) {
            return bal.getOrDefault(k, 0.0);
        }

        public void add(String k, double d) {
            bal.put(k, Math.round((bal(k) + d) * 100) / 100.0);
        }
    }

    public static class Category {
        public String id, name, img;
        public List<Category> children = new ArrayList<>();
    }

    public static class Goods {
        public String id, cat_id, goods_name, subtitle = "", goods_pic, sc_price, market_price = "", fp_price = "0.00",
                fpq_ky = "0.00", shipping_area = "", description = "", sales = "0", sid = "0", up_below = "1",
                sale_start_time = "0", sale_end_time = "0", sale_limit_num = "0", m_name = "", m_ico = "",
                is_shipping_free = "1";
        public boolean hot;
        public List<Map<String, String>> img = new ArrayList<>();
        public List<Attr> attr_name_val = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
    }

    public static class Attr {
        public String attr_name_id, attr_name;
        public List<Map<String, String>> attr_val = new ArrayList<>(); // attr_val_id, attribute_value
    }

    public static class Sku {
        public String id, goods_id, sc_price;
        public List<String> vals = new ArrayList<>();
        public int stock;
    }

    public static class Store {
        public String mid, uid = "", m_name, master_name = "", phone = "", sheng = "", shi = "", xian = "", site = "",
                ico = "", pf_rate = "0.10";
        public int paid, affirm_yes, affirm_no;
        public double ti, ti_may, ti_no, ti_go, ti_yes;
    }

    public static class Order {
        public String id, orderid, uid, sid = "0", order_type, pid = "", sku_id = "", img = "", p_name = "",
                attribute = "", p_num = "1", amount, fpq_ky = "0", status = "0", addtime, pay_time = "",
                user_name = "", phone = "", province = "", city = "", district = "", address = "", express_id = "0",
                express_name = "", courier_id = "";
        public List<Map<String, String>> trace = new ArrayList<>();
        public Map<String, String> refund, barter;
    }

    public static class Address {
        public String id, uid, user, phone, province, city, district, address, default_address = "0";
    }

    public static class Rec {
        public String uid, type, title, amount, addtime, status = "";
    }

    public static class CartLine {
        public String uid, sid, sku_id, goods_id;
        public int count;
    }

    /** 读类路径上的 data.json */
    static State load() {
        try (InputStream in = State.class.getResourceAsStream("/stubserver/data.json")) {
            State s = StubServer.gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), State.class);
            for (Goods g : s.goods) {
                for (Sku k : g.skus) k.goods_id = g.id;
                Store st = s.storeById(g.sid);
                g.m_name = st == null ? s.config.get("mall_name") : st.m_name;
                g.m_ico = st == null ? s.config.get("mall_ico") : st.ico;
            }
            return s;
        } catch (Exception e) {
            throw new RuntimeException("data.json", e);
        }
    }

    String next() {
        return String.valueOf(++seq);
    }

    User userById(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByName(String name) {
        for (User u : users) if (u.name.equals(name)) return u;
        return null;
    }

    Goods goodsById(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    Sku skuById(String id) {
        for (Goods g : goods) for (Sku k : g.skus) if (k.id.equals(id)) return k;
        return null;
    }

    Store storeById(String mid) {
        for (Store s : stores) if (s.mid.equals(mid)) return s;
        return null;
    }

    Store storeOf(User u) {
        for (Store s : stores) if (s.uid.equals(u.id)) return s;
        return null;
    }

    /** 记一笔流水 */
    Rec rec(User u, String type, String title, double amount, String status) {
        Rec r = new Rec();
        r.uid = u.id;
        r.type = type;
        r.title = title;
        r.amount = (amount > 0 ? "+" : "") + StubServer.money(amount);
        r.addtime = StubServer.now();
        r.status = status;
        records.add(0, r);
        return r;
    }
}
