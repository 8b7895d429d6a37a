/*
 * Walks the launch path from the welcome screen to the main screen and checks that each bottom tab
 * shows its fragment filled with server data, saving a PNG of each screen when asked. Each step
 * switches a tab, checks which fragment fills R.id.content, waits for that fragment's lists to
 * have items, then calls shot. Native graphics and a fixed 360×640 dp xhdpi screen give the images
 * a stable size.
 */
package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.WelcomeActivity;
import com.elrerel.app.fragment.ClassifyFragment;
import com.elrerel.app.fragment.HomeFragment;
import com.elrerel.app.fragment.UserFragment;
import com.elrerel.app.fragment.VdFragment;
import com.elrerel.app.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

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
        // A stored version that is not empty is taken as the sign that the welcome screen's
        // request has answered.
        waitFor("version", () -> !"".equals(SharedPreferenceUtil.receiveData(welcome, "version", "")));
        shot(welcome, "1-welcome");
        click(welcome, R.id.wel_progress);
        // Tapping the countdown finishes the welcome screen at once, without waiting for it to run
        // out.
        assertTrue(welcome.isFinishing());

        MainActivity main = next(welcome, MainActivity.class);
        // Both home grids must have goods before the screenshot.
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
        // No login is done in this test, so the me tab shows the login panel.
        assertEquals(View.VISIBLE, main.findViewById(R.id.uc_login_ly).getVisibility());
        shot(main, "5-me");
    }

    private static Fragment shown(FragmentActivity a) {
        // The fragment currently placed in the content container.
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Writes the screen as a PNG when a folder is given (the start command does). */
    static void shot(Activity a, String name) throws Exception {
        String dir = System.getProperty("screens");
        // Without the screens property nothing is drawn or written.
        if (dir == null) return;
        settle();
        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
