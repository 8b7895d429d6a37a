/*
 * Drives the user-centre screens for points, vouchers and game credit against StubServer's shared
 * in-memory state, checking both what the screens show and the balances and records the server
 * ends up holding. Each test starts from me() (login plus the user centre) or game() (the home
 * grid's fifth category), opens a screen by clicking a row, and follows each launched activity
 * with next. Payments go through payByAlipay, which settles the order by calling PaymentNotice
 * directly. Balances are read back as user(i).bal(field) and counted with records(type, uid). List
 * dialogs are answered by choose, which matches an item by its exact text.
 */
package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.elrerel.app.activity.AddBankCardActivity;
import com.elrerel.app.activity.FpActivity;
import com.elrerel.app.activity.FqActivity;
import com.elrerel.app.activity.GameWebActivity;
import com.elrerel.app.activity.IntergralActivity;
import com.elrerel.app.activity.JCJLActivity;
import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.PayOkActivity;
import com.elrerel.app.activity.PaymentActivity;
import com.elrerel.app.activity.QqActivity;
import com.elrerel.app.activity.RecordActivity;
import com.elrerel.app.activity.ToTGPayActivity;
import com.elrerel.app.activity.TurnoutActivity;
import com.elrerel.app.activity.VqActivity;
import com.elrerel.app.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.PaymentNotice;
import stubserver.State;
import stubserver.StubServer;

/** Points and vouchers: integral, FP, VQ, FQ, QQ, records, the game page and the GMFCZD package. */
public class PointsTest extends AppTest {

    @Test
    public void pointsViewExchangeRecords() {
        IntergralActivity p = from(me(), R.id.uc_integralbalance_ly, IntergralActivity.class);
        // The starting balances are 500.00 and 300.00; exchanging 100 moves it from the second to
        // the first, giving 600.00 and 200.00 below.
        waitFor("points", () -> text(p, R.id.p_user_tv).equals("500.00") && text(p, R.id.p_tyjf_tv).equals("300.00"));
        type(p, R.id.p_iexchange_edit, "100");
        click(p, R.id.p_exchange_btn);
        waitFor("exchanged", () -> text(p, R.id.p_user_tv).equals("600.00") && text(p, R.id.p_tyjf_tv).equals("200.00"));
        click(p, R.id.topbar_right_btn);
        RecordActivity r = next(p, RecordActivity.class);
        waitFor("record", () -> rows(r, R.id.record_lv) == 1);
        // The one record of the exchange shows its amount with a sign, so the row text holds
        // +100.00.
        assertTrue(rowText(r, R.id.record_lv, 0).contains("+100.00"));
    }

    @Test
    public void fpViewExchangeTransferOut() {
        FpActivity fp = from(me(), R.id.uc_evoucher_ly, FpActivity.class);
        // Starts at 80.00 and 50.00; exchanging 20 below brings the first to 100.00.
        waitFor("fp", () -> text(fp, R.id.fp_user_tv).equals("80.00") && text(fp, R.id.fp_tyjf_tv).equals("50.00"));
        type(fp, R.id.fp_iexchange_edit, "20");
        click(fp, R.id.fp_exchange_btn);
        waitFor("exchanged", () -> text(fp, R.id.fp_user_tv).equals("100.00"));
        click(fp, R.id.fp_turnout_btn);
        TurnoutActivity t = next(fp, TurnoutActivity.class);
        type(t, R.id.turnout_account_edt, "13900000000");
        type(t, R.id.turnout_num_edt, "30.456");
        // The amount field keeps at most two decimals: typing 30.456 leaves 30.45, so the third
        // digit is cut, not rounded up.
        assertEquals("30.45", text(t, R.id.turnout_num_edt));
        click(t, R.id.turnout_btn);
        waitFor("sent", t::isFinishing);
        // After the exchange the balance is 100, so the sender keeps 100 − 30.45 = 69.55 and user
        // 1, the account the typed phone number reaches, gets 30.45.
        assertEquals(69.55, user(0).bal("new_pf_reward"), 0.001);
        assertEquals(30.45, user(1).bal("new_pf_reward"), 0.001);
        // Both the exchange and the transfer leave a type 2 record for uid 1, two in all.
        assertEquals(2, records("2", "1"));
    }

    @Test
    public void vqViewTopUpExchangeTransferOut() {
        VqActivity vq = from(me(), R.id.uc_vq_ly, VqActivity.class);
        // Starts at 200.00 with 10000.00 in the old balance; picking 500 moves it across, giving
        // 700.00 and 9500.00.
        waitFor("vq", () -> text(vq, R.id.vq_num_tv).equals("200.00") && text(vq, R.id.vq_old_tv).equals("10000.00"));
        click(vq, R.id.vq_exchange_btn);
        choose("500");
        waitFor("exchanged", () -> text(vq, R.id.vq_num_tv).equals("700.00") && text(vq, R.id.vq_old_tv).equals("9500.00"));
        click(vq, R.id.vq_cz_btn);
        choose("100");
        PaymentActivity pay = next(vq, PaymentActivity.class);
        // Buying 100 units is priced at ¥100 on the payment screen.
        assertEquals("¥100", text(pay, R.id.pay_tv));
        payByAlipay(pay);
        // The top-up adds 100 to wei_quan, 700 + 100 = 800, and leaves the old balance untouched
        // at 9500.
        assertEquals(800, user(0).bal("wei_quan"), 0.001);
        assertEquals(9500, user(0).bal("old_wei_quan"), 0.001);
        click(vq, R.id.vq_turnout_btn);
        TurnoutActivity t = next(vq, TurnoutActivity.class);
        type(t, R.id.turnout_account_edt, "13900000000");
        type(t, R.id.turnout_num_edt, "50");
        click(t, R.id.turnout_btn);
        waitFor("sent", t::isFinishing);
        assertEquals(750, user(0).bal("wei_quan"), 0.001);
        // Sending 50 leaves 800 − 50 = 750, and user 1 ends at 100, so it held 50 before.
        assertEquals(100, user(1).bal("wei_quan"), 0.001);
        // The exchange, the top-up and the transfer each leave a type 4 record for uid 1.
        assertEquals(3, records("4", "1"));
    }

    @Test
    public void fqViewExchangeWithdraw() {
        // Gives user 0 a bank card, so the withdraw button opens the amount dialog rather than the
        // no-card prompt that checks() covers.
        user(0).card = user(1).card;
        FqActivity fq = from(me(), R.id.uc_fq_ly, FqActivity.class);
        waitFor("fq", () -> text(fq, R.id.fq_num_tv).equals("100.00") && text(fq, R.id.fq_note).length() > 0);
        click(fq, R.id.fq_turnout_btn);
        choose("50");
        waitFor("exchanged", () -> text(fq, R.id.fq_num_tv).equals("50.00"));
        // The 50 taken from fq lands in wei_quan: 200 + 50 = 250.
        assertEquals(250, user(0).bal("wei_quan"), 0.001);
        click(fq, R.id.fq_tx_btn);
        ((TextView) dialog().findViewById(R.id.tx_num_edt)).setText(".");
        // A lone "." is refused with the same message as an empty field.
        dialog().findViewById(R.id.tx_positiveButton).performClick();
        assertEquals("请输入提现金额", toast());
        ((TextView) dialog().findViewById(R.id.tx_num_edt)).setText("0.00");
        dialog().findViewById(R.id.tx_positiveButton).performClick();
        // "0.00" parses to zero, which has its own message.
        assertEquals("提现金额不能为0", toast());
        ((TextView) dialog().findViewById(R.id.tx_num_edt)).setText("20.5");
        dialog().findViewById(R.id.tx_positiveButton).performClick();
        // Withdrawing 20.5 from 50.00 leaves 29.50.
        waitFor("withdrawn", () -> text(fq, R.id.fq_num_tv).equals("29.50"));
        // The exchange and the withdrawal each leave a type 3 record for uid 1.
        assertEquals(2, records("3", "1"));
    }

    @Test
    public void qqBuyAtTheRatio() {
        StubServer.state().config.put("qiquan_bili", "3"); // not the screen's starting ratio, so it must be read
        QqActivity qq = from(me(), R.id.uc_qq_ly, QqActivity.class);
        waitFor("qq", () -> text(qq, R.id.qq_num_tv).equals("0.00") && text(qq, R.id.qq_note).length() > 0);
        // Read back from the server state, so the expected price follows whatever ratio was set
        // above.
        double bili = Double.parseDouble(StubServer.state().config.get("qiquan_bili"));
        type(qq, R.id.qq_iexchange_edit, ".");
        click(qq, R.id.qq_exchange_btn);
        // A lone dot is refused with the same message a zero amount gets in checks().
        assertEquals("请输入充值数量", toast());
        type(qq, R.id.qq_iexchange_edit, "10");
        type(qq, R.id.qq_tjr_edit, "13900000000");
        click(qq, R.id.qq_exchange_btn);
        PaymentActivity pay = next(qq, PaymentActivity.class);
        // The price is 10 × 3 = 30; substring(1) drops the leading currency sign before parsing.
        assertEquals(10 * bili, Double.parseDouble(text(pay, R.id.pay_tv).substring(1)), 0.001);
        payByAlipay(pay);
        // The account is credited the 10 units bought, not the 30 paid.
        assertEquals(10, user(0).bal("qiquan"), 0.001);
        assertEquals(1, records("5", "1"));
    }

    @Test
    public void recordsPageByPage() {
        // Eight type 3 rows plus one type 4 row; the list opened from the fq screen counts only
        // the eight, so the type 4 row must be left out.
        for (int i = 0; i < 8; i++) StubServer.state().records.add(rec("3", "记录" + i));
        StubServer.state().records.add(rec("4", "微券"));
        FqActivity fq = from(me(), R.id.uc_fq_ly, FqActivity.class);
        click(fq, R.id.topbar_right_btn);
        RecordActivity r = next(fq, RecordActivity.class);
        // The first page holds six rows.
        waitFor("page 1", () -> rows(r, R.id.record_lv) == 6);
        // a refresh empties the list at once, before its answer
        refreshHeld(r, R.id.record_refresh, R.id.record_lv, 6);
        // Dragging with a negative offset loads the next page: 6 + 2 = 8.
        drag(r.findViewById(R.id.record_refresh), -1);
        waitFor("page 2", () -> rows(r, R.id.record_lv) == 8);
        drag(r.findViewById(R.id.record_refresh), -1);
        // A third drag finds nothing more and says so in a toast.
        waitFor("all loaded", () -> "已加载全部".equals(toast()));
        // Row 7, the last, is the eighth record added, so the rows keep insertion order across
        // pages.
        assertTrue(rowText(r, R.id.record_lv, 7).contains("记录7"));
    }

    @Test
    public void gameBalanceRecordsEnter() throws Exception {
        GameWebActivity game = game();
        WebView web = game.findViewById(R.id.game_web);
        // The URL the WebView last loaded; the test fetches that page itself to find its links.
        String page = shadowOf(web).getLastLoadedUrl(), records = null;
        Matcher m;
        try (Scanner in = new Scanner(new URL(page).openStream(), "UTF-8")) {
            // With \A as delimiter, next() returns the whole stream as one string for the href
            // pattern.
            m = Pattern.compile("href=\"([^\"]+)\"").matcher(in.useDelimiter("\\A").next());
        }
        // the links of the page, as the page would follow them; the records link last
        while (m.find()) {
            // Each href is resolved against the page URL, as a browser resolves relative links.
            String link = new URL(new URL(page), m.group(1)).toString();
            // The records link is held back and followed after the loop, so the records screen
            // opens last.
            if (link.contains("_jl")) {
                records = link;
                continue;
            }
            // The client must return true for each link, so the app handles it instead of the
            // WebView loading it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            if (link.contains("_cx")) {
                // A _cx link shows the balance in a dialog, which is dismissed before the next
                // link.
                waitFor("balance", () -> message() != null);
                assertEquals("100.00", message());
                dialog().dismiss();
            } else {
                // Other links spend credit and toast a deduction; resetting the toasts lets the
                // next wait see only its own.
                waitFor("entered", () -> toast() != null && toast().contains("扣除"));
                ShadowToast.reset();
            }
        }
        // Together the entry links leave yxq at 40.
        assertEquals(40, user(0).bal("yxq"), 0.001);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, records);
        JCJLActivity jl = next(game, JCJLActivity.class);
        // The records screen lists two game records.
        waitFor("game records", () -> rows(jl, R.id.jcjl_lv) == 2);
    }

    @Test
    public void gameFileChooserAlwaysAnswered() {
        GameWebActivity game = game();
        WebView web = game.findViewById(R.id.game_web);
        // Each call of the callback adds one entry, so the list size counts the answers each
        // chooser gave.
        List<Uri[]> answers = new ArrayList<>();
        // the album, storage refused
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        choose("相册");
        refuse(game);
        assertEquals(1, answers.size());
        // the camera, refused
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        choose("拍照");
        refuse(game);
        assertEquals(2, answers.size());
        // the album after a refusal: the reason is shown and nothing is asked
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        choose("相册");
        next(game, PermissionUtils.PermissionActivity.class);
        assertEquals("请开启存储权限", toast());
        // Even then the chooser is answered, the third answer.
        assertEquals(3, answers.size());
        // the sheet closed with the back key
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // Cancelling the sheet also answers, and idling the main looper runs the posted work.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // All four answers are null, since no file was picked in any case.
        assertEquals(Arrays.asList(null, null, null, null), answers);
    }

    @Test
    public void gmfczdPackage() {
        MainActivity main = me();
        click(main, R.id.uc_gmzd_ly);
        // The buy screen starts only after a reply, so the test waits for a started activity
        // before taking it.
        waitFor("cttg", () -> shadowOf(main).peekNextStartedActivity() != null);
        ToTGPayActivity tg = next(main, ToTGPayActivity.class);
        // The price shown on the pay button is 300.00.
        waitFor("price", () -> text(tg, R.id.tovdpay_btn).contains("300.00"));
        click(tg, R.id.tovdpay_btn);
        PaymentActivity pay = next(tg, PaymentActivity.class);
        payByAlipay(pay);
        // After settling, the user is marked as having paid.
        assertEquals("1", user(0).cttg_paid);
        click(main, R.id.uc_gmzd_ly);
        waitFor("paid tips", () -> message() != null);
        // A second click shows the paid-tips text from the server config instead of the buy
        // screen.
        assertEquals(StubServer.state().config.get("cttg_paid_tips"), message());
    }

    @Test
    public void checks() {
        MainActivity main = me();
        // an empty amount
        IntergralActivity p = from(main, R.id.uc_integralbalance_ly, IntergralActivity.class);
        click(p, R.id.p_exchange_btn);
        // An empty amount is refused before any request.
        assertEquals("请输入兑换数量", toast());
        // a zero amount
        QqActivity qq = from(main, R.id.uc_qq_ly, QqActivity.class);
        type(qq, R.id.qq_iexchange_edit, "0");
        click(qq, R.id.qq_exchange_btn);
        // Zero is refused with the same message as no amount.
        assertEquals("请输入充值数量", toast());
        // a transfer to an unknown phone: the server's msg
        VqActivity vq = from(main, R.id.uc_vq_ly, VqActivity.class);
        click(vq, R.id.vq_turnout_btn);
        TurnoutActivity t = next(vq, TurnoutActivity.class);
        type(t, R.id.turnout_num_edt, "5");
        click(t, R.id.turnout_btn);
        // Without a phone the check fails before any request.
        assertEquals("请输入手机号", toast());
        type(t, R.id.turnout_account_edt, "13700000000");
        click(t, R.id.turnout_btn);
        // An unknown phone reaches the server, whose msg is toasted; the screen stays open and
        // wei_quan stays at 200.
        waitFor("refused", () -> "对方账号不存在".equals(toast()));
        assertFalse(t.isFinishing());
        assertEquals(200, user(0).bal("wei_quan"), 0.001);
        // no bank card: a dialog leads to AddBankCardActivity
        FqActivity fq = from(main, R.id.uc_fq_ly, FqActivity.class);
        click(fq, R.id.fq_tx_btn);
        // User 0 has no card here, so the dialog's positive button leads to AddBankCardActivity.
        dialog().findViewById(R.id.custom_positiveButton).performClick();
        next(fq, AddBankCardActivity.class);
        // fl_quan is untouched at 100.
        assertEquals(100, user(0).bal("fl_quan"), 0.001);
    }

    // ---- helpers ----

    /** Logs in and shows the user centre with the user's info loaded. */
    private static MainActivity me() {
        login();
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_btn_ucenter)).setChecked(true);
        // The user-id view turning visible is taken as the sign that the info has arrived.
        waitFor("user info", () -> main.findViewById(R.id.uc_id_tv).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The game page, from the home screen's fifth category. */
    private static GameWebActivity game() {
        login();
        MainActivity main = open(MainActivity.class);
        // Waits for the five categories, so index 4 exists when clicked.
        waitFor("home", () -> rows(main, R.id.home_classify) == 5);
        AdapterView<?> grid = main.findViewById(R.id.home_classify);
        // The item click passes a null view, with position and id both 4.
        grid.performItemClick(null, 4, 4);
        return next(main, GameWebActivity.class);
    }

    /** The user refuses every permission the permission screen asks for. */
    private static void refuse(Activity from) {
        Activity perm = next(from, PermissionUtils.PermissionActivity.class);
        // Denies every requested permission, in the same order, and calls the result method
        // directly.
        String[] asked = shadowOf(perm).getLastRequestedPermission().requestedPermissions;
        int[] no = new int[asked.length];
        Arrays.fill(no, PackageManager.PERMISSION_DENIED);
        perm.onRequestPermissionsResult(1, asked, no);
    }

    /**
     * Clicks a user-centre row and returns the activity of the expected class it started.
     */
    private static <T extends Activity> T from(MainActivity main, int row, Class<T> cls) {
        click(main, row);
        return next(main, cls);
    }

    private static State.User user(int i) {
        return StubServer.state().users.get(i);
    }

    /** Records of a type held for a user. */
    private static int records(String type, String uid) {
        int n = 0;
        // Counts by exact match of both type and uid.
        for (State.Rec r : StubServer.state().records) if (r.type.equals(type) && r.uid.equals(uid)) n++;
        return n;
    }

    /**
     * A row for uid 1 with a fixed amount and time, enough for the records list to show it.
     */
    private static State.Rec rec(String type, String title) {
        State.Rec r = new State.Rec();
        r.uid = "1";
        r.type = type;
        r.title = title;
        r.amount = "+1.00";
        r.addtime = "1700000000";
        return r;
    }

    private static int rows(Activity a, int id) {
        Adapter ad = ((AdapterView<?>) a.findViewById(id)).getAdapter();
        // Zero while no adapter is set, so waits can poll before the list is filled.
        return ad == null ? 0 : ad.getCount();
    }

    private static String rowText(Activity a, int id, int i) {
        AdapterView<?> lv = a.findViewById(id);
        // Builds the row's view from the adapter directly, so rows off screen can still be read.
        View v = lv.getAdapter().getView(i, null, lv);
        StringBuilder sb = new StringBuilder();
        // Joins title, time and amount with spaces, so a test can match any of them with contains.
        for (int k : new int[]{R.id.record_title_tv, R.id.record_time_tv, R.id.record_amount_tv})
            sb.append(((TextView) v.findViewById(k)).getText()).append(' ');
        return sb.toString();
    }

    /** Picks an item (an amount, or the sheet's 相册 / 拍照) from the list dialog the screen shows. */
    private static void choose(String amount) {
        waitFor("amounts", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(d).getItems();
        // Clicks every item whose text equals the argument; with no match nothing is clicked.
        for (int i = 0; i < items.length; i++) if (items[i].toString().equals(amount)) shadowOf(d).clickOnItem(i);
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Pays by Alipay (its stand-in answers unpaid), then stands for the payment service's notice: marks the
     * order paid through the server state, twice, and checks the server credits it once.
     */
    private static void payByAlipay(PaymentActivity pay) {
        AdapterView<?> lv = pay.findViewById(R.id.pay_lv);
        waitFor("pay ways", () -> rows(pay, R.id.pay_lv) > 0);
        // Picks the row whose title contains 支付宝, the Alipay way.
        for (int i = 0; i < rows(pay, R.id.pay_lv); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (((TextView) v.findViewById(R.id.payway_title_tv)).getText().toString().contains("支付宝"))
                lv.performItemClick(v, i, i);
        }
        click(pay, R.id.pay_enter_btn);
        waitFor("pay result", () -> shadowOf(pay).peekNextStartedActivity() != null);
        PayOkActivity ok = next(pay, PayOkActivity.class);
        // The result screen reports the order unpaid, so the credit comes only from the notice
        // below.
        waitFor("unpaid", () -> text(ok, R.id.pay_statu_tv).equals(ok.getString(R.string.payfail)));
        // The order id as the payment screen saved it in shared preferences.
        String orderid = (String) SharedPreferenceUtil.receiveData(pay, "orderid", "");
        assertTrue(PaymentNotice.paid(orderid));
        // A second notice for the same order returns false, so the balance is credited once.
        assertFalse(PaymentNotice.paid(orderid));
    }

    /** The message of the CustomDialog showing, or null. */
    private static String message() {
        // Null unless a dialog is showing and holds the custom message view, so waits can poll it.
        View v = dialog() == null || !dialog().isShowing() ? null : dialog().findViewById(R.id.custom_message_tv);
        return v == null ? null : ((TextView) v).getText().toString();
    }

}
