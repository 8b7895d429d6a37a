package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.WelcomeActivity;
import com.elrerel.app.fragment.ClassifyFragment;
import com.elrerel.app.fragment.HomeFragment;
import com.elrerel.app.fragment.UserFragment;
import com.elrerel.app.fragment.VdFragment;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Maintenance;

/**
 * The start: WelcomeActivity (the launcher) → a tap on the countdown → MainActivity, each tab filled from the server.
 * With -Dscreens=DIR (start.sh) it also writes a PNG of each screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void startsAndShowsEachTab() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        waitFor("version", () -> !"".equals(SharedPreferenceUtil.receiveData(welcome, "version", "")));
        shot(welcome, "1-welcome");
        click(welcome, R.id.wel_progress);
        assertTrue(welcome.isFinishing());

        MainActivity main = next(welcome, MainActivity.class);
        waitFor("home goods", () -> count(main, R.id.home_hot_gv) > 0 && count(main, R.id.home_quality_gv) > 0);
        assertTrue(shown(main) instanceof HomeFragment);
        shot(main, "2-home");

        tab(main, R.id.tab_btn_classify);
        assertTrue(shown(main) instanceof ClassifyFragment);
        waitFor("categories", () -> count(main, R.id.classifyone_lv) > 0 && count(main, R.id.classifytwo_lv) > 0);
        shot(main, "3-classify");

        tab(main, R.id.tab_btn_msg);
        assertTrue(shown(main) instanceof VdFragment);
        waitFor("cloud stores", () -> count(main, R.id.vd_gv) > 0);
        shot(main, "4-stores");

        tab(main, R.id.tab_btn_ucenter);
        assertTrue(shown(main) instanceof UserFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.uc_login_ly).getVisibility());
        shot(main, "5-me");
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
            main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        settle();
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
            c.setup();
            ((RadioButton) c.get().findViewById(R.id.tab_btn_classify)).setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            c.get().finish();
            c.pause().stop().destroy();
        });
        settle();
        // the stores ask for more, the screen closes, then the empty page arrives
        ActivityController<MainActivity> v = Robolectric.buildActivity(MainActivity.class).setup();
        tab(v.get(), R.id.tab_btn_msg);
        waitFor("cloud stores", () -> count(v.get(), R.id.vd_gv) == 2);
        holdingAnswers(() -> {
            drag(v.get().findViewById(R.id.vd_refersh), -1);
            v.get().finish();
            v.pause().stop().destroy();
        });
        settle();
    }

    @Test
    public void storesUnderMaintenance() {
        MainActivity main = open(MainActivity.class);
        settle();
        Maintenance.during(Url.VdList, () -> {
            ((RadioButton) main.findViewById(R.id.tab_btn_msg)).setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog loader = dialog();
            assertTrue(loader instanceof Loader);
            waitFor("loader closed", () -> !loader.isShowing());
        });
    }

    private static void tab(MainActivity main, int id) {
        ((RadioButton) main.findViewById(id)).setChecked(true);
        settle();
    }

    private static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Writes the screen as a PNG when a folder is given (the start command does). */
    static void shot(Activity a, String name) throws Exception {
        String dir = System.getProperty("screens");
        if (dir == null) return;
        settle();
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
