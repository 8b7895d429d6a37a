package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrerel.app.activity.LoginActivity;
import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.Maintenance;
import stubserver.StubServer;

/** Base of the app's tests: the stand-in server runs in-process, screens are driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void stopServer() {
        settle(); // answers still in flight land in this test, not in the next one's set-up
        Glide.tearDown(); // so do images: Glide's threads end here, and the next test gets its own Glide
        StubServer.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests answer: runs the main looper until no request is left in flight (at least 300 ms). */
    protected static void settle() {
        long start = System.currentTimeMillis();
        waitFor("requests in flight", () -> System.currentTimeMillis() - start > 300 && idle());
    }

    private static boolean idle() {
        try {
            Field client = Httphelper.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher d = ((OkHttpClient) client.get(null)).dispatcher();
            return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(cls.getName()));
        return open(cls, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code with the button and types the one the stand-in server sent into the field. */
    protected static void smsCode(Activity a, int button, int field, String phone, String type) {
        click(a, button);
        waitFor("sms code", () -> StubServer.code(phone, type) != null);
        settle(); // the app's answer lands before the next request, whose answer would otherwise come first
        type(a, field, StubServer.code(phone, type));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("not clickable: " + a.getResources().getResourceEntryName(id), v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Items in a list or grid (0 before it has an adapter). */
    protected static int count(Activity a, int id) {
        AdapterView<?> v = a.findViewById(id);
        return v == null || v.getAdapter() == null ? 0 : v.getAdapter().getCount();
    }

    /** A tap on an item of a list or grid. */
    protected static void item(Activity a, int id, int pos) {
        AdapterView<?> v = a.findViewById(id);
        View row = v.getChildAt(pos - v.getFirstVisiblePosition());
        assertTrue(v.performItemClick(row != null ? row : v.getAdapter().getView(pos, null, v), pos, pos));
        settle();
    }

    /** A finger drag on a refresh layout: dir 1 pulls down (refresh), -1 pulls up (load more). */
    protected static void drag(View v, int dir) {
        settle();
        // pulling up starts at the end of the content: scroll there first, as a user does
        View content = ((ViewGroup) v).getChildAt(0);
        if (dir < 0 && content instanceof AbsListView) ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
        else if (dir < 0) content.scrollTo(0, 100000);
        settle();
        float dy = dir * 200 * v.getResources().getDisplayMetrics().density;
        float x = v.getWidth() / 2f, y = dir > 0 ? 5 : v.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Runs the steps while the stand-in server holds its answers back (they arrive after); settle first. */
    protected static void holdingAnswers(Runnable steps) {
        synchronized (StubServer.class) {
            steps.run();
        }
    }

    /** Pulls to refresh while the answer is held: the rows go at once, and the answer brings them back. */
    protected static void refreshHeld(Activity a, int refresh, int list, int rows) {
        waitFor("rows", () -> count(a, list) > 0);
        settle();
        holdingAnswers(() -> {
            drag(a.findViewById(refresh), 1);
            frames();
            assertEquals(0, ((ViewGroup) a.findViewById(list)).getChildCount());
        });
        waitFor("rows again", () -> count(a, list) == rows);
    }

    /** A tap whose endpoint answers a notice instead of its JSON (Maintenance): the loader still closes. */
    protected static void tapUnderMaintenance(String api, Activity a, int button) {
        Maintenance.during(api, () -> {
            click(a, button);
            waitFor("loader closed", () -> !dialog().isShowing());
        });
    }

    /** The screen's next frames (layout, drawing), as time passes. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the steps while the server has forgotten the login (it answers 请先登录); it knows it again after. */
    protected static void loginExpired(Runnable steps) {
        Map<String, String> tokens;
        synchronized (StubServer.class) {
            tokens = new HashMap<>(StubServer.state().tokens);
            StubServer.state().tokens.clear();
        }
        try {
            steps.run();
        } finally {
            synchronized (StubServer.class) {
                StubServer.state().tokens.putAll(tokens);
            }
        }
    }

    /** A tap on a tab of the main screen; returns when its answers have landed. */
    protected static void tab(MainActivity main, int id) {
        ((RadioButton) main.findViewById(id)).setChecked(true);
        settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in with the seeded account through the login screen; returns when the app stores the login. */
    protected static void login() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_user_edt, PHONE);
        type(login, R.id.login_password_edt, PASSWORD);
        click(login, R.id.login_btn);
        waitFor("login", () -> (boolean) SharedPreferenceUtil.receiveData(login, "islogin", false)
                && login.isFinishing());
        while (shadowOf(login).getNextStartedActivity() != null) ; // the login screen's permission request
    }
}
