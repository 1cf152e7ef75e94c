/*
 * Starts the stub servers and boots the app under Robolectric, then follows it from the manifest's
 * launcher activity to whatever screen that activity starts next. For each screen it prints the
 * visible view tree and saves a PNG. launch() drives the sequence. idle() advances the main looper
 * in step with real time so timers driven by the wall clock can fire. activityClass() turns a
 * recorded intent back into a class Robolectric can build, and show() with dump() produces the
 * output. Screenshots go to the folder named by the launch.dir system property, or to target when
 * it is unset.
 */
package com.solvimex.emoa;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServers;

/**
 * The start command: starts the servers (stubserver.StubServers), then launches the app under
 * Robolectric as Android does: the manifest's Application, then its launcher activity (the
 * splash). It lets the splash count down until it starts the next screen (the login screen),
 * builds that one too, prints the visible views of both with ids and texts, and writes
 * target/launch-splash.png and target/launch.png. Not matched by surefire's default includes;
 * run it with
 * <pre>   mvn -q test -Dtest=AppLauncher</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /** The splash counts down in real time (RxJava's interval), a few seconds. */
    private static final long NEXT_SCREEN_TIMEOUT_MS = 30000;

    @Test
    public void launch() throws Exception {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved through the package manager, the same lookup a home
        // screen makes, so no activity class is named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        System.out.println("application: " + app.getClass().getName());

        // setup() runs create, start, postCreate, resume and visible. So the splash is laid out,
        // and its countdown is scheduled, before its screenshot is taken.
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        show(splash, new File(System.getProperty("launch.dir", "target"), "launch-splash.png"));

        Intent next = null;
        // getNextStartedActivity() pops the intent the splash recorded with startActivity and
        // returns null until then. With a 30000 ms deadline and rounds of about 100 ms, the loop
        // runs roughly 300 times before the assertion fails.
        long deadline = System.currentTimeMillis() + NEXT_SCREEN_TIMEOUT_MS;
        while (next == null && System.currentTimeMillis() < deadline) {
            idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash started no other screen within " + NEXT_SCREEN_TIMEOUT_MS + " ms", next);

        // The second screen is built from the recorded intent so that its extras reach it. The
        // extra second of idling lets its first background loads post results before it is drawn.
        Activity second = Robolectric.buildActivity(activityClass(next), next).setup().get();
        idle(1000);
        show(second, new File(System.getProperty("launch.dir", "target"), "launch.png"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component on the intent; if getComponent() is null this throws
        // NullPointerException.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper for about ms of real time, moving Robolectric's clock along with it. */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each round moves the looper's clock 50 ms and then sleeps 50 ms, keeping the
            // simulated clock about level with the wall clock. A 100 ms call therefore makes about
            // two rounds.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // A final idle() runs whatever background threads posted for the current instant during
        // the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        dump(root, "  ");
        // The size comes from the configured qualifiers: 360x640 dp at xhdpi is 720x1280 px.
        // createBitmap rejects a zero width or height, so the view must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Prints the visible views: class, id, text (or hint) and size, indented by depth. */
    private static void dump(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            // Ids made in code have no resource entry, and the lookup then throws a
            // RuntimeException. In that case the raw integer is printed instead.
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = " \"" + t.getText() + "\"";
            // The hint is printed only for an empty field, where the user would see it in place of
            // text.
            if (t.getText().length() == 0 && t.getHint() != null) {
                text += " (hint \"" + t.getHint() + "\")";
            }
        }
        System.out.println(indent + v.getClass().getName() + id + text + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level adds two spaces, so the decor view's children print at four.
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
