/*
 * Drives the login screen and the screens it opens under Robolectric, against local stub servers
 * for login, SMS and verify codes, units and images. The small helpers open LoginActivity, type
 * into fields and click. The inherited helpers wait for started activities, poll conditions and
 * read preferences. Checks the screen makes itself are asserted at once, while results that depend
 * on a server reply are waited for through waitToast or waitUntil. forgotPassword changes an
 * account's password on the stub server and puts it back in a finally block, so later tests still
 * log in with the original one.
 */
package com.solvimex.emoa.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseWebFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.LoginHistory;
import com.solvimex.emoa.data.repository.LoginModel;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.setting.syslist.SysListActivity;
import com.solvimex.emoa.utils.AppPathUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

public class LoginJobsTest extends AppTest {

    private LoginActivity open() {
        // setup runs create, start and resume, so views and listeners are ready before a test
        // touches them.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void waitToast(final String text) throws Exception {
        // Server replies arrive asynchronously, so the toast is polled for rather than checked
        // once.
        waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Account and password, privacy consent on the first login, remember password. */
    @Test
    public void accountAndPasswordOpensMain() throws Exception {
        LoginActivity login = open();
        // On the first login the privacy row is shown; after a successful login the FIRST
        // preference becomes false.
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_private).getVisibility());
        type(login, R.id.et_login_user_name, "zhangsan");
        type(login, R.id.et_login_password, "zhangsan123");
        ((CheckBox) login.findViewById(R.id.cb_password)).setChecked(true);
        // Without privacy consent the login is refused at once with a toast and the activity stays
        // open; only the second click goes through.
        click(login, R.id.btn_login);
        assertTrue(ShadowToast.showedToast("请勾选隐私政策"));
        ((CheckBox) login.findViewById(R.id.cb_private)).setChecked(true);
        click(login, R.id.btn_login);
        waitStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(prefs().getString("PREF_COOKIES", "").startsWith("ECWEB-JWTSSO-TOKEN=ey"));
        // the web pages of the app's server get the session
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(SolvimexConfig.APP_URL)).contains(AppConstants.COOKIE));
        assertFalse(prefs().getBoolean("FIRST", true));
        assertEquals("zhangsan123", LoginModel.getsInstance().getLoginHistory().getPassword());
        assertEquals("张三", AppConstants.userInfo.getPersonName());
        // The login leaves the XMPP server address and domain set to the values the stub server
        // supplies.
        assertEquals("http://127.0.0.1:19090", AppConstants.OPENFIRE_SERVICE_ADDRESS);
        assertEquals("emoa.test", AppConstants.XMPP_DOMAIN);
    }

    /** After an earlier login and a restart, phone + SMS code (code sent, 60 s countdown) logs in. */
    @Test
    public void phoneAndSmsCodeOpensMain() throws Exception {
        // A password login followed by a fresh process gives an earlier login history while the
        // in-memory state starts over.
        submitLogin("zhangsan", "zhangsan123");
        freshProcess();
        LoginActivity login = open();
        click(login, R.id.tv_change_login_type);
        type(login, R.id.et_login_user_name, "13800000002");
        click(login, R.id.tv_get_code);
        waitToast("验证码已发送");
        // The countdown may already have ticked once before this check, so both 60s and 59s are
        // accepted.
        assertTrue(text(login, R.id.tv_get_code).matches("(60|59)s"));
        assertFalse(login.findViewById(R.id.tv_get_code).isClickable());
        type(login, R.id.et_login_password, StubServers.smsCode("13800000002"));
        click(login, R.id.btn_login);
        waitStarted(MainActivity.class);
        assertEquals("lisi", AppConstants.userInfo.getPersonAccount());
        // The saved history still holds the password login's account, so the SMS login does not
        // replace it.
        assertEquals("zhangsan", LoginModel.getsInstance().getLoginHistory().getAccount());
        // the server now serves lisi (one to-do), not the earlier session's zhangsan (two)
        assertEquals(1, todos());
    }

    /** Login errors the screen and the server check: empty fields, wrong password, bad phone, wrong code. */
    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndWrongCode() throws Exception {
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.cb_private)).setChecked(true);
        click(login, R.id.btn_login);
        assertEquals("请输入用户名", ((EditText) login.findViewById(R.id.et_login_user_name)).getError().toString());
        type(login, R.id.et_login_user_name, "zhangsan");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.et_login_password)).getError().toString());
        // An empty name or password is flagged on the field at once. A wrong password is only
        // refused by the server, so the toast is waited for, and no user info is set.
        type(login, R.id.et_login_password, "wrong");
        click(login, R.id.btn_login);
        waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertNull(AppConstants.userInfo);

        click(login, R.id.tv_change_login_type);
        click(login, R.id.tv_get_code);
        assertTrue(ShadowToast.showedToast("手机号码不能为空"));
        // Empty and too-short phone numbers are rejected locally with immediate toasts. The
        // appended digit then makes the SMS code wrong, and the stub server refuses it.
        type(login, R.id.et_login_user_name, "1380000");
        click(login, R.id.tv_get_code);
        assertTrue(ShadowToast.showedToast("请填入正确的手机号"));
        type(login, R.id.et_login_user_name, "13800000003");
        click(login, R.id.tv_get_code);
        waitToast("验证码已发送");
        type(login, R.id.et_login_password, StubServers.smsCode("13800000003") + "9");
        click(login, R.id.btn_login);
        waitToast("验证码错误或已过期");
        assertFalse(login.isFinishing());
    }

    /** The captcha image is shown and a tap fetches a new one. */
    @Test
    public void captchaShownAndRefreshed() throws Exception {
        LoginActivity login = open();
        final ImageView code = login.findViewById(R.id.iv_code);
        waitUntil("captcha", () -> code.getDrawable() != null);
        final Drawable first = code.getDrawable();
        click(login, R.id.iv_code);
        // Drawables are compared by identity, so any newly loaded image counts as a refresh.
        waitUntil("new captcha", () -> code.getDrawable() != null && code.getDrawable() != first);
    }

    /** No history gives a toast; the last account fills the form; the popup lists five; a pick fills the fields. */
    @Test
    public void recentAccounts() throws Exception {
        LoginActivity login = open();
        click(login, R.id.iv_load_history_account);
        waitToast("没有历史登陆用户");
        // Six history rows get login times 1 to 6, so user6 is the newest. The reopened screen
        // fills user6 and checks remember-password.
        for (int i = 1; i <= 6; i++) {
            LoginHistory h = new LoginHistory();
            h.setAccount("user" + i);
            h.setPassword("pw" + i);
            h.setLoginTime((long) i);
            h.save();
        }
        login = open();
        assertEquals("user6", text(login, R.id.et_login_user_name));
        assertEquals("pw6", text(login, R.id.et_login_password));
        assertTrue(((CheckBox) login.findViewById(R.id.cb_password)).isChecked());
        click(login, R.id.iv_load_history_account);
        waitUntil("popup", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup lists at most five rows, user6 down to user2, so position 2 is user4.
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals("user4", text(login, R.id.et_login_user_name));
        assertEquals("pw4", text(login, R.id.et_login_password));
    }

    /** The clear button empties account and password. */
    @Test
    public void clearFields() {
        LoginActivity login = open();
        type(login, R.id.et_login_user_name, "zhangsan");
        type(login, R.id.et_login_password, "zhangsan123");
        click(login, R.id.iv_clear_account);
        assertEquals("", text(login, R.id.et_login_user_name));
        assertEquals("", text(login, R.id.et_login_password));
    }

    /** The privacy page opens in the web fragment, which asks its WebView for the policy's URL. */
    @Test
    public void privacyPage() throws Exception {
        click(open(), R.id.tv_private);
        PrivateActivity page = started(PrivateActivity.class);
        Fragment web = page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(web instanceof BaseWebFragment);
        assertEquals("https://privacy.example/oaxieyi.html", webPage(web.getView()).getLastLoadedUrl());
    }

    /** The unit list from the servlet, filtered; a pick sets the app code and is ticked. */
    @Test
    public void chooseUnit() throws Exception {
        click(open(), R.id.tv_select);
        SysListActivity units = started(SysListActivity.class);
        final ListView list = units.findViewById(R.id.lv_history);
        // The adapter counts footer views as well, so they are subtracted to leave the two units.
        // Filtering for the second unit leaves one.
        waitUntil("unit list", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        type(units, R.id.et_search, "第二");
        waitUntil("filter", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(null, 0, 0);
        // Picking a unit stores its code both in memory and in preferences. The screen then
        // returns to login, and the rebuilt row for the picked unit shows its tick.
        assertEquals("hnzytx", AppConstants.appcode);
        assertEquals("hnzytx", prefs().getString("APP_CODE", ""));
        waitStarted(LoginActivity.class);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_select).getVisibility());
    }

    private static EditText codeInput(Activity reset) {
        // The code input is the second child of the vc_code group, so this depends on the layout's
        // child order.
        return (EditText) ((ViewGroup) reset.findViewById(R.id.vc_code)).getChildAt(1);
    }

    /** Forgot password: verify code by SMS, new password twice, back to login, and the new password works. */
    @Test
    public void forgotPassword() throws Exception {
        try {
            click(open(), R.id.tv_forget_password);
            FindPasswordActivity find = started(FindPasswordActivity.class);
            type(find, R.id.et_find_account, "zhaoliu");
            click(find, R.id.btn_find_next);
            ResetPasswordActivity reset = started(ResetPasswordActivity.class);
            assertEquals("验证码已发送至:138****0004", text(reset, R.id.tv_send_info));
            codeInput(reset).setText(StubServers.verifyCode("zhaoliu"));
            type(reset, R.id.et_login_password, "zhaoliu456");
            type(reset, R.id.et_login_password_confirm, "zhaoliu456");
            click(reset, R.id.btn_login);
            waitUntil("reset done", reset::isFinishing);
            // The reset screen finishes with result code 200. Passing that result to the find
            // screen makes it finish too.
            assertEquals(200, shadowOf(reset).getResultCode());
            shadowOf(find).receiveResult(reset.getIntent(), 200, null);
            assertTrue(find.isFinishing());
            submitLogin("zhaoliu", "zhaoliu456");
            assertEquals("赵六", AppConstants.userInfo.getPersonName());
        } finally {
            // These requests run even when an assertion fails: the first asks for a new verify
            // code, and the second sets the account back to its original password with that code.
            post("userpwd/sendVerifyCode?account=zhaoliu&receiveType=sms", "");
            post("userpwd/modifyPassword?account=zhaoliu", "newPw=zhaoliu123&verifyCode=" + StubServers.verifyCode("zhaoliu"));
        }
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // Reading the response code sends the request and waits for it to finish; the status
        // itself is ignored.
        c.getResponseCode();
        c.disconnect();
    }

    /** Reset checks: empty account, code, empty fields, the server's length rule, equal passwords, wrong code. */
    @Test
    public void resetPasswordRefusesEmptyShortMismatchedAndWrongCode() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        click(find, R.id.btn_find_next);
        assertEquals("请输入账号", ((EditText) find.findViewById(R.id.et_find_account)).getError().toString());
        type(find, R.id.et_find_account, "wangwu");
        click(find, R.id.btn_find_next);
        ResetPasswordActivity reset = started(ResetPasswordActivity.class);
        // Each row gives the code choice (null leaves the field empty, "code" uses the real code,
        // "wrong" a different one), the new password, the confirmation and the expected toast.
        // Each row fixes only the previous row's failure, so the next check in order is reached.
        String[][] steps = {
                {null, "", "", "请输入完整验证码"},
                {"code", "", "", "请填写新密码"},
                {"code", "abc", "", "请再次输入新密码"},
                {"code", "abc12", "abc12", "密码长度不能小于6位"},
                {"code", "abcdef1", "abcdef2", "两次密码不一致"},
                {"wrong", "abcdef1", "abcdef1", "验证码错误或已过期"}};
        String code = StubServers.verifyCode("wangwu");
        // The wrong code only has to differ from the real one, so 111111 is used when the real
        // code is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        for (String[] step : steps) {
            if (step[0] != null) {
                codeInput(reset).setText(step[0].equals("code") ? code : wrong);
            }
            type(reset, R.id.et_login_password, step[1]);
            type(reset, R.id.et_login_password_confirm, step[2]);
            click(reset, R.id.btn_login);
            waitToast(step[3]);
        }
        assertFalse(reset.isFinishing());
    }

    /** The first back press warns, the second leaves. */
    @Test
    public void backTwiceLeaves() {
        LoginActivity login = open();
        // The first press only warns and the screen stays; the second press finishes it.
        login.onBackPressed();
        assertTrue(ShadowToast.showedToast("再次按返回键退出"));
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    /** The logo, department and copyright images come from the servlet, each onto its own view, cached by version. */
    @Test
    public void loginPageImages() throws Exception {
        LoginActivity login = open();
        // Each row holds a view id with the width and height expected on that view. Because every
        // image has a different size, each one is shown to land on its own view.
        final int[][] sizes = {{R.id.iv_logo, 200, 200}, {R.id.iv_department, 400, 80}, {R.id.iv_copyright, 400, 40}};
        for (final int[] s : sizes) {
            final ImageView view = login.findViewById(s[0]);
            waitUntil("image " + s[1] + "x" + s[2], () -> view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap() != null
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == s[1]
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() == s[2]);
        }
        // The logo is cached on disk under a name that includes its version. The department_name
        // preference holds a version string rather than a name.
        assertTrue(new File(AppPathUtils.getInstance().getImageDiskCacheDir(), "logo-1.0.1.png").exists());
        assertEquals("1.0.0", prefs().getString("department_name", ""));
    }
}
