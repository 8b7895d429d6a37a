/*
 * Robolectric tests that walk the shopping path against StubServer's state: the cart, order
 * confirmation, each way to pay, the order list and after-sales. payment() rebuilds cart →
 * confirmation → payment screen for each payment test and keeps that screen's controller in the
 * static paying, so a test can pause and resume it. It logs in only when the islogin preference is
 * still false, so the two payments in voucherNeedsThePayPassword share one session. newest() reads
 * orders.get(0), so the tests expect a newly created order at the head of the stub's order list.
 * Payment results are checked both on the result screen and in the order's stored status.
 */
package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrerel.app.activity.CartActivity;
import com.elrerel.app.activity.CreatorOrderActivity;
import com.elrerel.app.activity.GoodsDetailsActivity;
import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.OrderDetailsActivity;
import com.elrerel.app.activity.OrderListActivity;
import com.elrerel.app.activity.PayOkActivity;
import com.elrerel.app.activity.PaymentActivity;
import com.elrerel.app.activity.PaywordsetActivity;
import com.elrerel.app.activity.WebPayActivity;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;
import stubserver.StubServer;

/** Cart, order confirmation, payment, my orders and after-sales, driven from their screens. */
public class OrderTest extends AppTest {

    @Test
    public void cartListsClearsAndBuysMore() throws Exception {
        login();
        line("0", "13", 2);
        // Built through a controller rather than open(), so the test can stop it and later deliver
        // the new intent by hand.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((android.widget.RadioButton) main.findViewById(R.id.tab_btn_ucenter)).setChecked(true);
        // With the user-centre tab checked, tapping the shops tab starts CartActivity, as next()
        // asserts.
        click(main, R.id.tab_btn_shops);
        c.pause().stop();
        CartActivity cart = next(main, CartActivity.class);
        waitFor("cart", () -> count(cart, R.id.cart_lv) == 1);
        assertEquals("79.80", text(cart, R.id.cart_amount_tv));
        click(cart, R.id.topbar_right_btn);
        // Confirming the dialog empties both the on-screen list and the stub's cart.
        click(dialog(), R.id.custom_positiveButton);
        waitFor("cleared", () -> cart.findViewById(R.id.noitemview).getVisibility() == View.VISIBLE);
        assertTrue(StubServer.state().cart.isEmpty());
        click(cart, R.id.cart_buymore_btn);
        Intent back = shadowOf(cart).getNextStartedActivity();
        // singleTask: the system brings the main screen that is there back, with the intent, instead of another
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // The intent goes to the existing instance, which is then brought back to the front and
        // must show HomeFragment.
        c.newIntent(back).restart().start().resume();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());
    }

    @Test
    public void storeCartChecksOutWithTheDefaultAddress() {
        login();
        // sid "1" puts the line in store 1's cart, reached from the goods screen's cart button.
        line("1", "16", 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", "1009");
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, i);
        settle();
        click(goods, R.id.gd_cart_ly);
        CartActivity cart = next(goods, CartActivity.class);
        waitFor("store cart", () -> count(cart, R.id.cart_lv) == 1);
        click(cart, R.id.cart_nowpay_btn);
        CreatorOrderActivity co = next(cart, CreatorOrderActivity.class);
        waitFor("default address", () -> text(co, R.id.co_readdress_tv).contains("文三路100号"));
        click(co, R.id.create_commit_btn);
        PaymentActivity pay = next(co, PaymentActivity.class);
        // The store cart leads to the VDCart order type and carries the store id and the default
        // address's id.
        assertEquals(Url.VDCart_order_type, pay.getIntent().getStringExtra("order_type"));
        assertEquals("1", pay.getIntent().getStringExtra("vdId"));
        assertEquals("1", pay.getIntent().getStringExtra("address_id"));
    }

    @Test
    public void vouchersThatCoverAllPayWithThePayPassword() {
        PaymentActivity pay = payment();
        item(pay, R.id.ticket_lv, 0); // 微券 200 covers 39.90
        click(pay, R.id.pay_enter_btn);
        View pswd = popup().getContentView().findViewById(R.id.pswd_view);
        // Six taps on the keys tagged 0 to 5 fill the password, which is then submitted.
        for (int k = 0; k < 6; k++) pswd.findViewWithTag(k).performClick();
        PayOkActivity ok = nextWhenStarted(pay, PayOkActivity.class);
        waitFor("paid", () -> text(ok, R.id.pay_statu_tv).equals("支付成功"));
        assertEquals("1", newest().status);
        // The voucher balance drops by the order total: 200 − 39.90 = 160.1.
        assertEquals(160.1, StubServer.state().users.get(0).bal("wei_quan"), 0.001);
    }

    @Test
    public void alipayStandInLeavesTheOrderUnpaid() {
        PaymentActivity pay = payment();
        click(pay, R.id.pay_enter_btn); // Alipay comes first
        PayOkActivity ok = nextWhenStarted(pay, PayOkActivity.class);
        waitFor("result", () -> text(ok, R.id.pay_statu_tv).equals("支付失败"));
        click(ok, R.id.pay_ok_btn);
        assertTrue(ok.isFinishing());
        // The order stays unpaid ("0"), yet the cart was already emptied when the order was
        // created.
        assertEquals("0", newest().status);
        assertTrue(StubServer.state().cart.isEmpty());
    }

    @Test
    public void wechatPayAnswerClosesThePayment() {
        PaymentActivity pay = payment();
        item(pay, R.id.pay_lv, 1);
        click(pay, R.id.pay_enter_btn);
        assertTrue(dialog().isShowing()); // WeChat is not installed
        click(dialog(), R.id.custom_positiveButton);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")}; // not WeChat's own
        // A package named com.tencent.mm makes the app see WeChat as installed, so the next tap
        // goes on to create the order.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        click(pay, R.id.pay_enter_btn);
        // The app saves the new order's id under "orderid" before it calls WeChat; waiting for
        // that id shows the order exists.
        waitFor("order", () -> SharedPreferenceUtil.receiveData(pay, "orderid", "").equals(newest().orderid));
        // WeChat answers as its app does: through the OpenSDK channel to wxapi.WXPayEntryActivity
        PayResp resp = new PayResp();
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pay.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(pay, args);
        WXPayEntryActivity entry = next(pay, WXPayEntryActivity.class);
        settle();
        assertTrue(entry.isFinishing());
        assertTrue(pay.isFinishing());
        // errCode 0 closes both screens, but the stored order stays unpaid; the app's handling of
        // the reply does not set it paid.
        assertEquals("0", newest().status);
    }

    @Test
    public void webPayOpensThePayPage() {
        PaymentActivity pay = payment();
        item(pay, R.id.pay_lv, 2);
        click(pay, R.id.pay_enter_btn);
        WebPayActivity web = nextWhenStarted(pay, WebPayActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.pay_web)).getLastLoadedUrl();
        // The page URL is the local server's /pay/ path followed by the order id and .html.
        assertEquals("http://localhost:8360/pay/" + newest().orderid + ".html", url);
        assertEquals("0", newest().status);
    }

    @Test
    public void voucherNeedsThePayPassword() {
        PaymentActivity pay = payment();
        item(pay, R.id.ticket_lv, 0);
        click(pay, R.id.pay_enter_btn);
        View pswd = popup().getContentView().findViewById(R.id.pswd_view);
        for (int k : new int[]{0, 0, 0, 0, 0, 0}) pswd.findViewWithTag(k).performClick(); // 111111
        waitFor("refused", () -> "支付密码错误".equals(toast()));
        // The refused payment leaves the order count at 2.
        assertEquals(2, StubServer.state().orders.size());

        StubServer.state().users.get(0).paypwd = ""; // no pay password yet
        PaymentActivity pay2 = payment();
        item(pay2, R.id.ticket_lv, 0);
        click(pay2, R.id.pay_enter_btn);
        // With no pay password, the voucher payment offers to set one, and the positive button
        // opens PaywordsetActivity.
        click(dialog(), R.id.custom_positiveButton);
        next(pay2, PaywordsetActivity.class);
        // Pauses and stops the payment screen, as leaving it for the password screen would.
        paying.pause().stop();
        holdingAnswers(() -> { // back on the screen, it empties its lists till the pay ways come again
            paying.restart().start().resume();
            frames();
            assertEquals(0, ((ListView) pay2.findViewById(R.id.pay_lv)).getChildCount()
                    + ((ListView) pay2.findViewById(R.id.ticket_lv)).getChildCount());
        });
        // Once the answers flow again, the lists refill to 3 pay ways and 4 vouchers.
        waitFor("pay ways again", () -> count(pay2, R.id.pay_lv) == 3 && count(pay2, R.id.ticket_lv) == 4);
    }

    @Test
    public void myOrdersByStatus() {
        login();
        MainActivity main = open(MainActivity.class);
        ((android.widget.RadioButton) main.findViewById(R.id.tab_btn_ucenter)).setChecked(true);
        // uc_id_tv becomes visible once the user's data has loaded, so the user-centre buttons are
        // ready.
        waitFor("user", () -> main.findViewById(R.id.uc_id_tv).getVisibility() == View.VISIBLE);
        click(main, R.id.uc_receive_ly);
        OrderListActivity list = next(main, OrderListActivity.class);
        waitFor("orders", () -> count(list, R.id.order_lv) == 1);
        refreshHeld(list, R.id.order_refresh, R.id.order_lv, 1); // no stale row stays to be tapped
        item(list, R.id.order_lv, 0);
        OrderDetailsActivity od = next(list, OrderDetailsActivity.class);
        // The details screen has loaded when it shows the order's number.
        waitFor("details", () -> text(od, R.id.od_orderid_tv).equals("201801010001"));
        assertEquals("待收货", text(od, R.id.od_orderstatus_tv));
    }

    @Test
    public void afterSales() {
        login();
        OrderDetailsActivity od = details("1");
        click(od, R.id.od_salesreturn_tv);
        click(dialog(), R.id.custom_positiveButton);
        reason(od, "尺码不对");
        waitFor("exchange", () -> text(od, R.id.od_aftersalestatus_tv).startsWith("尺码不对"));
        click(od, R.id.od_refund_tv);
        click(dialog(), R.id.custom_positiveButton);
        reason(od, "");
        assertEquals("请输入售后原因", toast());
        reason(od, "不想要了");
        waitFor("refund", () -> text(od, R.id.od_aftersalestatus_tv).contains("不想要了"));
        assertEquals("不想要了", StubServer.state().orders.get(0).refund.get("refund_name"));
        type(od, R.id.od_exname_edt, "顺丰");
        type(od, R.id.od_exnum_edt, "SF1");
        click(od, R.id.od_enter_btn);
        // Sending the waybill hides its section, and the courier number is stored in the order's
        // barter map.
        waitFor("waybill", () -> od.findViewById(R.id.od_ex_Ly).getVisibility() == View.GONE);
        assertEquals("SF1", StubServer.state().orders.get(0).barter.get("courier_id"));

        OrderDetailsActivity od2 = details("2");
        click(od2, R.id.od_recived_tv);
        click(dialog(), R.id.custom_positiveButton);
        waitFor("received", () -> od2.findViewById(R.id.od_bottom_ly).getVisibility() == View.GONE);
        // Confirming receipt of order "2" sets its status to "4" and hides the bottom bar.
        assertEquals("4", StubServer.state().orders.get(1).status);
    }

    // ---- helpers ----

    /** A cart line of the seeded user, as AddCart leaves it. */
    private static void line(String sid, String sku, int n) {
        State.CartLine c = new State.CartLine();
        c.uid = "1";
        c.sid = sid;
        c.sku_id = sku;
        // The goods id comes from the goods that owns this sku; get() throws if no goods has it.
        c.goods_id = StubServer.state().goods.stream().filter(g -> g.skus.stream().anyMatch(k -> k.id.equals(sku)))
                .findFirst().get().id;
        c.count = n;
        StubServer.state().cart.add(c);
    }

    /** The payment screen payment() opened last. */
    private static ActivityController<PaymentActivity> paying;

    /** Logged in with one 牛肉干 in the cart: cart → confirm → the payment screen with its ways loaded. */
    private static PaymentActivity payment() {
        // Logs in only when not logged in yet, so a second call reuses the session.
        if (!(boolean) SharedPreferenceUtil.receiveData(RuntimeEnvironment.getApplication(), "islogin", false)) login();
        // Cleared first, so the cart holds exactly one line whatever an earlier call left there.
        StubServer.state().cart.clear();
        line("0", "13", 1);
        CartActivity cart = open(CartActivity.class);
        waitFor("cart", () -> count(cart, R.id.cart_lv) == 1);
        click(cart, R.id.cart_nowpay_btn);
        CreatorOrderActivity co = next(cart, CreatorOrderActivity.class);
        waitFor("address", () -> !text(co, R.id.co_rename_tv).isEmpty());
        click(co, R.id.create_commit_btn);
        // Built from the intent the confirmation screen started, with the test holding the
        // controller instead of calling next().
        paying = Robolectric.buildActivity(PaymentActivity.class, shadowOf(co).getNextStartedActivity()).setup();
        PaymentActivity pay = paying.get();
        // Both the pay ways and the vouchers must have loaded before a test taps anything.
        waitFor("pay ways", () -> count(pay, R.id.pay_lv) == 3 && count(pay, R.id.ticket_lv) == 4);
        return pay;
    }

    private static OrderDetailsActivity details(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderid", id);
        OrderDetailsActivity od = open(OrderDetailsActivity.class, i);
        waitFor("details", () -> !text(od, R.id.od_orderid_tv).isEmpty());
        return od;
    }

    private static void reason(OrderDetailsActivity od, String why) {
        View v = popup().getContentView();
        ((EditText) v.findViewById(R.id.reason_edt)).setText(why);
        v.findViewById(R.id.reason_btn).performClick();
    }

    private static <T extends Activity> T nextWhenStarted(Activity from, Class<T> cls) {
        // The payment screen finishes when it starts the next screen, so waiting for that means
        // the intent is there to read.
        waitFor(cls.getSimpleName(), () -> from.isFinishing());
        return next(from, cls);
    }

    private static State.Order newest() {
        // The head of the stub's order list, where a newly created order is expected.
        return StubServer.state().orders.get(0);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void click(android.app.Dialog d, int id) {
        // performClick returns true only when the view has a click listener, so this also asserts
        // that the button is wired; settle() then lets its work run.
        assertTrue(d.findViewById(id).performClick());
        settle();
    }
}
