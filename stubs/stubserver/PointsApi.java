// Stand-in backend: points and vouchers (integral, FP, VQ, FQ, QQ, game vouchers), records, CTTG and phone binding.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

public class PointsApi {

    static void register(Map<String, Api> r) {
        r.put("Intergral", auth(PointsApi::intergral));
        r.put("Inexchange", auth((q, u) -> exchange(q, u, "act", "old_sta_reward", "new_sta_reward", "1", "积分兑换")));
        r.put("Fpexchange", auth((q, u) -> exchange(q, u, "fpq", "old_pf_reward", "new_pf_reward", "2", "扶贫券兑换")));
        r.put("YueToVq", auth((q, u) -> exchange(q, u, "wq", "old_wei_quan", "wei_quan", "4", "余额兑换微券")));
        r.put("FPQToOther", auth((q, u) -> transfer(q, u, "new_pf_reward", "2", "扶贫券")));
        r.put("FQToOther", auth((q, u) -> transfer(q, u, "fl_quan", "3", "福利券")));
        r.put("VQToOther", auth((q, u) -> transfer(q, u, "wei_quan", "4", "微券")));
        r.put("VQData", auth(PointsApi::vqData));
        r.put("VqList", q -> ok(state.vqlist));
        r.put("FQData", auth(PointsApi::fqData));
        r.put("FqList", q -> ok(state.fqlist));
        r.put("FQToVQ", auth(PointsApi::fqToVq));
        r.put("FqTx", auth(PointsApi::fqTx));
        r.put("QqData", auth(PointsApi::qqData));
        r.put("QRecord", auth(PointsApi::qRecord));
        r.put("YXQYE", auth(PointsApi::yxqye));
        r.put("YXQJL", auth(PointsApi::yxqjl));
        r.put("JC", auth(PointsApi::jc));
        r.put("CTTG", auth(PointsApi::cttg));
        r.put("SC_VQ_Num", auth((q, u) -> ok(money(u.bal("wei_quan")))));
        r.put("BD", auth(PointsApi::bd));
        r.put("SC_BD", auth(PointsApi::scBd));
    }

    /** 同一用户两种余额之间兑换，记一笔流水 */
    static Object exchange(Req q, State.User u, String key, String from, String to, String type, String title) {
        double amt = num(q.get(key));
        if (amt <= 0) return err(1, "请输入正确的数量");
        if (u.bal(from) < amt) return err(1, "余额不足");
        u.add(from, -amt);
        u.add(to, amt);
        state.rec(u, type, title, amt, "已完成");
        return ok("兑换成功", "");
    }

    /** 转给另一个账号（phone = 对方账号） */
    static Object transfer(Req q, State.User u, String key, String type, String name) {
        double amt = num(q.get("amount"));
        State.User to = state.userByName(q.get("phone").trim());
        if (amt <= 0) return err(1, "请输入正确的数量");
        if (to == null || to == u) return err(1, "对方账号不存在");
        if (u.bal(key) < amt) return err(1, name + "余额不足");
        u.add(key, -amt);
        to.add(key, amt);
        state.rec(u, type, name + "转给 " + to.name, -amt, "已完成");
        state.rec(to, type, "收到 " + u.name + " 转入" + name, amt, "已完成");
        return ok("转出成功", "");
    }

    static Object intergral(Req q, State.User u) {
        return ok(map("new_sta_reward", money(u.bal("new_sta_reward")), "old_sta_reward", money(u.bal("old_sta_reward")),
                "new_pf_reward", money(u.bal("new_pf_reward")), "old_pf_reward", money(u.bal("old_pf_reward"))));
    }

    static Object vqData(Req q, State.User u) {
        return ok(map("wei_quan", money(u.bal("wei_quan")), "old_wei_quan", money(u.bal("old_wei_quan")),
                "tips", state.config.get("vq_tips")));
    }

    static Object fqData(Req q, State.User u) {
        return ok(map("fl_quan", money(u.bal("fl_quan")), "tip", state.config.get("fq_tip")));
    }

    static Object fqToVq(Req q, State.User u) {
        double amt = num(q.get("amount"));
        if (amt <= 0) return err(1, "请输入正确的数量");
        if (u.bal("fl_quan") < amt) return err(1, "福利券余额不足");
        u.add("fl_quan", -amt);
        u.add("wei_quan", amt);
        state.rec(u, "3", "福利券兑换微券", -amt, "已完成");
        state.rec(u, "4", "福利券兑换微券", amt, "已完成");
        return ok("兑换成功", "");
    }

    static Object fqTx(Req q, State.User u) {
        double amt = num(q.get("amount"));
        if (u.card == null) return err(1, "请先绑定银行卡");
        if (amt <= 0) return err(1, "请输入正确的金额");
        if (u.bal("fl_quan") < amt) return err(1, "福利券余额不足");
        u.add("fl_quan", -amt);
        state.rec(u, "3", "福利券提现", -amt, "审核中");
        return ok("提现申请已提交", "");
    }

    static Object qqData(Req q, State.User u) {
        return ok(map("qiquan", money(u.bal("qiquan")), "tips", state.config.get("qq_tips"),
                "qiquan_bili", state.config.get("qiquan_bili")));
    }

    /** type：1 积分，2 扶贫券，3 福利券，4 微券，5 期权 */
    static Object qRecord(Req q, State.User u) {
        List<Object> l = new ArrayList<>();
        for (State.Rec r : state.records)
            if (r.uid.equals(u.id) && r.type.equals(q.get("type")))
                l.add(map("title", r.title, "amount", r.amount, "addtime", fmt(r.addtime)));
        return ok(page(l, q.get("page_now")));
    }

    static Object yxqye(Req q, State.User u) {
        return map("errcode", 0, "msg", "成功", "je", money(u.bal("yxq")));
    }

    static Object yxqjl(Req q, State.User u) {
        List<Object> l = new ArrayList<>();
        for (State.Rec r : state.records)
            if (r.uid.equals(u.id) && r.type.equals("yx"))
                l.add(map("l", r.title, "addtime", fmt(r.addtime), "amount", r.amount, "zt", r.status));
        return ok(l);
    }

    /** 进入游戏：扣游戏券 */
    static Object jc(Req q, State.User u) {
        double je = num(q.get("je"));
        if (je <= 0) return err(1, "金额错误");
        if (u.bal("yxq") < je) return err(1, "游戏券余额不足");
        u.add("yxq", -je);
        state.rec(u, "yx", "游戏" + q.get("lid"), -je, "已进入");
        return ok("已进入游戏" + q.get("lid") + "，扣除 " + money(je), "");
    }

    static Object cttg(Req q, State.User u) {
        boolean paid = u.cttg_paid.equals("1");
        return ok(map("paid", u.cttg_paid, "tips", state.config.get(paid ? "cttg_paid_tips" : "cttg_tips"),
                "price", state.config.get("cttg_price"), "price2", state.config.get("cttg_price2")));
    }

    /** 我要绑定：把自己绑到一个服务中心账号 */
    static Object bd(Req q, State.User u) {
        State.User c = state.userByName(q.get("phone").trim());
        if (c == null || c == u || !c.is_zx.equals("1")) return err(1, "该服务中心不存在");
        if (!u.bd.isEmpty()) return err(1, "您已绑定过服务中心");
        u.bd = c.name;
        return ok("绑定成功", "");
    }

    /** 服务中心绑定一个用户 */
    static Object scBd(Req q, State.User u) {
        if (!u.is_zx.equals("1")) return err(1, "您还不是服务中心");
        State.User t = state.userByName(q.get("phone").trim());
        if (t == null || t == u) return err(1, "该账号不存在");
        if (!t.bd.isEmpty()) return err(1, "该账号已绑定过服务中心");
        t.bd = u.name;
        return ok("绑定成功", "");
    }
}
