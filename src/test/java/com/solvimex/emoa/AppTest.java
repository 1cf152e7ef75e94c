/*
 * Gives the job tests a shared harness. Before each test it starts the stub servers, takes
 * Robolectric's new Application, and resets the app's static singletons, caches and constants that
 * would otherwise carry one test's login, downloads and chat state into the next. idle(),
 * waitUntil() and waitStarted() pump the main looper against real time so background threads can
 * deliver their results. login(), tab(), meRow() and started() walk through screens by clicking
 * real views. peer() and send() add chat users outside the app whose received messages collect in
 * inbox, and the @After methods disconnect them and wait out a library thread.
 */
package com.solvimex.emoa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.download.filedownlibrary.DownloadHelper;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.XmppManger;
import com.tencent.smtt.sdk.TbsDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServers;

/**
 * Base of the job tests: the stub servers run, each test starts as a fresh process of the app
 * (Robolectric makes a new Application; the static state an earlier test left is cleared here),
 * and helpers let the main looper run while the app works in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Set in freshProcess() to the Application instance Robolectric created for this test.
     */
    protected Application app;
    /** The peer users' Smack clients of this test (closed after it) and the messages they received. */
    private final List<XMPPTCPConnection> peers = new ArrayList<>();
    /**
     * Smack adds to this list on its own threads while the test thread reads it, hence the
     * copy-on-write list.
     */
    protected final List<Message> inbox = new CopyOnWriteArrayList<>();

    @Before
    public void freshProcess() throws Exception {
        StubServers.start();
        app = RuntimeEnvironment.getApplication();
        // The old manager's connection is cleaned up before its reference is dropped. Then the
        // private static instance field is nulled, so the next getInstance(app) builds a manager
        // for this test's Application.
        XmppManger.getInstance(app).cleanupConnection();
        Field instance = XmppManger.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Group ids saved by an earlier test would otherwise remain in the chat manager's set.
        AaChatManager.getInstance().getSaveCrowdIDS().clear();
        SolvimexHttpClient.cookieJar.clear();
        Injection.reloadUrl();
        // These static constants hold the signed-in user, session cookie, account, open chat and
        // selections; resetting them makes each test start signed out.
        AppConstants.userInfo = null;
        AppConstants.COOKIE = "";
        AppConstants.account = "";
        AppConstants.currentChatId = "";
        AppConstants.selectGroupUser.clear();
        AppConstants.mOrgData.clear();
        AppConstants.currentDownLoad.clear();
        // the download list and tasks, and FileProvider's roots (folders) of an earlier test's app
        Field downloads = DownloadHelper.class.getDeclaredField("sInstance");
        downloads.setAccessible(true);
        downloads.set(null, null);
        // sCache is FileProvider's static map of path strategies per authority. Clearing it makes
        // the next lookup read the paths again against this test's Application.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // ButterKnife blocks clicks until the looper runs after the last one, and a test may end
        // before it does
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Setting enabled to true does what the pending re-enable would have done, so the next
        // test's first click is not dropped.
        debounce.set(null, true);
    }

    /** Runs the main looper for about ms milliseconds of real time, letting background work post. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each round moves the looper's clock 50 ms but sleeps only 20 ms, so simulated time
            // runs ahead of real time. idle(0) still makes one round because the check comes after
            // the body.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The condition is checked before any idling, so one that already holds returns at once.
        // Otherwise it is rechecked after each round of about 50 ms, and fail() throws
        // AssertionError once 20 s of real time have passed.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** Waits until the app starts an activity of the given class and returns its intent. */
    public Intent waitStarted(Class<?> cls) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            // Intents are popped from Robolectric's queue of started activities. Ones for other
            // classes are discarded here, so a later wait for them will not find them.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            idle(50);
        }
        fail(cls.getSimpleName() + " was not started");
        // fail() always throws; this return only satisfies the compiler.
        return null;
    }

    /** Logs in through the login screen, as a user does; returns the intent of the main screen it starts. */
    public Intent submitLogin(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_private)).setChecked(true);
        // The click only starts the login; the request finishes in the background. Its outcome is
        // therefore awaited through waitStarted, which keeps the looper running meanwhile.
        login.findViewById(R.id.btn_login).performClick();
        return waitStarted(MainActivity.class);
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    public MainActivity login(String account, String password) throws Exception {
        Intent main = submitLogin(account, password);
        // The main screen is built only after this check, and from the same intent, so its extras
        // arrive as they would on a device.
        assertNotNull(AppConstants.userInfo);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Logs in and waits until the app's chat connection is up. */
    public MainActivity chatLogin(String account, String password) throws Exception {
        MainActivity main = login(account, password);
        // Both conditions are read from the current singleton on each check. A connection that is
        // non-null may still be logging in, so isAuthenticated() decides.
        waitUntil("chat login", () -> XmppManger.getInstance(app).getConnection() != null
                && XmppManger.getInstance(app).getConnection().isAuthenticated());
        return main;
    }

    /** Builds the screen of the class the app starts, as Android does. */
    public <T extends Activity> T started(Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, waitStarted(cls)).setup().get();
    }

    /** Taps tab i of the main screen (0 消息 … 4 我的). */
    public static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(i).performClick();
    }

    /** Opens the 我的 tab, taps the row and returns the screen the row starts. */
    public <T extends Activity> T meRow(MainActivity main, int row, Class<T> screen) throws Exception {
        tab(main, 4);
        // The row id is looked up only after tab 4 has been tapped to show that tab's page.
        main.findViewById(row).performClick();
        return started(screen);
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Returns the first match in the support manager's current list, including subclasses.
        // When nothing matches it fails with AssertionError instead of returning null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    public SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A click; then the main looper runs, which lets ButterKnife take the next click (its debounce is static). */
    public static void click(View view) {
        view.performClick();
        idle(0);
    }

    /** Taps row or cell position of a list or grid. */
    public static void tap(AdapterView<?> list, int position) {
        // The row view is made fresh from the adapter, not taken from the list, so positions that
        // are not laid out can be tapped. The position also serves as the id argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(50);
    }

    /** The views of the class under root, depth first. */
    public static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        // The root itself is included when it matches, and matches nested inside a matched view
        // are still collected.
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), cls));
        }
        return found;
    }

    /** What the X5 WebView view (a web fragment's view) has loaded, through its inner Android WebView. */
    public static ShadowWebView webPage(View x5) {
        // getView() returns the wrapped platform WebView, whose shadow records the URLs loaded
        // into it.
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getView());
    }

    /** The number of to-dos the server finds for the session the app sends. */
    public static int todos() {
        // Goes through the app's own HTTP client, so the session cookie the app holds is sent. The
        // call asks for page 1 of 10 in descending order. toBlocking().first() waits on the
        // calling thread, and the total comes from the page info rather than the page size.
        return Injection.provideHttpClient().createApiService(SolvimexService.class)
                .getlistData(1, 10, "desc", "workflow.wfTaskItem.myTodo").toBlocking().first().getResult().getPageInfo().getTotal();
    }

    /** A viewer app on the device that opens any file or link (ACTION_VIEW). */
    public void installViewer() throws Exception {
        // Registered only in the shadow package manager. The filter accepts content, file and http
        // data of any MIME type, so an ACTION_VIEW intent from the app resolves to this activity.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataScheme("file");
        filter.addDataScheme("http");
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** Waits until the app opens a file in another app and returns that intent. */
    public Intent waitOpened() throws Exception {
        // A one-element array lets the lambda hand the intent back, because captured locals must
        // be effectively final. Started intents that are not ACTION_VIEW are popped and lost.
        final Intent[] opened = new Intent[1];
        waitUntil("a file opened", () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    opened[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return opened[0];
    }

    /** A small PNG picture at file, as a camera or the gallery leaves one. */
    public static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 64x48 ARGB bitmap as PNG, replacing any existing file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The bytes a GET of url answers. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Another user's own Smack client, logged in with personSetupId/personSetupId; what it receives goes to inbox. */
    public XMPPTCPConnection peer(String id) throws Exception {
        // Connects to the local chat server without TLS. The peer logs in below with its id as
        // both user name and password, and peer as its resource.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "emoa.test");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPTCPConnection peer = new XMPPTCPConnection(config);
        // The listener is added before connect and login, so a message that arrives right after
        // login is not missed. The filter lets only Message packets reach the cast.
        peer.addPacketListener(packet -> inbox.add((Message) packet), new PacketTypeFilter(Message.class));
        peer.connect();
        peer.login(id, id, "peer");
        // Kept so closePeers() can disconnect it after the test.
        peers.add(peer);
        return peer;
    }

    @After
    public void closePeers() throws Exception {
        for (XMPPTCPConnection peer : peers) {
            peer.disconnect();
        }
    }

    /**
     * X5's download thread outlives the test. Its work (which commits X5's preferences) ends here,
     * before Robolectric drops the preferences' pending writes: a commit caught by that waits for
     * ever, holding the lock that the next test's X5 init needs.
     */
    @After
    public void settleX5() throws Exception {
        HandlerThread x5 = TbsDownloader.getsTbsHandlerThread();
        Looper looper = x5 == null ? null : x5.getLooper();
        // With no thread or no looper there is nothing queued to wait for.
        if (looper != null) {
            CountDownLatch done = new CountDownLatch(1);
            // The posted countDown runs only after every message queued on that looper before it,
            // so the latch opens once that earlier work has finished. After 20 s the wait gives up
            // without failing the test.
            new Handler(looper).post(done::countDown);
            done.await(20, TimeUnit.SECONDS);
        }
    }

    /** The peer sends the app's user zhangsan (ps1001) a one-to-one message with this body. */
    public static void send(XMPPTCPConnection peer, String body) throws Exception {
        // Addressed to the app user's chat address with type chat, which makes it a one-to-one
        // message.
        Message message = new Message("ps1001@emoa.test", Message.Type.chat);
        message.setBody(body);
        peer.sendPacket(message);
    }

    /** The peer sends zhangsan content of a type, boxed as xmpp/MessageParser boxes it. */
    public static void say(XMPPTCPConnection peer, String name, String content, String type) throws Exception {
        // The body is what MessageParser.boxMsg returns for name, content and type, sent as an
        // ordinary chat message.
        send(peer, MessageParser.boxMsg(name, content, type));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored for callers that check it; the idle loop itself keeps
            // going.
            Thread.currentThread().interrupt();
        }
    }
}
