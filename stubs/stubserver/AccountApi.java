// Stand-in backend: account endpoints (Version, UserInfo, Sms, Registration, Login, ChangePswd, ChangePayword, ChangeNickname, ChangeImg).
package stubserver;

import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.*;

public class AccountApi {

    static void register(Map<String, Api> r) {
        r.put("Version", AccountApi::version);
        r.put("UserInfo", auth(AccountApi::userInfo));
        r.put("Sms", AccountApi::sms);
        r.put("Registration", AccountApi::registration);
        r.put("Login", AccountApi::login);
        r.put("ChangePswd", AccountApi::changePswd);
        r.put("ChangePayword", AccountApi::changePayword);
        r.put("ChangeNickname", auth(AccountApi::changeNickname));
        r.put("ChangeImg", auth(AccountApi::changeImg));
    }

    /** UserBean 的样子 */
    static Map<String, Object> userView(State.User u) {
        return map("id", u.id, "ico", u.ico, "phone", u.phone, "name", u.name,
                "nickname", u.nickname, "vip_info", u.vip_info, "is_sh", u.is_sh, "is_zx", u.is_zx,
                "is_yhk", u.card == null ? "0" : "1", "closed", u.closed, "closed_tip", u.closed_tip,
                "is_jh", "0", "is_fh", "0", "is_hb", "0", "zfmm", u.paypwd.isEmpty() ? "0" : "1",
                "grquan", money(u.bal("wei_quan")), "fpquan", money(u.bal("new_pf_reward")),
                "flquan", money(u.bal("fl_quan")), "zfcwcs", "0");
    }

    static Object version(Req q) {
        return map("errcode", 0, "msg", "", "data", state.config.get("version"),
                "gxsm", state.config.get("gxsm"), "coerce", state.config.get("coerce"));
    }

    static Object userInfo(Req q, State.User u) {
        return ok(map("userinfo", userView(u)));
    }

    /** 验证码：按手机号和类型记下，打印出来 */
    static Object sms(Req q) {
        String phone = unbase64(q.get("tel")), type = q.get("type");
        if (phone.isEmpty()) return err(1, "请输入手机号");
        if (!q.get("sign").equalsIgnoreCase(md5(phone + state.config.get("secret")))) return err(1, "签名错误");
        if (!type.equals("0") && state.userByName(phone) == null) return err(1, "该账号不存在");
        String code = String.format("%06d", new Random().nextInt(1000000));
        state.codes.put(phone + "#" + type, code);
        System.out.println("[stubserver] 短信验证码 " + phone + " 类型 " + type + "：" + code);
        return ok("验证码已发送", "");
    }

    /** 核对并用掉验证码 */
    static boolean useCode(String phone, String type, String code) {
        return state.codes.remove(phone + "#" + type, code);
    }

    static Object registration(Req q) {
        String phone = q.get("tel"), wxid = q.get("wxid");
        if (phone.isEmpty() || q.get("password").isEmpty()) return err(1, "请填写手机号和密码");
        State.User u = state.userByName(phone);
        if (u != null && wxid.isEmpty()) return err(1, "该手机号已注册");
        String agent = q.get("agentno");
        if (!agent.isEmpty() && state.userByName(agent) == null) return err(1, "推荐人不存在");
        if (!useCode(phone, "0", q.get("yzm"))) return err(1, "验证码错误");
        if (u != null) { // 微信绑定已有的手机号
            u.wxid = wxid;
            u.unionid = q.get("unionid");
            return ok("绑定成功", "");
        }
        u = new State.User();
        u.id = state.next();
        u.name = u.phone = phone;
        u.password = q.get("password");
        u.nickname = q.get("nickname");
        u.ico = q.get("ico").isEmpty() ? state.config.get("head_ico") : q.get("ico");
        u.wxid = wxid;
        u.unionid = q.get("unionid");
        u.referrer = agent;
        u.vip_info = u.level = "普通会员";
        u.addtime = now();
        state.users.add(u);
        return ok("注册成功", "");
    }

    static Object login(Req q) {
        State.User u = null;
        if (!q.get("username").isEmpty()) {
            u = state.userByName(q.get("username"));
            if (u == null || !u.password.equalsIgnoreCase(q.get("password"))) return err(1, "账号或密码错误");
        } else {
            for (State.User x : state.users)
                if (!x.wxid.isEmpty() && x.wxid.equals(q.get("wxid"))
                        || !x.unionid.isEmpty() && x.unionid.equals(q.get("unionid"))) u = x;
            if (u == null) return err(1, "微信未绑定");
        }
        String token = md5(u.id + System.nanoTime() + new Random().nextLong());
        state.tokens.put(token, u.id);
        return map("errcode", 0, "msg", "登录成功", "token", token, "data", map("userinfo", userView(u)));
    }

    static Object changePswd(Req q) {
        String phone = unbase64(q.get("tel"));
        State.User u = state.userByName(phone);
        if (u == null) return err(1, "该账号不存在");
        if (q.get("password").isEmpty()) return err(1, "请输入密码");
        if (!useCode(phone, "3", q.get("yzm"))) return err(1, "验证码错误");
        u.password = q.get("password");
        return ok("密码修改成功", "");
    }

    static Object changePayword(Req q) {
        String phone = unbase64(q.get("tel"));
        State.User u = state.userByName(phone);
        if (u == null) return err(1, "该账号不存在");
        if (q.get("password").isEmpty()) return err(1, "请输入支付密码");
        if (!useCode(phone, "4", q.get("yzm"))) return err(1, "验证码错误");
        u.paypwd = q.get("password");
        return ok("支付密码设置成功", "");
    }

    static Object changeNickname(Req q, State.User u) {
        if (q.get("nick_name").trim().isEmpty()) return err(1, "请输入昵称");
        u.nickname = q.get("nick_name").trim();
        return ok("修改成功", "");
    }

    static Object changeImg(Req q, State.User u) {
        byte[] img = q.files.get("head_pic");
        if (img == null || img.length == 0) return err(1, "请选择图片");
        String path = "/img/u" + u.id + "_" + state.next() + ".png";
        state.images.put(path, img);
        u.ico = BASE + path;
        return ok("头像修改成功", "");
    }
}
