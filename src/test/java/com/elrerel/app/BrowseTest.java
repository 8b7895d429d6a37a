/*
 * Drives the shopping screens under Robolectric against the stub server. Each test opens an
 * activity, waits until the stubbed answers fill its lists, clicks rows, tiles or buttons, and
 * then checks the next activity's intent extras, the toasts, the dialogs and the state kept in
 * StubServer.state(). The inherited AppTest helpers do the opening, waiting, clicking and
 * refreshing, and the private helpers at the end find rows, labels and variant grids by walking
 * the view tree. Some tests edit StubServer.state() or the package manager first, so those edits
 * must come before the screen that reads them is created.
 */
package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrerel.app.activity.AuctionActivity;
import com.elrerel.app.activity.CartActivity;
import com.elrerel.app.activity.CreatorOrderActivity;
import com.elrerel.app.activity.GameWebActivity;
import com.elrerel.app.activity.GoodsDetailsActivity;
import com.elrerel.app.activity.GoodsListActivity;
import com.elrerel.app.activity.HomeMoreActivity;
import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.MsgActivity;
import com.elrerel.app.activity.SearchActivity;
import com.elrerel.app.activity.SearchDeailsActivity;
import com.elrerel.app.activity.SearchVdActivity;
import com.elrerel.app.activity.VdDetailsActivity;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.readystatesoftware.viewbadger.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.Maintenance;
import stubserver.State;
import stubserver.StubServer;

/** Browsing: home feed, categories, search, goods details, variants, share, cloud stores. */
public class BrowseTest extends AppTest {

    @Test
    public void homeFeedRefreshLoadMoreAndTiles() {
        MainActivity main = open(MainActivity.class);
        // The other home lists are asserted right after this wait with no wait of their own, so
        // the test expects them to be filled by the same first load as the quality grid.
        waitFor("home", () -> count(main, R.id.home_quality_gv) == 6);
        // One sum covers the three other home lists: 4 hot goods, 5 category tiles and 2 welfare
        // tiles, which is 11.
        assertEquals(4 + 5 + 2, count(main, R.id.home_hot_gv) + count(main, R.id.home_classify) + count(main, R.id.home_favorable));

        // pull down: the lists are emptied and filled again, once
        View refresh = main.findViewById(R.id.home_refresh);
        drag(refresh, 1);
        // The grid is checked at once, before the looper delivers the refresh answer, which shows
        // that a pull-down clears the rows before it reloads them.
        assertEquals(0, count(main, R.id.home_quality_gv));
        // Both counts are awaited, so a refresh that appended to the old rows would show 12 and 8
        // instead of 6 and 4 and would never pass.
        waitFor("refresh", () -> count(main, R.id.home_quality_gv) == 6 && count(main, R.id.home_hot_gv) == 4);

        // at the end, pull up: page 2 appends, then nothing is left
        drag(refresh, -1);
        // Page 2 adds one goods to the first six, giving 7. The next pull-up finds nothing more,
        // and the screen answers with the loadall toast instead of rows.
        waitFor("page 2", () -> count(main, R.id.home_quality_gv) == 7);
        drag(refresh, -1);
        waitFor("loaded all", () -> main.getString(R.string.loadall).equals(toast()));

        // banner: the first slide (clicktype 1) opens the category's goods
        assertTrue(main.<ViewGroup>findViewById(R.id.home_banner).getChildAt(0).performClick());
        // The banner slide starts GoodsListActivity with the slide's category name as the classify
        // extra, and the list then shows that category's 2 goods.
        GoodsListActivity list = next(main, GoodsListActivity.class);
        assertEquals("服装节", list.getIntent().getStringExtra("classify"));
        waitFor("category goods", () -> count(list, R.id.goodsl_gv) == 2);

        // category tiles: 4th is the auction (clicktype 2), 5th a game page (clicktype 3)
        item(main, R.id.home_classify, 3);
        // Tile positions are zero-based: index 3 is the fourth tile and index 4 the fifth. Each
        // click type leads to a different activity.
        next(main, AuctionActivity.class);
        item(main, R.id.home_classify, 4);
        // started only reads the intent that main queued, so the game page is never created. The
        // URL is the stub server base plus the game path.
        assertEquals(StubServer.BASE + "/game/_gm_2", started(main, GameWebActivity.class).getStringExtra("URL"));
        // welfare tile: clicktype "0", titled by its place
        item(main, R.id.home_favorable, 1);
        GoodsListActivity welfare = next(main, GoodsListActivity.class);
        // For clicktype "0" the classify extra is the localized zone title from resources, not a
        // category name from the server.
        assertEquals(main.getString(R.string.povertyreductionzone), welfare.getIntent().getStringExtra("classify"));
        waitFor("welfare goods", () -> count(welfare, R.id.goodsl_gv) == 5);

        // a hot item opens its details
        item(main, R.id.home_hot_gv, 1);
        assertEquals("1003", started(main, GoodsDetailsActivity.class).getStringExtra("goods_id"));

        // "more" of the quality list pages through HomeLoad
        click(main, R.id.home_qualitymore_btn);
        HomeMoreActivity more = next(main, HomeMoreActivity.class);
        waitFor("more", () -> count(more, R.id.hm_gv) == 6);
        drag(more.findViewById(R.id.hm_refresh), -1);
        waitFor("more page 2", () -> count(more, R.id.hm_gv) == 7);
        // Position 6 is the seventh row, the one that page 2 appended, so id 1007 shows that the
        // appended row is clickable and carries its own id.
        item(more, R.id.hm_gv, 6);
        assertEquals("1007", started(more, GoodsDetailsActivity.class).getStringExtra("goods_id"));
        // The hot list's more button opens the same HomeMoreActivity, which this time shows the 4
        // hot goods.
        click(main, R.id.home_hotmore_btn);
        HomeMoreActivity hot = next(main, HomeMoreActivity.class);
        waitFor("hot more", () -> count(hot, R.id.hm_gv) == 4);
        click(main, R.id.home_scan_btn);
        assertEquals("scan", toast());
    }

    @Test
    public void categoriesOpenGoodsList() {
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_btn_classify)).setChecked(true);
        // Checking the radio button switches to the category tab. The sub-categories of the first
        // level-one row (2) load without any click.
        waitFor("level 2", () -> count(main, R.id.classifytwo_lv) == 2);
        assertEquals(3, count(main, R.id.classifyone_lv));
        item(main, R.id.classifyone_lv, 1);
        // The wait needs the expected first label as well as a non-empty list, because the
        // previous level-two rows can still be shown right after the click.
        waitFor("数码", () -> count(main, R.id.classifytwo_lv) > 0 && "手机".equals(label(main, R.id.classifytwo_lv, 0)));
        // row gives the row's own view, on screen or built by the adapter, so the click goes to
        // the row rather than through the list's item listener.
        assertTrue(row(main, R.id.classifytwo_lv, 0).performClick());
        GoodsListActivity list = next(main, GoodsListActivity.class);
        // The goods list is queried by category id: 21 for the first sub-category of the second
        // level-one row.
        assertEquals("21", list.getIntent().getStringExtra("classifyid"));
        waitFor("phones", () -> count(list, R.id.goodsl_gv) == 1);
        item(list, R.id.goodsl_gv, 0);
        assertEquals("1003", next(list, GoodsDetailsActivity.class).getIntent().getStringExtra("goods_id"));
    }

    @Test
    public void searchGoodsWithHistory() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.home_search_ly);
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.search_edit, "T恤");
        click(search, R.id.search_img);
        // A search started from the icon opens the results screen, and the results screen opens
        // goods details.
        SearchDeailsActivity res = next(search, SearchDeailsActivity.class);
        waitFor("results", () -> count(res, R.id.goodsl_gv) == 1);
        item(res, R.id.goodsl_gv, 0);
        assertEquals("1001", next(res, GoodsDetailsActivity.class).getIntent().getStringExtra("goods_id"));

        type(search, R.id.search_edit, "耳机");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key and must start
        // the results screen just as the icon does.
        search.<TextView>findViewById(R.id.search_edit).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        next(search, SearchDeailsActivity.class);
        // a new screen reads the saved history, newest first; a row fills the field
        SearchActivity again = open(SearchActivity.class);
        // A fresh SearchActivity reads the history saved by the two searches above, so the newer
        // one comes first.
        assertEquals("耳机", label(again, R.id.search_lv, 0));
        assertEquals("T恤", label(again, R.id.search_lv, 1));
        item(again, R.id.search_lv, 1);
        assertEquals("T恤", text(again, R.id.search_edit));
        click(again, R.id.search_clear_btn);
        assertEquals(0, count(again, R.id.search_lv));
        // The default "x" would come back only if no history entry were stored, so this passes
        // only when clearing writes an empty history rather than removing it.
        assertEquals("", SharedPreferenceUtil.receiveData(again, "history", "x"));
    }

    @Test
    public void searchVdClearsHistory() {
        SearchVdActivity search = open(SearchVdActivity.class);
        type(search, R.id.search_edit, "核桃");
        click(search, R.id.search_img);
        // The cloud-store search adds its term to its own history list on the same screen, and
        // clearing also empties the Vdhistory entry.
        assertEquals(1, count(search, R.id.search_lv));
        click(search, R.id.search_clear_btn);
        assertEquals(0, count(search, R.id.search_lv));
        assertEquals("", SharedPreferenceUtil.receiveData(search, "Vdhistory", "x"));
    }

    @Test
    public void goodsDetailsAndShare() {
        // The expected texts come from the same stub record that the server answers with, so
        // editing the stub data does not break these assertions.
        State.Goods g = StubServer.state().goods.get(5);
        GoodsDetailsActivity d = details(g.id, g.goods_name);
        assertEquals("¥" + g.sc_price, text(d, R.id.gd_price_tv));
        assertEquals(g.m_name, text(d, R.id.gd_mername_tv));
        assertEquals("销量:" + g.sales, text(d, R.id.gd_mersales_tv));
        // For this goods the sale block with its start time is shown and the store link is hidden.
        assertEquals(View.VISIBLE, d.findViewById(R.id.gd_sale_ly).getVisibility());
        assertTrue(text(d, R.id.gd_salestarttime_tv).startsWith("开售时间："));
        assertEquals(View.GONE, d.findViewById(R.id.gd_govd_ly).getVisibility());
        // The description is handed to the WebView as HTML data. The shadow records the last
        // loadDataWithBaseURL call, whose data must be the raw description.
        assertEquals(g.description, shadowOf(d.<WebView>findViewById(R.id.gd_webView)).getLastLoadDataWithBaseURL().data);
        // share: the sheet, then the WeChat check (no WeChat app here)
        click(d, R.id.topbar_right_ibtn);
        Dialog share = dialog();
        // The timeline share closes the sheet first. Because weChat() was not called here, the
        // screen then shows wechat_note instead of sharing.
        assertTrue(share.findViewById(R.id.share_timeline_tv).performClick());
        assertFalse(share.isShowing());
        assertEquals(d.getString(R.string.wechat_note), toast());
    }

    @Test
    public void variantAddToCartAndBuyNow() {
        // A login is needed because both the cart add and the buy-now are followed past the login
        // prompt that checks() shows for a guest.
        login();
        GoodsDetailsActivity d = details("1001", "纯棉T恤");

        click(d, R.id.gd_addbuycart_btn);
        Dialog edit = dialog();
        Button submit = edit.findViewById(R.id.submitBtn);
        // Submit stays unclickable until a value is picked in every attribute group.
        assertFalse(submit.isClickable());
        pick(edit, 0, 0);
        pick(edit, 1, 0);   // 白色 S
        waitFor("sku", () -> submit.isClickable());
        // The stock line ends with the stock of the picked variant, which is 20 for white S.
        assertTrue(text(edit, R.id.stockTV).endsWith("20"));
        assertTrue(edit.findViewById(R.id.addIB).performClick());
        assertTrue(edit.findViewById(R.id.addIB).performClick());
        // Two plus clicks from a starting count of 1 give 3.
        assertEquals("3", text(edit, R.id.goodNumTV));
        assertTrue(submit.performClick());
        waitFor("added", () -> !edit.isShowing());
        // The badge is the second child of the cart icon's parent. It must show the 3 just sent,
        // which is also the count of the stub server's first cart row.
        BadgeView badge = (BadgeView) ((ViewGroup) d.findViewById(R.id.gd_cart_ly).getParent()).getChildAt(1);
        assertTrue(badge.isShown() && badge.getText().toString().equals("3"));
        assertEquals(3, StubServer.state().cart.get(0).count);

        click(d, R.id.gd_buynow_btn);
        Dialog buy = dialog();
        pick(buy, 0, 1);
        pick(buy, 1, 1);    // 黑色 M
        Button buyBtn = buy.findViewById(R.id.submitBtn);
        waitFor("sku", () -> buyBtn.isClickable());
        // One plus click, starting from 1 as in the cart dialog, makes 2, so the 124.00 total
        // below is two of the black M variant.
        assertTrue(buy.findViewById(R.id.addIB).performClick());
        assertTrue(buyBtn.performClick());
        CreatorOrderActivity co = next(d, CreatorOrderActivity.class);
        // goodsType is an empty string for a buy-now of a plain goods.
        assertEquals("", co.getIntent().getStringExtra("goodsType"));
        assertEquals("124.00", text(co, R.id.co_amount_tv));
        assertEquals(1, count(co, R.id.co_lv));

        // the cart icon (logged in) opens the mall cart and closes the details
        click(d, R.id.gd_cart_ly);
        started(d, CartActivity.class);
        // With a login, the cart icon both starts CartActivity and finishes the details screen.
        assertTrue(d.isFinishing());
    }

    @Test
    public void cloudStoresSearchAndGoods() {
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_btn_msg)).setChecked(true);
        // The store grid loads when the tab is selected, with 2 stores from the stub.
        waitFor("stores", () -> count(main, R.id.vd_gv) == 2);
        click(main, R.id.vd_search_ly);
        SearchVdActivity search = next(main, SearchVdActivity.class);
        type(search, R.id.search_edit, "核桃");
        click(search, R.id.search_img);
        // The term is saved to Vdhistory as soon as the search is submitted, before the results
        // screen is checked.
        assertTrue(((String) SharedPreferenceUtil.receiveData(search, "Vdhistory", "")).contains("核桃"));
        SearchDeailsActivity res = next(search, SearchDeailsActivity.class);
        waitFor("found", () -> count(res, R.id.goodsl_gv) == 1);
        item(res, R.id.goodsl_gv, 0);
        // In the store search a result opens the store's page, not goods details as in the mall
        // search.
        VdDetailsActivity store = next(res, VdDetailsActivity.class);
        waitFor("store", () -> count(store, R.id.vdd_lv) == 1 && "核桃小铺".equals(text(store, R.id.topbar_title_tv)));
        assertEquals("13700000000", text(store, R.id.vdd_phone_tv));
        assertEquals("新疆阿克苏市温宿县", text(store, R.id.vdd_address_tv));
        item(store, R.id.vdd_lv, 0);
        GoodsDetailsActivity d = next(store, GoodsDetailsActivity.class);
        // Goods reached from a store show the store link, which the goods in goodsDetailsAndShare
        // hide, and the link reopens store 2.
        waitFor("store goods", () -> d.findViewById(R.id.gd_govd_ly).getVisibility() == View.VISIBLE);
        click(d, R.id.gd_govd_ly);
        assertEquals("2", next(d, VdDetailsActivity.class).getIntent().getStringExtra("vdId"));
        // The message button is clicked on main, which stayed open under the screens started
        // above.
        click(main, R.id.vd_msg_btn);
        started(main, MsgActivity.class);
    }

    @Test
    public void storesRefreshEmptiesTheGrid() {
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.tab_btn_msg);
        // refreshHeld checks that a pull-down empties the store grid at once and that the answer
        // brings back its 2 stores.
        refreshHeld(main, R.id.vd_refersh, R.id.vd_gv, 2);
    }

    @Test
    public void checks() {
        // an empty search goes nowhere
        SearchActivity search = open(SearchActivity.class);
        click(search, R.id.search_img);
        assertEquals(search.getString(R.string.search_hint), toast());
        // With an empty field the icon only shows the hint toast, and nothing is queued to start.
        assertNull(shadowOf(search).getNextStartedActivity());

        // quantity stops at sale_limit_num (2); not logged in, submit asks to log in
        GoodsDetailsActivity d = details("1002", "碎花连衣裙");
        click(d, R.id.gd_buynow_btn);
        Dialog edit = dialog();
        pick(edit, 0, 0);
        Button submit = edit.findViewById(R.id.submitBtn);
        waitFor("sku", () -> submit.isClickable());
        View add = edit.findViewById(R.id.addIB);
        add.performClick();
        add.performClick();
        // The sale limit of this goods is 2, so the first plus click gives 2 and the second is
        // refused with the sale_limit_note toast.
        assertEquals("2", text(edit, R.id.goodNumTV));
        assertEquals(String.format(d.getString(R.string.sale_limit_note), "2"), toast());
        assertTrue(submit.performClick());
        assertEquals(d.getString(R.string.loginnote), text(dialog(), R.id.custom_message_tv));
        // Without a login, submit opens the login prompt on top and leaves the variant dialog
        // showing.
        assertTrue(edit.isShowing());

        // a variant with no stock keeps submit off
        GoodsDetailsActivity t = details("1001", "纯棉T恤");
        click(t, R.id.gd_addbuycart_btn);
        Dialog e2 = dialog();
        pick(e2, 0, 1);
        pick(e2, 1, 0);   // 黑色 S: stock 0
        Button s2 = e2.findViewById(R.id.submitBtn);
        // The wait is on the nostock text, because submit was already unclickable before the pick,
        // so the click state alone would pass too early.
        waitFor("no stock", () -> t.getString(R.string.nostock).equals(s2.getText().toString()));
        assertFalse(s2.isClickable());
    }

    @Test
    public void refreshEmptiesTheListAtOnce() {
        // Each list screen is opened straight from an intent that carries the extra its query
        // needs: a category id, the more type or a store id.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("classifyid", "2");
        refreshHeld(open(GoodsListActivity.class, in), R.id.goodsl_refersh, R.id.goodsl_gv, 2);
        in = new Intent(RuntimeEnvironment.getApplication(), HomeMoreActivity.class).putExtra("homemoretype", "pztj");
        // The expected counts after the held answer are the first pages: 2 goods, 6 goods and 2
        // store goods.
        refreshHeld(open(HomeMoreActivity.class, in), R.id.hm_refresh, R.id.hm_gv, 6);
        in = new Intent(RuntimeEnvironment.getApplication(), VdDetailsActivity.class).putExtra("vdId", "1");
        refreshHeld(open(VdDetailsActivity.class, in), R.id.vdd_refersh, R.id.vdd_lv, 2);
    }

    @Test
    public void shareBeforeTheDetailsAnswer() {
        // The package must be installed before the share click, so the share goes past the install
        // check and reaches the code that reads the goods details.
        weChat(); // the share goes on past the sheet; before the details arrive it does nothing
        settle();
        holdingAnswers(() -> {
            // The screen is opened directly rather than through details(), because details() waits
            // for the name and the name only comes with the held answer.
            GoodsDetailsActivity d = open(GoodsDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", "1001"));
            click(d, R.id.topbar_right_ibtn);
            // The test passes as long as this click throws nothing while the details are still
            // missing. The settle afterwards lets the held answer reach the screen.
            assertTrue(dialog().findViewById(R.id.share_timeline_tv).performClick());
        });
        settle();
    }

    @Test
    public void goodsWithNoImagePriceOrUpBelow() {
        // a goods with no image and no up_below, whose variant has no price
        State.Goods g = StubServer.state().goods.get(3);
        // These edits to the stub state come before details() asks for the goods, so the server
        // answers with no image, no up_below and an empty variant price.
        g.img.clear();
        g.up_below = null;
        g.skus.get(0).sc_price = "";
        login();
        weChat();
        GoodsDetailsActivity d = details(g.id, g.goods_name);
        click(d, R.id.gd_buynow_btn);
        Dialog buy = dialog();
        pick(buy, 0, 0);
        Button submit = buy.findViewById(R.id.submitBtn);
        waitFor("sku", () -> submit.isClickable());
        // An empty variant price is shown as ¥0.00.
        assertEquals("¥0.00", text(buy, R.id.priceTV));
        assertTrue(submit.performClick());
        assertEquals("", started(d, CreatorOrderActivity.class).getStringExtra("goodsType"));
        // With no goods image, the share goes ahead with the logo as its picture.
        click(d, R.id.topbar_right_ibtn); // shared with the logo as its picture
        assertTrue(dialog().findViewById(R.id.share_session_tv).performClick());
        click(d, R.id.gd_cart_ly);
        started(d, CartActivity.class);
    }

    @Test
    public void tabsBuiltAgainShowTheirRowsOnce() {
        MainActivity main = open(MainActivity.class);
        waitFor("home goods", () -> count(main, R.id.home_quality_gv) == 6);
        tab(main, R.id.tab_btn_classify);
        waitFor("categories", () -> count(main, R.id.classifytwo_lv) == 2);
        tab(main, R.id.tab_btn_msg);
        waitFor("cloud stores", () -> count(main, R.id.vd_gv) == 2);
        // each tab's view is destroyed and made again (detach, attach), as the fragment contract allows
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each commitNow runs at once, so the detach has destroyed the fragment's view before
            // the attach builds it again.
            main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        // settle lets any request started by the rebuilt views finish before counting, so a
        // rebuild that added its rows again would be caught.
        settle();
        // The counts must equal those before the rebuild. Doubled or missing rows in any tab would
        // fail.
        assertEquals(6, count(main, R.id.home_quality_gv));
        assertEquals(4, count(main, R.id.home_hot_gv));
        assertEquals(3, count(main, R.id.classifyone_lv));
        assertEquals(2, count(main, R.id.classifytwo_lv));
        assertEquals(2, count(main, R.id.vd_gv));
    }

    @Test
    public void tabsLeftBeforeTheirAnswers() {
        // home and categories ask, the screen closes, then their answers arrive
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        holdingAnswers(() -> {
            // setup runs inside holdingAnswers, so the home load stays unanswered.
            c.setup();
            ((RadioButton) c.get().findViewById(R.id.tab_btn_classify)).setChecked(true);
            // Idling runs the tab switch, so the categories request is sent before the screen
            // closes.
            shadowOf(Looper.getMainLooper()).idle();
            c.get().finish();
            // Pause, stop and destroy run in the order the system would use after finish. The
            // settle below then delivers the answers to a destroyed screen, and the test passes if
            // nothing throws.
            c.pause().stop().destroy();
        });
        settle();
        // the stores ask for more, the screen closes, then the empty page arrives
        ActivityController<MainActivity> v = Robolectric.buildActivity(MainActivity.class).setup();
        tab(v.get(), R.id.tab_btn_msg);
        waitFor("cloud stores", () -> count(v.get(), R.id.vd_gv) == 2);
        holdingAnswers(() -> {
            // A pull-up asks for the next store page while answers are held, so the empty page
            // arrives only after destroy.
            drag(v.get().findViewById(R.id.vd_refersh), -1);
            v.get().finish();
            v.pause().stop().destroy();
        });
        settle();
    }

    @Test
    public void storesUnderMaintenance() {
        MainActivity main = open(MainActivity.class);
        // Settling first lets home's own requests finish, so the only dialog left is the one from
        // the store request.
        settle();
        // While the block runs, Maintenance.during makes the VdList request answer as under
        // maintenance. The Loader must show when the tab opens and close once that answer arrives.
        Maintenance.during(Url.VdList, () -> {
            ((RadioButton) main.findViewById(R.id.tab_btn_msg)).setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog loader = dialog();
            assertTrue(loader instanceof Loader);
            waitFor("loader closed", () -> !loader.isShowing());
        });
    }

    // ---- helpers ----

    /** The WeChat app is installed, so the share sheet goes on to the share. */
    private static void weChat() {
        // The package is registered in Robolectric's package manager with one signature, so a
        // lookup of that package name finds it during the test.
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new Signature[] {new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    private static GoodsDetailsActivity details(String id, String name) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", id);
        // The screen is opened from the goods id alone. The shown name is the sign that the
        // details answer has arrived and filled the views.
        GoodsDetailsActivity d = open(GoodsDetailsActivity.class, in);
        waitFor("details", () -> name.equals(text(d, R.id.gd_name_tv)));
        return d;
    }

    /** The activity the given one started last (checked, not opened). */
    private static Intent started(Activity a, Class<?> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start. Asking twice for the same start gets null and fails on getComponent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(Dialog d, int id) {
        return d.<TextView>findViewById(id).getText().toString();
    }

    /** The row of an item as shown (or as the adapter makes it). */
    private static View row(Activity a, int id, int pos) {
        AdapterView<?> v = a.findViewById(id);
        // AdapterView children are indexed from the first visible position, so pos is shifted by
        // it. A row that is not on screen is built by the adapter's getView instead.
        View c = v.getChildAt(pos - v.getFirstVisiblePosition());
        return c != null ? c : v.getAdapter().getView(pos, null, v);
    }

    private static String label(Activity a, int id, int pos) {
        List<TextView> l = new ArrayList<>();
        // The label is the first TextView found in a depth-first walk of the row. A row with no
        // TextView throws IndexOutOfBoundsException.
        all(row(a, id, pos), TextView.class, l);
        return l.get(0).getText().toString();
    }

    /** Picks value i of attribute group g in the variant dialog. */
    private static void pick(Dialog dlg, int g, int i) {
        // The looper runs before the pick, so the dialog's grids have their children, and again
        // after it, so whatever the pick posted has run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        List<GridView> grids = new ArrayList<>();
        all(dlg.getWindow().getDecorView(), GridView.class, grids);
        // Grids are collected in view-tree order, so g counts attribute groups from the top.
        // performItemClick passes i as both the position and the id.
        GridView grid = grids.get(g);
        grid.performItemClick(grid.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> void all(View v, Class<T> cls, List<T> into) {
        // The walk is pre-order and includes v itself, so a matching parent comes before its
        // children in the list.
        if (cls.isInstance(v)) into.add(cls.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), cls, into);
    }

}
