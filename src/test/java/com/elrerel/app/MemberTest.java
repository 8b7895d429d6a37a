/*
 * Robolectric tests that drive the member screens against StubServer's in-memory state: the member
 * list, the agent application, sub-accounts, the bank card form, the cloud store, service-centre
 * binding and auctions. Each test seeds the state where it needs to, logs in through login() or
 * loginAs(), taps views through AppTest's helpers and the ones below, and then checks both the
 * on-screen text and what the stub state holds afterwards. Seeding happens before login and before
 * a screen opens, so the first request already sees it. The helpers read adapter rows by joining
 * their text, pick items, confirm dialogs and look up users and stores in the state.
 */
package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrerel.app.activity.*;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.mydialog.CustomDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Maintenance;
import stubserver.PaymentNotice;
import stubserver.State;
import stubserver.StubServer;

/** Members, agents, sub-accounts, bank card, my cloud store, binding, service centre, auctions. */
public class MemberTest extends AppTest {

    /**
     * Phone of a second user who, as these tests expect, already owns store "1" with 200.00 to
     * withdraw and a bank card.
     */
    private static final String KEEPER = "13900000000";

    @Test
    public void myMembersPaged() {
        // Six members referred by PHONE; with a page of six, the assertions expect 6 rows at first
        // and 7 in all once page 2 loads.
        for (int i = 0; i < 6; i++) { // more members than one page
            State.User m = new State.User();
            m.id = String.valueOf(100 + i);
            m.name = m.phone = "1370000000" + i;
            m.referrer = PHONE;
            StubServer.state().users.add(m);
        }
        login();
        MemberActivity a = open(MemberActivity.class);
        waitFor("members", () -> count(a, R.id.member_lv) == 6);
        assertEquals("7", text(a, R.id.member_num_tv));
        assertTrue(row(a, R.id.member_lv, 0).contains("云店店主"));
        // page1 = 6 and all = 7: the refresh must bring back exactly the six rows of page 1, and
        // the retried load more must add only the seventh.
        refreshThenRetryLoadMore(a, R.id.member_refresh, R.id.member_lv, 6, 7);
        // A negative drag pulls up to load more; with every row shown, the screen answers with the
        // loadall toast and the count stays at 7.
        drag(a.findViewById(R.id.member_refresh), -1);
        waitFor("end of list", () -> a.getString(R.string.loadall).equals(toast()));
        assertEquals(7, count(a, R.id.member_lv));
    }

    @Test
    public void applyToBeAgentAndPayTheFee() {
        login();
        AgentApplyActivity a = open(AgentApplyActivity.class);
        waitFor("agent types", () -> count(a, R.id.agent_lv) == 4);
        // Picked by its text rather than its position, so the order of the four agent types does
        // not matter.
        pick(a, R.id.agent_lv, rowWith(a, R.id.agent_lv, "市级代理"));
        click(a, R.id.agent_address_tv);
        // Accepts the region picker's default choice; the address label must then have left its
        // hint text.
        ok();
        assertTrue(!text(a, R.id.agent_address_tv).equals(a.getString(R.string.agent_address_hit)));
        click(a, R.id.agent_apply_btn);
        waitFor("payment", a::isFinishing);
        PaymentActivity p = next(a, PaymentActivity.class);
        assertEquals("¥20000.00", text(p, R.id.pay_tv));
        // The agent order the app created is found in the stub state by the id it passed to the
        // payment screen.
        Map<String, String> ag = StubServer.state().agentOrders.get(p.getIntent().getStringExtra("agentapply_orderid"));
        assertEquals("110000 110100", ag.get("province") + " " + ag.get("city")); // the picked region's ids
        payUnpaidThenNotice(p);
        // Once the payment notice lands, the user's level becomes the agent type that was picked.
        assertEquals("市级代理", user(PHONE).level);
    }

    @Test
    public void addAndListSubAccounts() {
        login();
        AddSubAccountActivity a = open(AddSubAccountActivity.class);
        smsCode(a, R.id.suba_getcode_btn, R.id.suba_verification_edt, PHONE, "3");
        type(a, R.id.suba_pswd_edt, "abc123");
        type(a, R.id.suba_pswdagain_edt, "abc123");
        click(a, R.id.suba_btn);
        waitFor("success dialog", () -> dialog() instanceof CustomDialog);
        ok();
        // Tapping the positive button of the success dialog closes the form.
        assertTrue(a.isFinishing());
        SubAccountListActivity l = open(SubAccountListActivity.class);
        waitFor("sub-accounts", () -> count(l, R.id.subl_lv) == 1);
        // The first sub-account is named after the owner's phone with the suffix "-1".
        assertTrue(row(l, R.id.subl_lv, 0).contains(PHONE + "-1"));
    }

    @Test
    public void addThenChangeBankCard() {
        login();
        AddBankCardActivity a = open(AddBankCardActivity.class);
        settle(); // the bank list and the bound card (errcode 3: none yet) answer; the title stays the layout's
        assertEquals(a.getString(R.string.addbankcard), text(a, R.id.topbar_title_tv));
        type(a, R.id.bank_cardholder_edt, "张三");
        type(a, R.id.bank_phonenum_edt, PHONE);
        type(a, R.id.bank_card_edt, "6222000011112222");
        click(a, R.id.bank_choose_tv);
        ok();
        click(a, R.id.bank_name_tv);
        ok();
        type(a, R.id.bank_branch_edt, "文三路支行");
        click(a, R.id.bank_btn);
        waitFor("saved", a::isFinishing);
        State.User u = user(PHONE);
        assertEquals("中国建设银行", u.card.get("bank_name"));
        // Kept so the second save can be shown to edit the same card rather than add a new one.
        String id = u.card.get("user_bank_id");

        AddBankCardActivity b = open(AddBankCardActivity.class);
        // On a second visit the form is filled from the bound card, and the title switches to
        // card_modify.
        waitFor("card", () -> text(b, R.id.bank_card_edt).equals("6222000011112222"));
        settle(); // the bank list too
        assertEquals(b.getString(R.string.card_modify), text(b, R.id.topbar_title_tv));
        type(b, R.id.bank_branch_edt, "西湖支行");
        click(b, R.id.bank_btn);
        waitFor("changed", b::isFinishing);
        // u is the same state object fetched earlier, so u.card reads the card as the second save
        // left it.
        assertEquals("西湖支行", u.card.get("bank_zhi_name"));
        assertEquals(id, u.card.get("user_bank_id"));

        Maintenance.during(Url.BankList, () -> { // no bank list: the card's bank has no id to send
            AddBankCardActivity c = open(AddBankCardActivity.class);
            waitFor("card", () -> text(c, R.id.bank_branch_edt).equals("西湖支行"));
            settle();
            click(c, R.id.bank_btn);
            // The check fails before any request is sent, so the toast is already there after the
            // click.
            assertEquals(c.getString(R.string.bankname_hit), toast());
        });
    }

    @Test
    public void openCloudStoreAndPayTheFee() {
        login();
        ToVDActivity a = open(ToVDActivity.class);
        type(a, R.id.tvd_keeper_edt, "张三");
        type(a, R.id.tvd_shop_edt, "张三小店");
        type(a, R.id.tvd_phone_edt, PHONE);
        click(a, R.id.tvd_address_tv);
        ok();
        tapUnderMaintenance(Url.ToVd, a, R.id.topbar_right_btn);
        // Tapped again, this time for the real submission, which ends in the success dialog.
        click(a, R.id.topbar_right_btn);
        waitFor("dialog", () -> dialog() instanceof CustomDialog);
        ok();
        MyVDActivity u = open(MyVDActivity.class); // not paid yet: the status bar's button leads to the fee too
        settle();
        click(u, R.id.myvd_paid_btn);
        next(u, ToVDPayActivity.class);
        ToVDPayActivity t = next(a, ToVDPayActivity.class);
        // The fee label takes its amount from the config's vd_account: ¥1000.00 here, and ¥0 once
        // feeOfZeroAndWithdrawalWithoutCard sets it to "0".
        waitFor("fee", () -> text(t, R.id.tovdpay_btn).endsWith("¥1000.00"));
        click(t, R.id.tovdpay_btn);
        PaymentActivity p = next(t, PaymentActivity.class);
        payUnpaidThenNotice(p);
        assertEquals(1, store(user(PHONE)).paid);
        assertEquals("张三小店", store(user(PHONE)).m_name);
        MyVDActivity m = open(MyVDActivity.class);
        settle();
        // Once the store is paid, the status bar that led to the fee is hidden.
        assertEquals(View.GONE, m.findViewById(R.id.myvd_status_ly).getVisibility());
    }

    @Test
    public void runMyCloudStore() {
        storeOrder("9001").p_name = "土蜂蜜";
        loginAs(KEEPER);
        MyVDActivity m = open(MyVDActivity.class);
        settle();

        // Each row of myvd_lv starts a different screen (0 details, 1 orders, 2 withdrawals, 3
        // SpglActivity), and next() reads it from m each time.
        pick(m, R.id.myvd_lv, 0);
        MyVdDetailsActivity d = next(m, MyVdDetailsActivity.class);
        waitFor("details", () -> text(d, R.id.vdd_profit_tv).equals("10%"));
        assertEquals("山里好货", text(d, R.id.vdd_shop_tv));

        pick(m, R.id.myvd_lv, 1);
        VdOrderListActivity l = next(m, VdOrderListActivity.class);
        waitFor("store orders", () -> count(l, R.id.order_lv) == 1);
        pick(l, R.id.order_lv, 0);
        VdOrderDetailsActivity od = next(l, VdOrderDetailsActivity.class);
        waitFor("order", () -> text(od, R.id.od_ordername_tv).equals("土蜂蜜"));

        pick(m, R.id.myvd_lv, 2);
        MyVdTxActivity tx = next(m, MyVdTxActivity.class);
        waitFor("revenue", () -> text(tx, R.id.vdtx_ktx_tv).equals("200.00"));
        click(tx, R.id.vdtx_btn);
        // The whole 200.00 moves at once: vdtx_txz_tv goes to 200.00 and vdtx_ktx_tv drops to
        // 0.00.
        waitFor("withdrawn", () -> text(tx, R.id.vdtx_txz_tv).equals("200.00") && text(tx, R.id.vdtx_ktx_tv).equals("0.00"));
        click(tx, R.id.topbar_right_btn);
        MyVdTxRecordActivity r = next(tx, MyVdTxRecordActivity.class);
        waitFor("records", () -> count(r, R.id.record_lv) == 1);
        assertTrue(row(r, R.id.record_lv, 0).contains("200.00"));

        pick(m, R.id.myvd_lv, 3);
        next(m, SpglActivity.class);
    }

    @Test
    public void storeListsRefreshAndRetryAFailedPage() {
        // Seven orders and seven "vd1" records, each -10.00, for store 1's owner: one more than a
        // page of six in each list.
        for (int i = 0; i < 7; i++) { // more orders and withdrawals of store 1 than one page
            storeOrder("900" + i);
            State.Rec r = new State.Rec();
            r.uid = "1";
            r.type = "vd1";
            r.amount = "-10.00";
            r.addtime = "1700300000";
            StubServer.state().records.add(r);
        }
        loginAs(KEEPER);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VdOrderListActivity.class).putExtra("vdId", "1");
        VdOrderListActivity l = open(VdOrderListActivity.class, i);
        refreshThenRetryLoadMore(l, R.id.order_refresh, R.id.order_lv, 6, 7);
        MyVdTxRecordActivity r = open(MyVdTxRecordActivity.class, i.setClass(l, MyVdTxRecordActivity.class));
        refreshThenRetryLoadMore(r, R.id.record_refresh, R.id.record_lv, 6, 7);
    }

    @Test
    public void bindToServiceCentre() {
        loginAs(KEEPER);
        WybdActivity a = open(WybdActivity.class);
        // bd_num_tv reading 50.00 shows that the screen's first answer has arrived.
        waitFor("vq", () -> text(a, R.id.bd_num_tv).equals("50.00"));
        type(a, R.id.bd_account_edt, PHONE);
        click(a, R.id.bd_btn);
        waitFor("bound", a::isFinishing);
        // Both binding tests end the same way: KEEPER's bd holds PHONE, whether KEEPER binds or
        // the service centre PHONE binds KEEPER.
        assertEquals(PHONE, user(KEEPER).bd);
    }

    @Test
    public void serviceCentreBindsAUser() {
        login();
        ServiceCenterActivity a = open(ServiceCenterActivity.class);
        waitFor("vq", () -> text(a, R.id.sc_num_tv).equals("200.00"));
        type(a, R.id.sc_account_edt, KEEPER);
        click(a, R.id.sc_btn);
        // The service-centre side asks for confirmation in a dialog before it sends the request.
        ok();
        waitFor("bound", a::isFinishing);
        assertEquals(PHONE, user(KEEPER).bd);
    }

    @Test
    public void auctionsFromHome() {
        login();
        MainActivity main = open(MainActivity.class);
        waitFor("sections", () -> count(main, R.id.home_classify) == 5);
        pick(main, R.id.home_classify, rowWith(main, R.id.home_classify, "竞拍"));
        AuctionActivity a = next(main, AuctionActivity.class);
        // Waits for the first rows, then settle() lets any further answers arrive before the count
        // is checked.
        waitFor("mall", () -> count(a, R.id.auction_lv) > 0);
        settle();
        assertEquals(2, count(a, R.id.auction_lv));
        drag(a.findViewById(R.id.auction_refresh), -1);
        waitFor("end of list", () -> a.getString(R.string.loadall).equals(toast()));
        assertEquals(2, count(a, R.id.auction_lv));
        // back at the top, a pull down empties the rows at once; a tab switch before its answer keeps that answer out
        a.<AdapterView<?>>findViewById(R.id.auction_lv).setSelection(0);
        settle();
        holdingAnswers(() -> {
            drag(a.findViewById(R.id.auction_refresh), 1);
            frames();
            // The rows are gone before any answer comes, because the pull-down empties the list at
            // once.
            assertEquals(0, a.<ViewGroup>findViewById(R.id.auction_lv).getChildCount());
            ((RadioButton) a.findViewById(R.id.auction_tab_wd)).performClick();
        });
        settle();
        // After the held answers are released, only the tab's single row shows, so the refresh's
        // answer did not land.
        assertEquals(1, count(a, R.id.auction_lv));
        assertTrue(row(a, R.id.auction_lv, 0).contains("限量手表"));
    }

    @Test
    public void formChecks() {
        login();
        AgentApplyActivity ag = open(AgentApplyActivity.class);
        waitFor("agent types", () -> count(ag, R.id.agent_lv) == 4);
        // Before an agent type is picked, both the address picker and the apply button are refused
        // with agent_hit.
        click(ag, R.id.agent_address_tv);
        assertEquals(ag.getString(R.string.agent_hit), toast());
        click(ag, R.id.agent_apply_btn);
        assertEquals(ag.getString(R.string.agent_hit), toast());

        ToVDActivity vd = open(ToVDActivity.class);
        // Checks run in the order of the form: an empty keeper gives shopkeeper_hit, and a filled
        // form without an address gives choose.
        click(vd, R.id.topbar_right_btn);
        assertEquals(vd.getString(R.string.shopkeeper_hit), toast());
        type(vd, R.id.tvd_keeper_edt, "张三");
        type(vd, R.id.tvd_shop_edt, "张三小店");
        type(vd, R.id.tvd_phone_edt, PHONE);
        click(vd, R.id.topbar_right_btn);
        assertEquals(vd.getString(R.string.choose), toast());

        AddBankCardActivity b = open(AddBankCardActivity.class);
        settle();
        // Empty form gives cardholder_hint, no card type gives choose, and a card type without a
        // bank gives bankname_hit.
        click(b, R.id.bank_btn);
        assertEquals(b.getString(R.string.cardholder_hint), toast());
        type(b, R.id.bank_cardholder_edt, "张三");
        type(b, R.id.bank_phonenum_edt, PHONE);
        type(b, R.id.bank_card_edt, "6222000011112222");
        click(b, R.id.bank_btn);
        assertEquals(b.getString(R.string.choose), toast());
        click(b, R.id.bank_choose_tv);
        ok();
        click(b, R.id.bank_btn);
        assertEquals(b.getString(R.string.bankname_hit), toast());

        WybdActivity w = open(WybdActivity.class);
        click(w, R.id.bd_btn);
        assertEquals(w.getString(R.string.enterPhoneNumber), toast());
        settle();
        // None of the refused forms reached the server: PHONE has no card and no store, and the
        // binding screen is still open.
        assertTrue(!w.isFinishing() && user(PHONE).card == null && store(user(PHONE)) == null);
    }

    @Test
    public void feeOfZeroAndWithdrawalWithoutCard() {
        user(KEEPER).card = null;
        StubServer.state().config.put("vd_account", "0");
        loginAs(KEEPER);
        ToVDPayActivity t = open(ToVDPayActivity.class);
        waitFor("fee", () -> text(t, R.id.tovdpay_btn).endsWith("¥0"));
        click(t, R.id.tovdpay_btn);
        // A zero fee does not move on to payment, so the screen stays open.
        assertTrue(!t.isFinishing());

        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyVdTxActivity.class).putExtra("vdId", "1");
        MyVdTxActivity tx = open(MyVdTxActivity.class, i);
        waitFor("revenue", () -> text(tx, R.id.vdtx_ktx_tv).equals("200.00"));
        click(tx, R.id.vdtx_btn);
        // The dialog offers to add a card, and its positive button starts AddBankCardActivity.
        ok();
        next(tx, AddBankCardActivity.class);
        // The refused withdrawal leaves the store's ti_may at 200.0.
        assertEquals(200.0, store(user(KEEPER)).ti_may, 0);
    }

    // ---- helpers ----

    /** An order of user 1's from store 1, in the stand-in's state. */
    private static State.Order storeOrder(String id) {
        State.Order o = new State.Order();
        // id and orderid are set to the same value, so a lookup by either one finds the order.
        o.id = o.orderid = id;
        o.uid = o.sid = "1";
        o.order_type = "2";
        o.amount = "68.00";
        o.addtime = "1700300000";
        StubServer.state().orders.add(o);
        return o;
    }

    /** A refresh empties the list at once, and its answer brings page 1 back; a load more that fails is asked again. */
    private static void refreshThenRetryLoadMore(Activity a, int refresh, int list, int page1, int all) {
        View r = a.findViewById(refresh);
        // refreshHeld from AppTest checks that the list empties at once and that page 1 returns
        // with page1 rows.
        refreshHeld(a, refresh, list, page1);
        int toasts = ShadowToast.shownToastCount();
        loginExpired(() -> {
            drag(r, -1);
            waitFor("load more refused", () -> ShadowToast.shownToastCount() > toasts && "请先登录".equals(toast()));
        });
        // The retry runs outside loginExpired, so page 2 now loads; an exact count of all shows
        // that page 1 was not appended again.
        drag(r, -1);
        waitFor("page 2", () -> count(a, list) == all);
    }

    /** Alipay answers unpaid; then the test, standing for the payment service's notice, marks the order paid. */
    private static void payUnpaidThenNotice(PaymentActivity p) {
        waitFor("pay ways", () -> count(p, R.id.pay_lv) > 0);
        pick(p, R.id.pay_lv, rowWith(p, R.id.pay_lv, "支付宝"));
        click(p, R.id.pay_enter_btn);
        waitFor("alipay answer", p::isFinishing);
        // The order number the app saved under "orderid" before it handed the payment on.
        String no = (String) SharedPreferenceUtil.receiveData(p, "orderid", "");
        // PaymentNotice.paid must return true for this order; if it does not, the message shows
        // the order number.
        assertTrue("order " + no + " unpaid", PaymentNotice.paid(no));
    }

    private static void loginAs(String phone) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_user_edt, phone);
        type(login, R.id.login_password_edt, PASSWORD);
        click(login, R.id.login_btn);
        // Both must hold: the islogin preference set to true and the login screen finishing.
        waitFor("login", () -> (boolean) SharedPreferenceUtil.receiveData(login, "islogin", false) && login.isFinishing());
    }

    private static State.User user(String name) {
        // Matches on name, which the tests set to the phone number; returns null when no user has
        // that name.
        for (State.User u : StubServer.state().users) if (u.name.equals(name)) return u;
        return null;
    }

    private static State.Store store(State.User u) {
        // The first store whose uid is the user's id, or null when there is none, which formChecks
        // relies on.
        for (State.Store s : StubServer.state().stores) if (s.uid.equals(u.id)) return s;
        return null;
    }

    /** Taps the positive button of the dialog on top (the app's CustomDialog or an AlertDialog of a picker). */
    private static void ok() {
        Dialog d = dialog();
        View b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : d.findViewById(R.id.custom_positiveButton);
        b.performClick();
        // Idling the main looper runs the work the click posted before the test takes its next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(Activity a, int id, int pos) {
        AdapterView<?> v = a.findViewById(id);
        // Builds the row from the adapter instead of reading an on-screen child, so a row that is
        // scrolled out of view can be read too.
        return texts(v.getAdapter().getView(pos, null, v));
    }

    private static int rowWith(Activity a, int id, String s) {
        for (int i = 0; i < count(a, id); i++) if (row(a, id, i).contains(s)) return i;
        // Throws, so a missing row fails the test with the text it was looking for.
        throw new AssertionError("no row with " + s);
    }

    private static void pick(Activity a, int id, int pos) {
        AdapterView<?> v = a.findViewById(id);
        // Passes the position as the item id as well, then idles the looper so the started screen
        // or posted work is there.
        v.performItemClick(v.getAdapter().getView(pos, null, v), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View v) {
        // Any TextView (which includes EditText and Button) adds its text and a space; other
        // leaves add nothing. Example: a row holding "A" and "B" gives "A B ".
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

}
