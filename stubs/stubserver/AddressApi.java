// Stand-in backend: delivery address endpoints (AddressList, AddressDefault, AddressDelete, AddressSave).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

public class AddressApi {

    static void register(Map<String, Api> r) {
        r.put("AddressList", auth((q, u) -> ok(of(u))));
        r.put("AddressDefault", auth(AddressApi::addressDefault));
        r.put("AddressDelete", auth(AddressApi::addressDelete));
        r.put("AddressSave", auth(AddressApi::addressSave));
    }

    /** 用户的地址，默认的在前 */
    static List<State.Address> of(State.User u) {
        List<State.Address> l = new ArrayList<>();
        for (State.Address a : state.addresses)
            if (a.uid.equals(u.id)) {
                if (a.default_address.equals("1")) l.add(0, a);
                else l.add(a);
            }
        return l;
    }

    static State.Address find(State.User u, String id) {
        for (State.Address a : of(u)) if (a.id.equals(id)) return a;
        return null;
    }

    static void makeDefault(State.User u, State.Address d) {
        for (State.Address a : of(u)) a.default_address = a == d ? "1" : "0";
    }

    static Object addressDefault(Req q, State.User u) {
        State.Address a = find(u, q.get("id"));
        if (a == null) return err(1, "地址不存在");
        makeDefault(u, a);
        return ok("已设为默认地址", "");
    }

    static Object addressDelete(Req q, State.User u) {
        State.Address a = find(u, q.get("id"));
        if (a == null) return err(1, "地址不存在");
        state.addresses.remove(a);
        List<State.Address> rest = of(u);
        if (a.default_address.equals("1") && !rest.isEmpty()) makeDefault(u, rest.get(0));
        return ok("已删除", "");
    }

    /** 新增（无 id）或修改地址 */
    static Object addressSave(Req q, State.User u) {
        if (q.get("user").isEmpty() || q.get("phone").isEmpty() || q.get("province").isEmpty() || q.get("address").isEmpty())
            return err(1, "请填写完整的收货信息");
        State.Address a = q.get("id").isEmpty() ? null : find(u, q.get("id"));
        if (a == null && !q.get("id").isEmpty()) return err(1, "地址不存在");
        if (a == null) {
            a = new State.Address();
            a.id = state.next();
            a.uid = u.id;
            state.addresses.add(a);
        }
        a.user = q.get("user");
        a.phone = q.get("phone");
        a.province = q.get("province");
        a.city = q.get("city");
        a.district = q.get("district");
        a.address = q.get("address");
        if (q.get("default_address").equals("1") || of(u).size() == 1) makeDefault(u, a);
        return ok("保存成功", "");
    }
}
