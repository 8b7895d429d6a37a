/*
 * Drives the account screens as a user would against the in-process StubServer, then checks the
 * outcome on both sides. On the app side it looks at toasts, shared preferences and the push and
 * IM clients; on the server side it reads the records in its State. Most tests first run the base
 * class's login() with the seeded PHONE account. Flows that create an account use NEW_PHONE, and
 * checks() ends by proving that a failed registration leaves no such user. SMS codes are read back
 * from the server by phone and code type: "0" for registration, "3" for the reset and "4" for the
 * pay password. The helpers me, pin, pref, user and field read the screens' and server's state for
 * the assertions.
 */
package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import com.elrerel.app.activity.AboutUsActivity;
import com.elrerel.app.activity.BindPhoneActivity;
import com.elrerel.app.activity.ChangeNicknameActivity;
import com.elrerel.app.activity.ChangePswdActivity;
import com.elrerel.app.activity.LoginActivity;
import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.PasswordsetActivity;
import com.elrerel.app.activity.PaywordsetActivity;
import com.elrerel.app.activity.RegistrationActivity;
import com.elrerel.app.activity.SetActivity;
import com.elrerel.app.activity.UserInfoActivity;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import stubserver.State;
import stubserver.StubServer;

/** Account: register, log in, WeChat, passwords, profile, settings. */
public class AccountTest extends AppTest {

    /**
     * The number the registration flows sign up with; checks() expects no record for it after a
     * failed attempt.
     */
    private static final String NEW_PHONE = "13700000000";

    @Before
    public void grant() {
        // CAMERA joins the usual set for the avatar sheet in editsProfile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void registers() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_signin_btn);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        type(reg, R.id.regis_phoneNum_edt, NEW_PHONE);
        // Code type "0" is the registration's; smsCode waits until the server has issued it before
        // typing it.
        smsCode(reg, R.id.regis_getcode_btn, R.id.regis_verification_edt, NEW_PHONE, "0");
        type(reg, R.id.regis_pswd_edt, "abc12345");
        type(reg, R.id.regis_pswdagain_edt, "abc12345");
        // The seeded user's phone goes in the referrer field, and the server keeps it as
        // u.referrer.
        type(reg, R.id.regis_phoneTjr_edt, PHONE);
        click(reg, R.id.regis_btn);
        // The registration screen finishes itself once the server accepts the account.
        waitFor("registered", reg::isFinishing);
        assertEquals("注册成功", toast());
        State.User u = user(NEW_PHONE);
        // The server record holds the MD5 of the typed password, not the password itself.
        assertEquals(StringUtils.MD5("abc12345"), u.password);
        assertEquals(PHONE, u.referrer);
    }

    @Test
    public void logsIn() {
        login();
        // Login stores a non-empty timestamp and a common parameter string holding the uid and a
        // cert.
        assertTrue(((String) pref("timestamp", "")).length() > 0);
        assertTrue(((String) pref("commparam", "")).contains("uid=1&cert="));
        assertEquals(PHONE, SharedPreferenceUtil.getUserBean(RuntimeEnvironment.getApplication()).getName());
        assertEquals("1", pref("uid", ""));
        // The IM client's user is the phone, while the push alias is the uid "1".
        assertEquals(PHONE, JMessageClient.getMyInfo().getUserName());
        assertEquals("1", field(JPushInterface.class, "alias"));
        assertEquals("", pref("password", "x")); // the password is not kept
    }

    @Test
    public void weChatLoginEndsAtInstallCheckAndBindsThroughRegistration() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.wechat_ly);
        // Only the wechat_note toast shows, so the login goes no further than this check.
        assertEquals(login.getString(R.string.wechat_note), toast());
        // WeChat answers through WXEntryActivity; a cancelled login just closes it
        WXEntryActivity wx = open(WXEntryActivity.class);
        SendAuth.Resp cancel = new SendAuth.Resp();
        // A user-cancelled answer must just finish the WeChat entry screen.
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(cancel);
        assertTrue(wx.isFinishing());
        // what WXEntryActivity starts when the server knows no such WeChat user
        Intent bind = new Intent(login, RegistrationActivity.class).putExtra("loginway", "loginway_wechat")
                .putExtra("wechat_openid", "wx-open-1").putExtra("wechat_nickname", "微信用户")
                .putExtra("wechat_ico", "http://localhost:8360/img/wx.png").putExtra("wechat_unionid", "wx-union-1");
        // With loginway_wechat the registration screen serves as phone binding, as its title
        // shows.
        RegistrationActivity reg = open(RegistrationActivity.class, bind);
        assertEquals(reg.getString(R.string.bindphonenum), text(reg, R.id.topbar_title_tv));
        type(reg, R.id.regis_phoneNum_edt, NEW_PHONE);
        smsCode(reg, R.id.regis_getcode_btn, R.id.regis_verification_edt, NEW_PHONE, "0");
        type(reg, R.id.regis_pswd_edt, "abc12345");
        type(reg, R.id.regis_pswdagain_edt, "abc12345");
        click(reg, R.id.regis_btn);
        waitFor("bound", reg::isFinishing);
        State.User u = user(NEW_PHONE);
        // Binding stores the WeChat open id, union id and nickname on the new server record.
        assertEquals("wx-open-1", u.wxid);
        assertEquals("wx-union-1", u.unionid);
        assertEquals("微信用户", u.nickname);
    }

    @Test
    public void resetsLoginPasswordFromLogin() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_findpwsd_btn);
        ChangePswdActivity cp = next(login, ChangePswdActivity.class);
        type(cp, R.id.pswd_phoneNum_edt, PHONE);
        // a reply that is not the expected JSON closes the loader
        tapUnderMaintenance(Url.Sms, cp, R.id.pswd_getcode_btn);
        // After the failed attempt, the same button is tapped again and gets a reset code of type
        // "3".
        smsCode(cp, R.id.pswd_getcode_btn, R.id.pswd_verification_edt, PHONE, "3");
        type(cp, R.id.pswd_pswd_edt, "new12345");
        type(cp, R.id.pswd_pswdagain_edt, "new12345");
        // The change is first tried while its endpoint answers a notice; only the normal tap that
        // follows saves the new password.
        tapUnderMaintenance(Url.ChangePswd, cp, R.id.pswd_btn);
        click(cp, R.id.pswd_btn);
        waitFor("changed", cp::isFinishing);
        assertEquals(StringUtils.MD5("new12345"), user(PHONE).password);
    }

    @Test
    public void setsPayPassword() {
        login();
        UserInfoActivity info = open(UserInfoActivity.class);
        click(info, R.id.us_pswd_ly);
        PasswordsetActivity set = next(info, PasswordsetActivity.class);
        // The login password row only starts ChangePswdActivity, which is checked by its intent
        // and not opened.
        click(set, R.id.pswd_login_ly);
        assertEquals(ChangePswdActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set, R.id.pswd_pay_ly);
        PaywordsetActivity pay = next(set, PaywordsetActivity.class);
        // The six digits go in twice; after the second entry the screen starts BindPhoneActivity.
        pin(pay, "246810");
        pin(pay, "246810");
        BindPhoneActivity bp = next(pay, BindPhoneActivity.class);
        // The bind screen shows the logged-in account's phone, which receives the type "4" code.
        assertEquals(PHONE, text(bp, R.id.bp_phone_tv));
        smsCode(bp, R.id.bp_getcode_btn, R.id.bp_verification_edt, PHONE, "4");
        click(bp, R.id.bp_enter_btn);
        waitFor("set", bp::isFinishing);
        // As with the login password, the server keeps the MD5 of the six digits.
        assertEquals(StringUtils.MD5("246810"), user(PHONE).paypwd);
    }

    @Test
    public void editsProfile() throws Exception {
        login();
        MainActivity main = me();
        click(main, R.id.uc_login_ly);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        // The nickname comes from the server's profile answer, so the screen is polled until it
        // shows.
        waitFor("profile", () -> text(info, R.id.us_nickname_tv).equals("测试用户"));
        assertEquals(PHONE, text(info, R.id.us_accout_tv));
        // nickname
        click(info, R.id.us_nickname_ly);
        ChangeNicknameActivity cn = next(info, ChangeNicknameActivity.class);
        type(cn, R.id.cn_nickname_edt, "新名字");
        // The top bar's right button saves the nickname to the server and closes the screen.
        click(cn, R.id.topbar_right_btn);
        waitFor("nickname", cn::isFinishing);
        assertEquals("新名字", user(PHONE).nickname);
        // avatar: album, then crop, then upload
        click(info, R.id.us_headimg_ly);
        AlertDialog sheet = (AlertDialog) dialog();
        // Item 0 of the sheet is the album choice, which starts an ACTION_PICK.
        shadowOf(sheet).clickOnItem(0);
        settle();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(info.getCacheDir(), "picked.png");
        try (OutputStream o = new FileOutputStream(picked)) {
            o.write(new byte[]{1, 2, 3});
        }
        // A three-byte file in the app cache is returned as the album's pick; the app answers it
        // with a crop request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop screen writes to the output address (cache-path of the FileProvider)
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Four bytes are written under the cache dir with the Uri's last segment as the name,
        // where the output Uri points.
        try (OutputStream o = new FileOutputStream(new File(info.getCacheDir(), out.getLastPathSegment()))) {
            o.write(new byte[]{9, 8, 7, 6});
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor("avatar", () -> user(PHONE).ico.startsWith(StubServer.BASE + "/img/u1_"));
        // The uploaded image is four bytes long, the cropped file and not the three-byte pick,
        // which shows the app sent the crop's output.
        assertEquals(4, StubServer.state().images.get(user(PHONE).ico.substring(StubServer.BASE.length())).length);
        // After the upload the app refreshes its stored user bean with the new image address.
        waitFor("profile again", () -> SharedPreferenceUtil.getUserBean(info).getIco().equals(user(PHONE).ico));
        // an account with no name: no sub-account rows
        user(PHONE).name = null;
        UserInfoActivity noName = open(UserInfoActivity.class);
        waitFor("profile without name", () -> text(noName, R.id.us_nickname_tv).equals("新名字"));
        assertEquals(View.GONE, noName.findViewById(R.id.us_subaccount_ly).getVisibility());
    }

    @Test
    public void settings() {
        login();
        MainActivity main = me();
        click(main, R.id.topbar_right_ibtn);
        SetActivity set = next(main, SetActivity.class);
        // push off and on again
        click(set, R.id.jpush_onoff_img);
        // Switching push off stores JPushOnOff as 0 and sets the push client's static stopped
        // flag.
        assertEquals(0, pref("JPushOnOff", 1));
        assertEquals(true, field(JPushInterface.class, "stopped"));
        click(set, R.id.jpush_onoff_img);
        assertEquals(false, field(JPushInterface.class, "stopped"));
        // five taps on the company name unlock the server switch
        assertEquals(View.GONE, set.findViewById(R.id.set_environment_ly).getVisibility());
        click(set, R.id.set_aboutus_ly);
        AboutUsActivity about = next(set, AboutUsActivity.class);
        // Each tap counts, and the fifth turns on the environment switch with a toast.
        for (int i = 0; i < 5; i++) click(about, R.id.as_cname_tv);
        assertEquals("开启环境切换", toast());
        // A new settings screen is opened, whose environment row now takes a tap.
        SetActivity set2 = open(SetActivity.class);
        click(set2, R.id.set_environment_ly);
        // One tap switches the stored environment to the debug service and its label to the test
        // environment.
        assertEquals(Url.SERVICE_DEBUG, pref("environment", ""));
        assertEquals("测试环境", text(set2, R.id.set_environment_tv));
        // log out
        click(set2, R.id.set_out_btn);
        // Logging out asks first; confirming finishes settings and clears the login flag,
        // timestamp, push alias and IM user.
        dialog().findViewById(R.id.custom_positiveButton).performClick();
        assertTrue(set2.isFinishing());
        assertEquals(false, pref("islogin", true));
        assertEquals("", pref("timestamp", "x"));
        assertEquals("", field(JPushInterface.class, "alias"));
        assertNull(JMessageClient.getMyInfo());
    }

    @Test
    public void checks() {
        LoginActivity login = open(LoginActivity.class);
        // a wrong password: the server's msg
        type(login, R.id.login_user_edt, PHONE);
        type(login, R.id.login_password_edt, "wrong1");
        click(login, R.id.login_btn);
        // The toast carries the server's own message for a wrong password, and no login is stored.
        waitFor("answer", () -> "账号或密码错误".equals(toast()));
        assertFalse((boolean) pref("islogin", false));
        // an empty field
        type(login, R.id.login_password_edt, "");
        click(login, R.id.login_btn);
        // An empty password is caught on the screen, so the toast is there without waiting for a
        // request.
        assertEquals(login.getString(R.string.enterPassward), toast());
        RegistrationActivity reg = open(RegistrationActivity.class);
        click(reg, R.id.regis_getcode_btn);
        // Asking for a code with no phone is refused on the screen in the same way.
        assertEquals(reg.getString(R.string.enterPhoneNumber), toast());
        type(reg, R.id.regis_phoneNum_edt, NEW_PHONE);
        // a code reply that is not the expected JSON closes the loader
        tapUnderMaintenance(Url.Sms, reg, R.id.regis_getcode_btn);
        // two passwords that differ
        type(reg, R.id.regis_verification_edt, "000000");
        type(reg, R.id.regis_pswd_edt, "abc12345");
        type(reg, R.id.regis_pswdagain_edt, "abc12346");
        click(reg, R.id.regis_btn);
        // The two passwords differ, so the screen refuses before sending anything.
        assertEquals(reg.getString(R.string.twopasswords), toast());
        // a wrong SMS code
        click(reg, R.id.regis_getcode_btn);
        waitFor("code", () -> StubServer.code(NEW_PHONE, "0") != null);
        settle(); // its answer's toast comes before the registration's
        type(reg, R.id.regis_pswdagain_edt, "abc12345");
        // The typed code always differs from the issued one: if the server sent "000000", "111111"
        // is typed, otherwise "000000".
        type(reg, R.id.regis_verification_edt, StubServer.code(NEW_PHONE, "0").equals("000000") ? "111111" : "000000");
        click(reg, R.id.regis_btn);
        waitFor("answer", () -> "验证码错误".equals(toast()));
        // The refused registration leaves the server with no record for the new phone.
        assertNull(user(NEW_PHONE));
    }

    /** The main screen on its user tab, the user's data loaded. */
    private static MainActivity me() {
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_btn_ucenter)).setChecked(true);
        // "ID：1" shows only once the seeded user's data, uid 1, has arrived.
        waitFor("user tab", () -> text(main, R.id.uc_id_tv).equals("ID：1"));
        return main;
    }

    private static void pin(PaywordsetActivity pay, String digits) {
        View keys = pay.findViewById(R.id.setpswd);
        // Keys are found by Integer tag: '1' to '9' map to 0 to 8 and '0' to 10, so "246810" taps
        // tags 1, 3, 5, 7, 0 and 10.
        for (char c : digits.toCharArray()) keys.findViewWithTag(c == '0' ? 10 : c - '1').performClick();
    }

    private static Object pref(String key, Object def) {
        // The default's type decides which stored type is read, so callers cast the result to
        // match it.
        return SharedPreferenceUtil.receiveData(RuntimeEnvironment.getApplication(), key, def);
    }

    private static State.User user(String phone) {
        // Linear search by account name; returns null when no record has that phone.
        for (State.User u : StubServer.state().users) if (u.name.equals(phone)) return u;
        return null;
    }

    /** Reads a stand-in's kept state. */
    private static Object field(Class<?> c, String name) {
        try {
            // Reads a static field, hence get(null); a missing field fails the test with an
            // AssertionError instead of an unchecked exception.
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
