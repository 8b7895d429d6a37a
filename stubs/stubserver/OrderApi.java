// Stand-in backend: cart, order and payment endpoints.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

public class OrderApi {

    static void register(Map<String, Api> r) {
        r.put("AddCart", auth(OrderApi::addCart));
        r.put("CartList", auth(OrderApi::cartList));
        r.put("CartClear", auth(OrderApi::cartClear));
        r.put("PayWay", auth(OrderApi::payWay));
        r.put("CreateOrder", auth(OrderApi::createOrder));
        r.put("OrderStatus", auth(OrderApi::orderStatus));
        r.put("OrderList", auth(OrderApi::orderList));
        r.put("VdOrderList", auth(OrderApi::vdOrderList));
        r.put("OrderDetails", auth(OrderApi::orderDetails));
        r.put("Refund", auth((q, u) -> afterSale(q, u, true)));
        r.put("ChangeGoods", auth((q, u) -> afterSale(q, u, false)));
        r.put("Received", auth(OrderApi::received));
        r.put("SubmitExpreeinfo", auth(OrderApi::submitExpreeinfo));
    }

    // 抵扣券：quan_id 的位 → 余额名、流水类型、名称
    static final String[][] QUAN = {{"1", "wei_quan", "4", "微券"}, {"2", "new_pf_reward", "2", "扶贫券"},
            {"4", "fl_quan", "3", "福利券"}, {"8", "new_sta_reward", "1", "积分"}};
    static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        STATUS.put("0", "待付款");
        STATUS.put("1", "待发货");
        STATUS.put("2", "待收货");
        STATUS.put("4", "已完成");
        STATUS.put("5", "售后中");
    }

    static boolean isGoods(String type) {
        return type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4");
    }

    static List<State.CartLine> cartOf(State.User u, String sid) {
        List<State.CartLine> l = new ArrayList<>();
        for (State.CartLine c : state.cart) if (c.uid.equals(u.id) && c.sid.equals(sid)) l.add(c);
        return l;
    }

    static Object addCart(Req q, State.User u) {
        State.Sku k = state.skuById(q.get("sku_id"));
        int n = (int) num(q.get("goods_num"));
        if (k == null || n < 1) return err(1, "请选择规格和数量");
        State.Goods g = state.goodsById(k.goods_id);
        if (!g.sid.equals(q.get("sid"))) return err(1, "店铺不符");
        if (!ShopApi.saleTime(g).equals("0")) return err(1, "不在销售时间内");
        State.CartLine line = null;
        for (State.CartLine c : cartOf(u, g.sid)) if (c.sku_id.equals(k.id)) line = c;
        if ((line == null ? 0 : line.count) + n > k.stock) return err(1, "库存不足");
        if (line == null) {
            line = new State.CartLine();
            line.uid = u.id;
            line.sid = g.sid;
            line.sku_id = k.id;
            line.goods_id = g.id;
            state.cart.add(line);
        }
        line.count += n;
        int total = 0;
        for (State.CartLine c : cartOf(u, g.sid)) total += c.count;
        return ok("已加入购物车", map("cart_num", total));
    }

    static Object cartList(Req q, State.User u) {
        List<Object> lst = new ArrayList<>();
        double amount = 0;
        for (State.CartLine c : cartOf(u, q.get("sid"))) {
            State.Sku k = state.skuById(c.sku_id);
            State.Goods g = state.goodsById(c.goods_id);
            amount += num(k.sc_price) * c.count;
            lst.add(map("goods_id", g.id, "goods_img", g.goods_pic, "goods_name", g.goods_name,
                    "guige", ShopApi.specName(g, k), "count", String.valueOf(c.count), "promotion_price", k.sc_price,
                    "sid", c.sid, "sku_id", k.id, "m_name", g.m_name));
        }
        if (lst.isEmpty()) return err(40017, "购物车是空的");
        return ok(map("amount", money(amount), "lst", lst));
    }

    static Object cartClear(Req q, State.User u) {
        state.cart.removeAll(cartOf(u, q.get("sid")));
        return ok("购物车已清空", "");
    }

    static Object payWay(Req q, State.User u) {
        List<Object> pt = new ArrayList<>();
        pt.add(map("title", "支付宝", "paytype", "0"));
        pt.add(map("title", "微信支付", "paytype", "1"));
        pt.add(map("title", "网页支付", "paytype", "3"));
        List<Object> quan = new ArrayList<>();
        if (isGoods(q.get("order_type")))
            for (String[] x : QUAN)
                quan.add(map("quan_id", x[0], "title", x[3] + "（可用 " + money(u.bal(x[1])) + "）"));
        return ok(map("ptinfo", pt, "quaninfo", quan, "passinfo", u.paypwd.isEmpty() ? "0" : "1"));
    }

    /** 一行商品订单 */
    static State.Order goodsRow(State.User u, String type, State.Goods g, State.Sku k, int n, State.Address a) {
        State.Order o = new State.Order();
        o.uid = u.id;
        o.order_type = type;
        o.sid = g.sid;
        o.pid = g.id;
        o.sku_id = k.id;
        o.img = g.goods_pic;
        o.p_name = g.goods_name;
        o.attribute = ShopApi.specName(g, k);
        o.p_num = String.valueOf(n);
        o.amount = money(num(k.sc_price) * n);
        o.fpq_ky = money(num(g.fpq_ky) * n);
        o.user_name = a.user;
        o.phone = a.phone;
        o.province = a.province;
        o.city = a.city;
        o.district = a.district;
        o.address = a.address;
        return o;
    }

    static State.Order feeRow(State.User u, String type, String name, double amount) {
        State.Order o = new State.Order();
        o.uid = u.id;
        o.order_type = type;
        o.p_name = name;
        o.amount = money(amount);
        return o;
    }

    static Object createOrder(Req q, State.User u) {
        String type = q.get("order_type");
        List<State.Order> rows = new ArrayList<>();
        if (isGoods(type)) {
            State.Address a = AddressApi.find(u, q.get("address_id"));
            if (a == null) return err(1, "请选择收货地址");
            List<State.CartLine> lines = new ArrayList<>();
            if (type.equals("1") || type.equals("2")) {
                State.CartLine c = new State.CartLine();
                c.sku_id = q.get("sku_id");
                c.count = (int) num(q.get("goods_num"));
                lines.add(c);
            } else {
                lines = cartOf(u, q.get("sid"));
                if (lines.isEmpty()) return err(1, "购物车是空的");
            }
            for (State.CartLine c : lines) {
                State.Sku k = state.skuById(c.sku_id);
                if (k == null || c.count < 1) return err(1, "商品不存在");
                State.Goods g = state.goodsById(k.goods_id);
                if (!ShopApi.saleTime(g).equals("0")) return err(1, g.goods_name + " 不在销售时间内");
                if (c.count > k.stock) return err(1, g.goods_name + " 库存不足");
                rows.add(goodsRow(u, type, g, k, c.count, a));
            }
        } else if (type.equals("9")) {
            Map<String, String> ag = state.agentOrders.get(q.get("orderid"));
            if (ag == null || !ag.get("uid").equals(u.id)) return err(1, "代理申请不存在");
            rows.add(feeRow(u, type, ag.get("name"), num(ag.get("amount"))));
        } else {
            String[] names = {"5", "云店入驻费", "6", "微券充值", "7", "购买分仓", "8", "期权购买"};
            String name = null;
            for (int i = 0; i < names.length; i += 2) if (names[i].equals(type)) name = names[i + 1];
            if (name == null) return err(1, "订单类型错误");
            if (num(q.get("amount")) <= 0) return err(1, "金额错误");
            String ref = q.get("sjtjr");
            if (type.equals("8") && !ref.isEmpty() && !ref.equals("0") && state.userByName(ref) == null) return err(1, "推荐人不存在");
            if (type.equals("5") && (state.storeOf(u) == null || state.storeOf(u).paid == 1)) return err(1, "没有待付的云店");
            rows.add(feeRow(u, type, name, num(q.get("amount"))));
        }
        double total = 0, fpLimit = 0;
        for (State.Order o : rows) {
            total += num(o.amount);
            fpLimit += num(o.fpq_ky);
        }
        // 抵扣券（要支付密码）
        int mask = (int) num(q.get("quan_id"));
        if (mask != 0 && u.paypwd.isEmpty()) return err(1, "请先设置支付密码");
        if (mask != 0 && !u.paypwd.equalsIgnoreCase(q.get("zfmm"))) return err(1, "支付密码错误");
        Map<String[], Double> use = new LinkedHashMap<>();
        double rest = total;
        for (String[] x : QUAN) {
            if ((mask & Integer.parseInt(x[0])) == 0) continue;
            double v = Math.min(u.bal(x[1]), x[0].equals("2") ? Math.min(rest, fpLimit) : rest);
            if (v > 0) use.put(x, v);
            rest -= v;
        }
        rest = Math.round(rest * 100) / 100.0;
        String pay = q.get("pay_id");
        // 券抵清才算已付；否则按所选方式去付，订单待付款
        boolean paid = rest <= 0;
        if (!paid && !pay.equals("0") && !pay.equals("1") && !pay.equals("3")) return err(1, "请选择支付方式");
        // 下单
        String no = new SimpleDateFormat("yyyyMMdd").format(new Date()) + state.next();
        for (State.Order o : rows) {
            o.id = state.next();
            o.orderid = no;
            o.addtime = now();
            state.orders.add(0, o);
            if (isGoods(type)) state.skuById(o.sku_id).stock -= (int) num(o.p_num);
        }
        if (type.equals("3") || type.equals("4")) state.cart.removeAll(cartOf(u, q.get("sid")));
        if (paid) settle(u, rows, use);
        if (paid && type.equals("9")) state.agentOrders.remove(q.get("orderid"));
        String ch = paid ? "" : pay.equals("0") ? "out_trade_no=" + no + "&total_amount=" + money(rest) + "&subject=" + rows.get(0).p_name
                : pay.equals("1") ? "wx" + no : BASE + "/pay/" + no + ".html";
        String t = paid ? "99" : pay;
        return ok("下单成功", map("orderid", no, "payinfo", map("type", t, "char", ch)));
    }

    /** 券已抵清：扣券，订单改为已付，落实各类订单的效果 */
    static void settle(State.User u, List<State.Order> rows, Map<String[], Double> use) {
        for (Map.Entry<String[], Double> e : use.entrySet()) {
            u.add(e.getKey()[1], -e.getValue());
            state.rec(u, e.getKey()[2], e.getKey()[3] + "抵扣", -e.getValue(), "已完成");
        }
        for (State.Order o : rows) {
            o.status = "1";
            o.pay_time = now();
            double amt = num(o.amount);
            switch (o.order_type) {
                case "5":
                    state.storeOf(u).paid = 1;
                    u.is_sh = "1";
                    break;
                case "6":
                    u.add("wei_quan", amt);
                    state.rec(u, "4", "微券充值", amt, "已完成");
                    break;
                case "7":
                    u.cttg_paid = "1";
                    break;
                case "8":
                    double got = amt / Math.max(0.01, num(state.config.get("qiquan_bili")));
                    u.add("qiquan", got);
                    state.rec(u, "5", "期权购买", got, "已完成");
                    break;
                case "9":
                    u.level = u.vip_info = o.p_name;
                    break;
                default: // 商品：销量；云店商品记入店铺待确认收入
                    State.Goods g = state.goodsById(o.pid);
                    g.sales = String.valueOf((int) num(g.sales) + (int) num(o.p_num));
                    State.Store s = state.storeById(o.sid);
                    if (s != null) {
                        double net = amt * (1 - num(s.pf_rate));
                        s.ti += net;
                        s.ti_no += net;
                        s.affirm_no++;
                    }
            }
        }
    }

    /** 当前用户这个订单号的各行 */
    static List<State.Order> rowsOf(State.User u, String no) {
        List<State.Order> l = new ArrayList<>();
        for (State.Order o : state.orders) if (o.orderid.equals(no) && o.uid.equals(u.id)) l.add(o);
        return l;
    }

    static Object orderStatus(Req q, State.User u) {
        List<State.Order> l = rowsOf(u, q.get("orderid"));
        if (l.isEmpty()) return err(1, "订单不存在");
        State.Order o = l.get(0);
        return ok(map("orderinfo", map("status", o.status.equals("0") ? "0" : "1", "orderid", o.orderid,
                "pay_time", fmt(o.pay_time), "amount", o.amount)));
    }

    static Map<String, Object> rowView(State.Order o) {
        return map("id", o.id, "orderid", o.orderid, "img", o.img, "p_name", o.p_name, "attribute", o.attribute,
                "p_num", o.p_num, "amount", o.amount, "status", o.status, "status_name", STATUS.get(o.status));
    }

    /** type：0 全部，1 待发货，2 待收货，3 待付款，4 售后 */
    static Object orderList(Req q, State.User u) {
        String t = q.get("type");
        List<Object> l = new ArrayList<>();
        for (State.Order o : state.orders) {
            if (!o.uid.equals(u.id) || !isGoods(o.order_type)) continue;
            boolean after = o.refund != null || o.barter != null;
            if (t.equals("0") || t.equals("1") && o.status.equals("1") || t.equals("2") && o.status.equals("2")
                    || t.equals("3") && o.status.equals("0") || t.equals("4") && after) l.add(rowView(o));
        }
        return ok(page(l, q.get("pagenow")));
    }

    static Object vdOrderList(Req q, State.User u) {
        State.Store s = MemberApi.own(u, q.get("sid"));
        if (s == null) return err(1, "不是你的云店");
        List<Object> l = new ArrayList<>();
        for (State.Order o : state.orders) if (o.sid.equals(s.mid) && isGoods(o.order_type)) l.add(rowView(o));
        return ok(page(l, q.get("pagenow")));
    }

    /** 整个应答即 OrderDetailsBean：data / barter / refund / exp 并列 */
    static Object orderDetails(Req q, State.User u) {
        State.Order o = null;
        for (State.Order x : state.orders) if (x.id.equals(q.get("id"))) o = x;
        if (o == null || !o.uid.equals(u.id) && MemberApi.own(u, o.sid) == null) return err(1, "订单不存在");
        Map<String, Object> d = rowView(o);
        d.putAll(map("pid", o.pid, "addtime", fmt(o.addtime), "user_name", o.user_name, "phone", o.phone,
                "province", o.province, "city", o.city, "district", o.district, "address", o.address,
                "express_id", o.express_id));
        Map<String, Object> res = ok(d);
        res.put("exp", map("express_name", o.express_name, "courier_id", o.courier_id,
                "errmsg", o.trace.isEmpty() ? "暂无物流信息" : "", "expressInfo", o.trace));
        if (o.barter != null) res.put("barter", o.barter);
        if (o.refund != null) res.put("refund", o.refund);
        return res;
    }

    /** 退款 / 换货：已付未完成的订单（售后中的可再申请另一种），进入售后，等买家寄回 */
    static Object afterSale(Req q, State.User u, boolean refund) {
        String reason = q.get(refund ? "refund_reason" : "barter_reason").trim();
        if (reason.isEmpty()) return err(1, "请填写原因");
        List<State.Order> l = rowsOf(u, q.get("orderid"));
        if (l.isEmpty()) return err(1, "订单不存在");
        for (State.Order o : l)
            if (!o.status.matches("[125]") || (refund ? o.refund : o.barter) != null) return err(1, "当前订单状态不能申请售后");
        for (State.Order o : l) {
            Map<String, String> a = new LinkedHashMap<>();
            a.put(refund ? "refund_name" : "barter_name", reason);
            a.put("status", "1");
            a.put("status_name", "请寄回商品");
            a.put("before_status", o.status);
            if (refund) o.refund = a;
            else o.barter = a;
            o.status = "5";
        }
        return ok(refund ? "退款申请已提交" : "换货申请已提交", "");
    }

    static Object received(Req q, State.User u) {
        List<State.Order> l = rowsOf(u, q.get("orderid"));
        if (l.isEmpty()) return err(1, "订单不存在");
        for (State.Order o : l) if (!o.status.equals("1") && !o.status.equals("2")) return err(1, "当前订单状态不能确认收货");
        for (State.Order o : l) {
            o.status = "4";
            State.Store s = state.storeById(o.sid);
            if (s != null) { // 店铺收入转为可提现
                double net = num(o.amount) * (1 - num(s.pf_rate));
                s.ti_no -= net;
                s.ti_may += net;
                s.affirm_no--;
                s.affirm_yes++;
            }
        }
        return ok("已确认收货", "");
    }

    static Object submitExpreeinfo(Req q, State.User u) {
        if (q.get("express_id_user").trim().isEmpty() || q.get("courier_id_user").trim().isEmpty())
            return err(1, "请填写快递公司和单号");
        int n = 0;
        for (State.Order o : rowsOf(u, q.get("orderid")))
            for (Map<String, String> a : Arrays.asList(o.refund, o.barter))
                if (a != null && "1".equals(a.get("status"))) {
                    a.put("status", "2");
                    a.put("status_name", "已寄回，等待商家处理");
                    a.put("express_name", q.get("express_id_user"));
                    a.put("courier_id", q.get("courier_id_user"));
                    n++;
                }
        return n == 0 ? err(1, "没有需要寄回的售后") : ok("快递信息已提交", "");
    }
}
