package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.elrerel.app.activity.AboutUsActivity;
import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.SetActivity;
import com.elrerel.app.activity.WelcomeActivity;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.view.mydialog.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The update check and About us with the call to the company. */
public class AboutTest extends AppTest {

    /** The host of the app's fixed download address. */
    private static final String APK_HOST = "open.starlane.example";

    /** Hosts the app asked for outside this machine: none of them is reached (a dead proxy takes them). */
    private final List<String> outside = Collections.synchronizedList(new ArrayList<>());
    /**
     * The selector in place before each test; unguard puts it back so later tests get the usual
     * proxy choice.
     */
    private ProxySelector saved;

    @Before
    public void guard() throws IOException {
        // Granted up front so the app's permission checks pass without a system prompt; CALL_PHONE
        // lets the About screen's call go out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int dead;
        // Port 0 makes the OS pick a free port, and closing the socket at once leaves it with no
        // listener, so connections through the proxy below normally fail at once.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        final Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", dead));
        saved = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Local hosts go direct, so the app's requests still reach StubServer.
                if (uri.getHost().equals("localhost") || uri.getHost().equals("127.0.0.1")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                // The list is synchronized because select runs on the app's network threads while
                // the test thread reads and clears the list.
                outside.add(uri.getHost());
                return Collections.singletonList(nowhere);
            }

            // The refused connection is expected, so there is nothing to record here.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    @After
    public void unguard() {
        ProxySelector.setDefault(saved);
    }

    @Test
    public void offersTheUpdateAndDownloads() {
        // "2.0" is above the installed "1.0" that the About screen shows in the other test, so the
        // launch check offers the update.
        StubServer.state().config.put("version", "2.0");
        MainActivity main = start();
        Dialog offer = dialog();
        assertEquals("修复了一些问题", message(offer));
        // Accepting the offer opens AboutUsActivity, where the download starts.
        offer.findViewById(R.id.custom_positiveButton).performClick();
        AboutUsActivity about = next(main, AboutUsActivity.class);
        downloadFails(about);
        // the update row offers the same text and downloads again
        click(about, R.id.as_updata_ly);
        assertEquals("修复了一些问题", message(dialog()));
        dialog().findViewById(R.id.custom_positiveButton).performClick();
        // outside was emptied by the first call, so this second check sees only the second
        // download's hosts.
        downloadFails(about);
    }

    @Test
    public void showsVersionsAndCallsTheCompany() {
        // "0.9" is below the installed "1.0", so no offer appears, yet the About screen still
        // shows the server's version on its update row.
        StubServer.state().config.put("version", "0.9");
        MainActivity main = start();
        ((RadioButton) main.findViewById(R.id.tab_btn_ucenter)).setChecked(true);
        settle();
        // On the user tab the top bar's right button opens the settings screen.
        click(main, R.id.topbar_right_ibtn);
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.set_aboutus_ly);
        AboutUsActivity about = next(set, AboutUsActivity.class);
        // The version row is the app name, two tabs and the installed version.
        assertEquals(about.getString(R.string.app_name) + "\t\t1.0", text(about, R.id.version));
        assertEquals("0.9", text(about, R.id.as_updata_tv));
        click(about, R.id.connectus_ly);
        // Accepting this prompt starts an ACTION_CALL with a tel: Uri of the same number.
        assertEquals("400-100-2345?", message(dialog()));
        dialog().findViewById(R.id.custom_positiveButton).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-100-2345", call.getData().toString());
    }

    @Test
    public void noUpdateOfferedWhenServerVersionIsNotNewer() {
        // Both an equal and an older server version are tried, each with a fresh launch from the
        // welcome screen.
        for (String v : new String[]{"1.0", "0.9"}) {
            StubServer.state().config.put("version", v);
            start();
            AboutUsActivity about = open(AboutUsActivity.class);
            click(about, R.id.as_updata_ly);
            // CustomDialog is the update offer's type; other dialogs, such as loaders, may show.
            for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof CustomDialog);
        }
        // With no offer accepted, no download starts, so no request went past localhost.
        assertTrue(outside.isEmpty());
    }

    /** The launcher, its version check, a tap on the countdown, then the home screen. */
    private static MainActivity start() {
        // The welcome screen asks the server for its version as it opens.
        WelcomeActivity welcome = open(WelcomeActivity.class);
        String v = StubServer.state().config.get("version");
        // The welcome screen stores the server's version in shared preferences; waiting for it
        // keeps the tap below from leaving before the check has answered.
        waitFor("version", () -> v.equals(SharedPreferenceUtil.receiveData(welcome, "version", "")));
        // A tap on the countdown skips the rest of the wait.
        click(welcome, R.id.wel_progress);
        MainActivity main = next(welcome, MainActivity.class);
        // Lets the home screen's first answers land, so the caller sees any dialog they bring.
        settle();
        return main;
    }

    /** The progress dialog shows, the download is asked for, and it ends in the app's own failure path. */
    private void downloadFails(AboutUsActivity about) {
        // The first dialog after accepting is the download's progress dialog.
        assertTrue(dialog() instanceof ProgressDialog);
        // It closes when the download ends, and through the dead proxy that end is a failure.
        waitFor("download failed", () -> !dialog().isShowing());
        assertEquals(about.getString(R.string.downloading_fail), toast());
        // Non-empty proves the download was asked for; allMatch proves it asked for no host but
        // APK_HOST.
        assertTrue(!outside.isEmpty() && outside.stream().allMatch(APK_HOST::equals));
        outside.clear();
    }

    private static String message(Dialog d) {
        // Works only on dialogs built from the custom dialog layout that holds custom_message_tv.
        return ((android.widget.TextView) d.findViewById(R.id.custom_message_tv)).getText().toString();
    }
}
