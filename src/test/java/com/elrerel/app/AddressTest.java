/*
 * Covers delivery addresses through the list screen, the add and edit screen and the order flow,
 * all against StubServer. The server's seeded state holds one address for user 1, and second()
 * adds a second, non-default one. Rows are read through the list's adapter with fresh views from
 * getView, via count, row and rowText, so they can be checked and clicked whether or not the list
 * has laid them out. Every test but checks() logs in first; checks() starts logged out to see the
 * login offer.
 */
package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrerel.app.activity.AddAddressActivity;
import com.elrerel.app.activity.CartActivity;
import com.elrerel.app.activity.CreatorOrderActivity;
import com.elrerel.app.activity.LoginActivity;
import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.PaymentActivity;
import com.elrerel.app.activity.ReceiverAddressActivity;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.mydialog.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** Delivery addresses: list, add, edit, default, delete, and the picker of an order. */
public class AddressTest extends AppTest {

    @Test
    public void listsMyAddresses() {
        login();
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_btn_ucenter)).setChecked(true);
        // The user ID view turns visible only once the user's data has arrived, so the address row
        // works from then on.
        waitFor("user", () -> main.findViewById(R.id.uc_id_tv).getVisibility() == View.VISIBLE);
        click(main, R.id.uc_myaddress_ly);
        ReceiverAddressActivity ra = next(main, ReceiverAddressActivity.class);
        waitFor("addresses", () -> count(ra) == 1);
        // The seeded address shows province, city, district and street joined with no separators.
        assertEquals("浙江省杭州市西湖区文三路100号", rowText(ra, 0, R.id.address_text));
    }

    @Test
    public void addsAndEditsAnAddress() {
        login();
        // The controller is kept so the list can be taken through its lifecycle again once the add
        // screen closes.
        ActivityController<ReceiverAddressActivity> c = Robolectric.buildActivity(ReceiverAddressActivity.class).setup();
        ReceiverAddressActivity ra = c.get();
        waitFor("addresses", () -> count(ra) == 1);
        click(ra, R.id.ra_add_btn);
        AddAddressActivity add = next(ra, AddAddressActivity.class);
        type(add, R.id.aa_name_edt, "李四");
        type(add, R.id.aa_phone_edt, "13700000000");
        click(add, R.id.aa_region_tv);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the region picker without scrolling takes its first entries, which give
        // "北京市北京市东城区".
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("北京市北京市东城区", text(add, R.id.aa_region_tv));
        type(add, R.id.aa_address_edt, "长安街1号");
        click(add, R.id.topbar_right_btn);
        waitFor("saved", add::isFinishing);
        c.pause().stop().restart().start().resume(); // back on the list
        // Back on the list, it must fetch again for the new address to appear as the second row.
        waitFor("new address", () -> count(ra) == 2);
        assertEquals("北京市北京市东城区长安街1号", rowText(ra, 1, R.id.address_text));

        // Row 1's edit link opens AddAddressActivity with that address's fields filled in.
        row(ra, 1, R.id.address_edit_ly).performClick();
        AddAddressActivity edit = next(ra, AddAddressActivity.class);
        assertEquals("李四", text(edit, R.id.aa_name_edt));
        type(edit, R.id.aa_name_edt, "李四四");
        click(edit, R.id.topbar_right_btn);
        waitFor("edited", edit::isFinishing);
        List<State.Address> all = StubServer.state().addresses;
        assertEquals(2, all.size());
        // Only the name changed; the second server record keeps its district, so the edit updated
        // it in place.
        assertEquals("李四四", all.get(1).user);
        assertEquals("东城区", all.get(1).district);
    }

    @Test
    public void leavesBeforeTheListArrives() {
        login();
        // Lets login's answers land first, so none of them is among the answers held back below.
        settle();
        holdingAnswers(() -> {
            ActivityController<ReceiverAddressActivity> c = Robolectric.buildActivity(ReceiverAddressActivity.class).setup();
            c.get().finish();
            // The screen is destroyed while its list request is held, so the answer arrives with
            // no screen to fill.
            c.pause().stop().destroy();
        });
        settle(); // the late answer finds the screen gone
    }

    @Test
    public void setsTheDefaultAndDeletes() {
        login();
        second();
        ReceiverAddressActivity ra = open(ReceiverAddressActivity.class);
        waitFor("addresses", () -> count(ra) == 2);
        // Setting row 1 as default moves 李四's address to the top, and the server marks record 1 as
        // default with "1".
        row(ra, 1, R.id.default_set_ly).performClick();
        waitFor("default first", () -> rowText(ra, 0, R.id.address_name_text).startsWith("李四"));
        assertEquals("1", StubServer.state().addresses.get(1).default_address);

        // After the reorder, row 1 is the seeded address, so deleting it leaves only id "2" on the
        // server.
        row(ra, 1, R.id.address_del_ly).performClick();
        click(dialog(), R.id.custom_positiveButton);
        waitFor("deleted", () -> count(ra) == 1);
        assertEquals(1, StubServer.state().addresses.size());
        assertEquals("2", StubServer.state().addresses.get(0).id);
    }

    @Test
    public void picksTheAddressOfAnOrder() {
        login();
        second();
        State.CartLine line = new State.CartLine();
        line.uid = "1";
        line.sid = "0";
        line.sku_id = "13";
        line.goods_id = "1007";
        line.count = 1;
        // The cart line is put straight into server state for user 1, so the cart shows exactly
        // one row to order.
        StubServer.state().cart.add(line);
        CartActivity cart = open(CartActivity.class);
        waitFor("cart", () -> count(cart, R.id.cart_lv) == 1);
        click(cart, R.id.cart_nowpay_btn);
        CreatorOrderActivity co = next(cart, CreatorOrderActivity.class);
        // The order screen fills in the default address, the seeded one for 张三.
        waitFor("default address", () -> text(co, R.id.co_rename_tv).startsWith("张三"));
        click(co, R.id.co_address_ly);
        ReceiverAddressActivity ra = next(co, ReceiverAddressActivity.class);
        waitFor("addresses", () -> count(ra) == 2);
        ListView lv = ra.findViewById(R.id.rd_lv);
        // Picking row 1 chooses 李四's address; the picker finishes at once with a result.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        assertTrue(ra.isFinishing());
        // Robolectric does not carry a finished screen's result back, so it is handed to the order
        // screen here.
        shadowOf(co).receiveResult(ra.getIntent(), shadowOf(ra).getResultCode(), shadowOf(ra).getResultIntent());
        assertTrue(text(co, R.id.co_rename_tv).startsWith("李四"));
        click(co, R.id.create_commit_btn);
        PaymentActivity pay = next(co, PaymentActivity.class);
        // The payment screen gets the chosen address id "2" and the cart order type.
        assertEquals("2", pay.getIntent().getStringExtra("address_id"));
        assertEquals(Url.Cart_order_type, pay.getIntent().getStringExtra("order_type"));
    }

    @Test
    public void checks() {
        // not logged in: AddressList answers errcode 5, the screen offers the login
        ReceiverAddressActivity ra = open(ReceiverAddressActivity.class);
        waitFor("login dialog", () -> dialog() instanceof CustomDialog); // not the loader that shows before the answer
        assertEquals("您还未登录，是否前往登录？", ((TextView) dialog().findViewById(R.id.custom_message_tv)).getText().toString());
        // Confirming the login offer starts LoginActivity, which next() checks.
        click(dialog(), R.id.custom_positiveButton);
        next(ra, LoginActivity.class);

        login();
        AddAddressActivity add = open(AddAddressActivity.class);
        // Fields are checked in order (name, then phone, then region), one toast per tap, before
        // any request.
        click(add, R.id.topbar_right_btn);
        assertEquals("请输入收货人姓名", toast());
        type(add, R.id.aa_name_edt, "李四");
        click(add, R.id.topbar_right_btn);
        assertEquals("请输入联系电话", toast());
        type(add, R.id.aa_phone_edt, "13700000000");
        click(add, R.id.topbar_right_btn);
        assertEquals("请选择所在地区", toast());
        settle();
        // No save reached the server, which still holds only the seeded address.
        assertEquals(1, StubServer.state().addresses.size());
    }

    /** A second, not default, address of the seeded user. */
    private static void second() {
        State.Address a = new State.Address();
        // Id "2" sets it apart from the seeded address; uid "1" ties it to the logged-in user.
        a.id = "2";
        a.uid = "1";
        a.user = "李四";
        a.phone = "13700000000";
        a.province = "北京市";
        a.city = "北京市";
        a.district = "东城区";
        a.address = "长安街1号";
        StubServer.state().addresses.add(a);
    }

    private static int count(ReceiverAddressActivity ra) {
        return ((ListView) ra.findViewById(R.id.rd_lv)).getAdapter().getCount();
    }

    /** A view of the given row, as the list shows it. */
    private static View row(Activity a, int pos, int id) {
        ListView lv = a.findViewById(R.id.rd_lv);
        // A null convertView makes the adapter build a fresh row, whose click listeners still act
        // on that position.
        return lv.getAdapter().getView(pos, null, lv).findViewById(id);
    }

    private static String rowText(Activity a, int pos, int id) {
        return ((TextView) row(a, pos, id)).getText().toString();
    }

    private static void click(Dialog d, int id) {
        // The click must be handled, and settle lets the requests it starts answer.
        assertTrue(d.findViewById(id).performClick());
        settle();
    }
}
