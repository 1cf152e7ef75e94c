/*
 * Tests the 我的 tab: the profile fields and the round portrait, downloads that finish after the
 * main screen is gone, changing the portrait through the image picker, and logging out. glideImage
 * digs Glide's bitmap out of the avatar view's wrappers, and is the common check that a portrait
 * was drawn. Settings screens are reached through meRow. Served files are compared byte for byte
 * with the app's cache.
 */
package com.solvimex.emoa.ui.main.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.setting.portrait.PortraitSettingActivity;
import com.solvimex.emoa.ui.setting.system.SystemSettingActivity;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.xmpp.XmppManger;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

public class MeJobsTest extends AppTest {

    /** Glide's bitmap on the view (inside its cross-fade and squaring wrappers), or null. */
    static GlideBitmapDrawable glideImage(ImageView view) {
        Drawable d = view.getDrawable();
        // A cross-fade TransitionDrawable holds the new image as layer 1, and a GlideDrawable is
        // unwrapped through getCurrent. Anything else, including null when no image is set, yields
        // null.
        d = d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
        d = d instanceof GlideDrawable ? d.getCurrent() : d;
        return d instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) d : null;
    }

    private ImageView portraitDrawn(MainActivity main) throws Exception {
        ImageView avatar = (ImageView) main.findViewById(R.id.tv_circle_name);
        waitUntil("portrait drawn", () -> glideImage(avatar) != null);
        return avatar;
    }

    /** Name, mobile, mail, duty and department from the login; the portrait (sent chunked, without a length) downloaded and cut round. */
    @Test
    public void profileFromLoginWithRoundPortrait() throws Exception {
        MainActivity main = login("zhaoliu", "zhaoliu123");
        // Tab 4 must host MeFragment, which fragment() looks up.
        tab(main, 4);
        View me = fragment(main, MeFragment.class).getView();
        assertArrayEquals(new String[]{"赵六", "13800000004", "zhaoliu@emoa.test", "科员", "信息中心"},
                new String[]{text(me, R.id.tv_name), text(me, R.id.tv_phone), text(me, R.id.tv_email),
                        text(me, R.id.tv_duty), text(me, R.id.tv_dept)});
        Bitmap portrait = glideImage(portraitDrawn(main)).getBitmap();
        // Equal width and height show the portrait was cut to a square before being drawn.
        assertEquals(portrait.getWidth(), portrait.getHeight());
        // The cached file, named account-account.png, must match the served file byte for byte,
        // which shows the chunked response was read to its end.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/portrait_zhaoliu.png").toPath()),
                Files.readAllBytes(new File(AppPathUtils.getInstance().getImagePortraitCacheDir(), "zhaoliu-zhaoliu.png").toPath()));
    }

    /**
     * The main screen closes right after login, before the portrait and the apps tab's
     * banner images have arrived; they arrive later without crashing the app.
     */
    @Test
    public void downloadsEndingAfterMainScreenClosed() throws Exception {
        // The login is submitted without building MainActivity, so the scheduler hook below is in
        // place before the main screen starts any download.
        Intent intent = submitLogin("zhaoliu", "zhaoliu123");
        // the downloads' results wait here until released, as on a slow network
        TestScheduler network = new TestScheduler();
        // Every computation scheduler RxJava asks for becomes the TestScheduler, so work scheduled
        // there runs only when triggerActions is called.
        RxJavaHooks.setOnComputationScheduler(scheduler -> network);
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
            File portrait = new File(AppPathUtils.getInstance().getImagePortraitCacheDir(), "zhaoliu-zhaoliu.png");
            long size = new File("stubs/server/files/portrait_zhaoliu.png").length();
            // The file reaches its served size before the screen is destroyed, so only the
            // delivery of results is still pending.
            waitUntil("portrait downloaded", () -> portrait.length() == size);
            main.pause().stop().destroy();
            // From here on, exceptions reaching this thread's uncaught handler are collected by
            // their cause instead of failing the test at once.
            Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e.getCause()));
            // Twenty rounds of releasing actions and idling give chained steps a turn each,
            // whether they hop between the held scheduler and the main looper or not.
            for (int i = 0; i < 20; i++) {
                network.triggerActions();
                idle(50);
            }
        } finally {
            // Restored in finally so that later tests get the normal handler and schedulers, even
            // if a wait timed out.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            RxJavaHooks.setOnComputationScheduler(null);
        }
        assertEquals("[]", crashes.toString());
    }

    /** Changing the portrait (孙七, no portrait yet): portrait → picker with crop → multipart upload kept by the server → shown on 我的. */
    @Test
    public void changePortrait() throws Exception {
        // The picker needs the storage permission and mounted external storage to list pictures.
        // Exactly one picture is written, so the grid shows one cell.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writePicture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png"));
        MainActivity main = login("sunqi", "sunqi123");
        ImageView avatar = (ImageView) main.findViewById(R.id.tv_circle_name);
        // This account has no portrait yet, so nothing is drawn before the change.
        assertNull(glideImage(avatar));
        PortraitSettingActivity portrait = meRow(main, R.id.tv_circle_name, PortraitSettingActivity.class);
        portrait.findViewById(R.id.ln_choose_portrait).performClick();
        ImageGridActivity gallery = started(ImageGridActivity.class);
        GridView cells = views(gallery.findViewById(android.R.id.content), GridView.class).get(0);
        waitUntil("pictures listed", () -> cells.getAdapter().getCount() == 1);
        cells.performItemClick(null, 0, 0);
        // The finish button is found by its label among all buttons on the gallery screen.
        for (Button button : views(gallery.findViewById(android.R.id.content), Button.class)) {
            if ("完成".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        // The gallery's result is handed to the portrait screen by hand, and that is what starts
        // the upload.
        shadowOf(portrait).receiveResult(gallery.getIntent(), ImagePicker.RESULT_CODE_ITEMS, shadowOf(gallery).getResultIntent());
        waitUntil("uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        File cropped = new File(((ArrayList<ImageItem>) shadowOf(gallery).getResultIntent()
                .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).get(0).path);
        // The server's copy of this person's photo must have the cropped file's length, which
        // shows the multipart upload was kept whole.
        assertEquals(cropped.length(), new URL("http://127.0.0.1:18080/base/personSetup/download?id=ps2001"
                + "&dataField=photoData&nameField=photoName").openConnection().getContentLengthLong());

        // Back finishes the portrait screen with its result, which is then passed to the main
        // screen so that it draws the new avatar.
        portrait.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(main).receiveResult(portrait.getIntent(), shadowOf(portrait).getResultCode(), shadowOf(portrait).getResultIntent());
        waitUntil("new portrait drawn", () -> glideImage(avatar) != null);
    }

    /** Log out from 我的 and from the system settings: push alias deleted, chat closed, login screen. */
    @Test
    public void logoutFromMeAndSettings() throws Exception {
        // The alias is read from these preferences; each round logs in afresh with the chat
        // connection started.
        SharedPreferences push = app.getSharedPreferences("jpush_standin", 0);
        // The first round logs out from the 我的 tab itself, the second from the system settings
        // screen.
        for (boolean fromMe : new boolean[]{true, false}) {
            MainActivity main = chatLogin("zhangsan", "zhangsan123");
            waitUntil("alias set", () -> "zhangsan".equals(push.getString("alias", null)));
            // The connection object is held so that its disconnect can still be checked after the
            // manager's reference is cleared.
            XMPPConnection chat = XmppManger.getInstance(app).getConnection();
            tab(main, 4);
            Activity screen = fromMe ? main : meRow(main, R.id.system_setting, SystemSettingActivity.class);
            screen.findViewById(R.id.bt_login_out).performClick();
            waitStarted(LoginActivity.class);
            idle(50); // lets ButterKnife's click debounce (a static flag) reset
            assertTrue(screen.isFinishing());
            assertNull(XmppManger.getInstance(app).getConnection());
            assertFalse(chat.isConnected());
            assertFalse(push.contains("alias"));
        }
    }
}
