// Stand-in backend: members, agents, sub-accounts, bank card and the user's own cloud store (VD).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

public class MemberApi {

    static void register(Map<String, Api> r) {
        r.put("Member", auth(MemberApi::member));
        r.put("AgentList", q -> ok(state.agents));
        r.put("AgentApply", auth(MemberApi::agentApply));
        r.put("AddSubAccount", auth(MemberApi::addSubAccount));
        r.put("SubAccountList", auth(MemberApi::subAccountList));
        r.put("BankList", auth((q, u) -> ok(state.banks)));
        r.put("BankCardMsg", auth(MemberApi::bankCardMsg));
        r.put("BindBankCard", auth(MemberApi::bindBankCard));
        r.put("ToVd", auth(MemberApi::toVd));
        r.put("ToVdPay", auth(MemberApi::toVdPay));
        r.put("MyVdDetails", auth(MemberApi::myVdDetails));
        r.put("VdTxMsg", auth(MemberApi::vdTxMsg));
        r.put("VdTx", auth(MemberApi::vdTx));
        r.put("VdTxQRecord", auth(MemberApi::vdTxQRecord));
    }

    /** 我推荐的会员 */
    static Object member(Req q, State.User u) {
        List<Object> l = new ArrayList<>();
        for (State.User m : state.users)
            if (m.referrer.equals(u.name))
                l.add(map("ico", m.ico, "nickname", m.nickname, "level", m.level, "phone", m.phone, "addtime", m.addtime));
        return ok(map("num", String.valueOf(l.size()), "info", page(l, q.get("page_now"))));
    }

    /** 申请代理：记下待付的申请，付款走 CreateOrder(9) */
    static Object agentApply(Req q, State.User u) {
        Map<String, String> a = null;
        for (Map<String, String> x : state.agents) if (x.get("id").equals(q.get("roleid"))) a = x;
        if (a == null) return err(1, "请选择代理类型");
        String no = "AG" + state.next();
        Map<String, String> p = new HashMap<>();
        p.put("uid", u.id);
        p.put("name", a.get("name"));
        p.put("amount", a.get("price"));
        for (String k : new String[]{"province", "city", "district"}) p.put(k, q.get(k)); // 所选地区的 id
        state.agentOrders.put(no, p);
        State.User ref = state.userByName(u.referrer);
        return ok(map("uid", u.id, "roleid", a.get("id"), "amount", a.get("price"),
                "tjid", ref == null ? "" : ref.id, "phone", u.phone, "orderid", no));
    }

    /** 子账号：登录名为 主账号-序号，手机号同主账号 */
    static Object addSubAccount(Req q, State.User u) {
        String phone = q.get("phone");
        if (!phone.equals(u.name) || !u.name.equals(u.phone)) return err(1, "只有主账号可以添加子账号");
        if (q.get("pwd").isEmpty()) return err(1, "请输入密码");
        if (!q.get("tjtel").isEmpty() && state.userByName(q.get("tjtel")) == null) return err(1, "推荐人不存在");
        if (!AccountApi.useCode(phone, "3", q.get("code"))) return err(1, "验证码错误");
        int n = 1;
        for (State.User x : state.users) if (x.phone.equals(phone) && !x.name.equals(phone)) n++;
        State.User s = new State.User();
        s.id = state.next();
        s.name = phone + "-" + n;
        s.phone = phone;
        s.password = md5(q.get("pwd"));
        s.nickname = "子账号" + n;
        s.ico = state.config.get("head_ico");
        s.referrer = q.get("tjtel");
        s.vip_info = s.level = "普通会员";
        s.addtime = now();
        state.users.add(s);
        return ok("子账号 " + s.name + " 添加成功", "");
    }

    static Object subAccountList(Req q, State.User u) {
        if (!q.get("phone").equals(u.phone)) return err(1, "手机号不符");
        List<Object> l = new ArrayList<>();
        for (State.User s : state.users)
            if (s.phone.equals(u.phone) && !s.name.equals(s.phone))
                l.add(map("name", s.name, "addtime", fmt(s.addtime)));
        return ok(l);
    }

    static Object bankCardMsg(Req q, State.User u) {
        return u.card == null ? err(3, "还没有绑定银行卡") : ok(u.card);
    }

    static Object bindBankCard(Req q, State.User u) {
        String[] keys = {"bank_user", "mobile", "bank_card", "bank_code", "sheng", "shi", "bank_zhi_name"};
        Map<String, String> c = new HashMap<>();
        for (String k : keys) {
            if (q.get(k).trim().isEmpty()) return err(1, "请填写完整的银行卡信息");
            c.put(k, q.get(k).trim());
        }
        for (Map<String, String> b : state.banks) if (b.get("id").equals(q.get("bank_code"))) c.put("bank_name", b.get("name"));
        if (c.get("bank_name") == null) return err(1, "请选择开户银行");
        c.put("user_bank_id", u.card != null ? u.card.get("user_bank_id") : state.next());
        u.card = c;
        return ok("银行卡保存成功", "");
    }

    /** 申请开云店：店铺待付入驻费 */
    static Object toVd(Req q, State.User u) {
        State.Store s = state.storeOf(u);
        if (s != null && s.paid == 1) return err(1, "您已开通云店");
        if (q.get("m_name").isEmpty() || q.get("master_name").isEmpty() || q.get("phone").isEmpty() || q.get("province").isEmpty())
            return err(1, "请填写完整的申请信息");
        if (s == null) {
            s = new State.Store();
            s.mid = state.next();
            s.uid = u.id;
            s.ico = state.config.get("shop_ico");
            state.stores.add(s);
        }
        s.m_name = q.get("m_name");
        s.master_name = q.get("master_name");
        s.phone = q.get("phone");
        s.sheng = q.get("province");
        s.shi = q.get("city");
        s.xian = q.get("county");
        u.is_sh = "0";
        return ok("申请已提交，请支付入驻费", "");
    }

    static Object toVdPay(Req q, State.User u) {
        State.Store s = state.storeOf(u);
        if (s == null) return err(1, "请先申请云店");
        return ok(map("paid", s.paid, "account", state.config.get("vd_account"),
                "new_account", state.config.get("vd_new_account"), "tip", state.config.get("vd_tip")));
    }

    static Object myVdDetails(Req q, State.User u) {
        State.Store s = state.storeOf(u);
        return s == null ? err(1, "请先申请云店") : ok(ShopApi.storeView(s));
    }

    /** 自己的云店（sid） */
    static State.Store own(State.User u, String sid) {
        State.Store s = state.storeById(sid);
        return s != null && s.uid.equals(u.id) ? s : null;
    }

    static Object vdTxMsg(Req q, State.User u) {
        State.Store s = own(u, q.get("sid"));
        if (s == null) return err(1, "不是你的云店");
        return ok(map("ti", money(s.ti), "ti_may", money(s.ti_may), "ti_no", money(s.ti_no), "ti_go", money(s.ti_go),
                "ti_yes", money(s.ti_yes), "affirm_yes", String.valueOf(s.affirm_yes),
                "affirm_no", String.valueOf(s.affirm_no), "sxf_rate", state.config.get("sxf_rate")));
    }

    /** 可提现的全部提出，进入提现中 */
    static Object vdTx(Req q, State.User u) {
        State.Store s = own(u, q.get("sid"));
        if (s == null) return err(1, "不是你的云店");
        if (u.card == null) return err(1, "请先绑定银行卡");
        if (s.ti_may <= 0) return err(1, "没有可提现的金额");
        double amt = s.ti_may;
        s.ti_may = 0;
        s.ti_go += amt;
        state.rec(u, "vd" + s.mid, "云店提现", -amt, "提现中");
        return ok("提现申请已提交", "");
    }

    static Object vdTxQRecord(Req q, State.User u) {
        State.Store s = own(u, q.get("sid"));
        if (s == null) return err(1, "不是你的云店");
        List<Object> l = new ArrayList<>();
        for (State.Rec r : state.records)
            if (r.type.equals("vd" + s.mid))
                l.add(map("amount", r.amount.replace("-", ""), "addtime", fmt(r.addtime), "status_name", r.status));
        return ok(page(l, q.get("page_now")));
    }
}
