package com.telvalix.shrmt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.ui.main.RmShSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone does and shows what the user sees: the server stand-in on its default
 * port (the app's api_base_url), then RmShSplashActivity from the launcher through the app's
 * Application class; the privacy popup is accepted as a user would, the app goes on to
 * MainActivity and each of its four tabs is opened; then a second start shows the boot image.
 * Each screen's texts are printed and a PNG of it is written under target/screens/.
 * Not matched by surefire's default includes (name does not end in Test), so it only runs when
 * asked for (see README, "Start"):
 *   mvn -B test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartRun {

    @Test
    public void start() throws Exception {
        // The default port, since the app here keeps its api_base_url; the finally block stops it.
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), RmShSplashActivity.class);

            // first start: the privacy popup
            ActivityController<RmShSplashActivity> splashController = Robolectric.buildActivity(RmShSplashActivity.class, launcher).setup();
            Activity splash = splashController.get();
            // Gives the splash time to show the privacy popup.
            TestSupport.idleMainFor(500);
            shoot(splash, "1-splash-privacy.png");
            // The popup is a window of its own, so it is looked for across all windows, not in the
            // activity.
            View agree = findInWindows(R.id.tv_agree);
            System.out.println("tap: 同意");
            agree.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // the main screen asks for the phone state and the location: the user allows both
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("allow: phone state, location");
            // Granted before the main screen is created, so its permission checks pass without a
            // prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            splashController.pause().stop().destroy();
            ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
            MainActivity main = mainController.get();
            TestSupport.idleMainFor(4000);
            shoot(main, "2-main-home.png");
            String[] tabs = {"视听", "政务", "我的"};
            for (int i = 0; i < tabs.length; i++) {
                View tab = findTab(main, tabs[i]);
                System.out.println("tap: " + tabs[i]);
                tab.performClick();
                TestSupport.idleMainFor(3000);
                // Tabs are numbered 3 to 5, between the home shot (2) and the boot image (6).
                shoot(main, (i + 3) + "-main-tab-" + (i + 1) + ".png");
            }

            // back twice leaves the app
            for (int i = 0; i < 2; i++) {
                System.out.println("press: back");
                // Only the key-down event is dispatched.
                main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                shadowOf(Looper.getMainLooper()).idle();
                // While the screen is still open, the first back is expected to answer with a
                // toast.
                if (!main.isFinishing()) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("main screen finishing: " + main.isFinishing());
            mainController.pause().stop().destroy();

            // a later start: consent is stored, the boot image of this screen width shows
            System.out.println("start again");
            Activity splash2 = Robolectric.buildActivity(RmShSplashActivity.class, launcher).setup().get();
            // Long enough for the boot image to load and show.
            TestSupport.idleMainFor(4500);
            shoot(splash2, "6-splash-boot-image.png");
            View close = splash2.findViewById(R.id.btn_click_close);
            System.out.println("tap: " + ((TextView) close).getText());
            close.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next2 = shadowOf(splash2).getNextStartedActivity();
            // Null when the close button started no screen.
            System.out.println("opens: " + (next2 == null ? null : next2.getComponent().getShortClassName()));
        } finally {
            server.stop();
        }
    }

    /** Prints the visible texts of the activity and of the windows over it, and writes a PNG of them. */
    static void shoot(Activity activity, String name) throws Exception {
        // Pending layout and drawing run first, so the decor has its size.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The decor must have been laid out: a width or height of 0 makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        // the activity's popups and dialogs are windows of their own, drawn over it where they sit
        for (View root : windowRoots()) {
            // Skips the activity's own decor, hidden windows and windows never laid out.
            if (root == decor || !root.isShown() || root.getWidth() == 0) continue;
            // Only windows that belong to this activity are drawn over it.
            if (ActivityUtils.findActivity(root.getContext()) != activity) continue;
            Rect frame = new Rect();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim covers the whole shot, e.g. dimAmount 0.5 gives alpha 127.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            // A window with gravity is placed by it inside the shot, offset by lp.x and lp.y;
            // others at their place on the screen.
            if (lp.gravity != 0) {
                Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, b.getWidth(), b.getHeight()),
                        lp.x, lp.y, frame);
            } else {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                frame.set(at[0], at[1], at[0] + root.getWidth(), at[1] + root.getHeight());
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
            collectTexts(root, texts);
        }
        // The screens.dir property moves the output away from target/screens.
        File out = new File(System.getProperty("screens.dir", "target/screens"), name);
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.printf("== %s (%s): %s%n   wrote %s (%dx%d)%n", activity.getClass().getSimpleName(), name,
                texts, out.getAbsolutePath(), b.getWidth(), b.getHeight());
    }

    static View findInWindows(int id) {
        for (View root : windowRoots()) {
            // Hidden windows are skipped; the first shown window that has the id wins, oldest
            // first.
            View view = root.isShown() ? root.findViewById(id) : null;
            if (view != null) return view;
        }
        throw new AssertionError("no view " + id + " shows");
    }

    /** The bottom-bar tab of MainActivity whose title is title. */
    static View findTab(MainActivity main, String title) {
        // The tabs are the children of the first child of bottomMenutTab.
        ViewGroup container = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomMenutTab)).getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(container.getChildAt(i), texts);
            // A tab matches when the title is among its visible texts.
            if (texts.contains(title)) return container.getChildAt(i);
        }
        throw new AssertionError("no tab " + title);
    }

    /** The texts of the visible TextViews under view that show on the screen, in layout order. */
    static void collectTexts(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // a TextView counts when some of it is on the screen (not on a page scrolled away)
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            // Trimmed and joined to one line, so each text prints as one entry; blank texts are
            // skipped.
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /** The root views of every window the app has open (activities, popups, dialogs), oldest first. */
    @SuppressWarnings("unchecked")
    static List<View> windowRoots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            // mViews is a private field, read by reflection; it is copied, so windows opened or
            // closed later leave the returned list as it is.
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            // A lookup failure fails the run with its cause.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs this class without Maven.
     */
    public static void main(String[] args) {
        // same as the surefire argLine; must be set before Robolectric's runner is created
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        long t0 = System.nanoTime();
        Result r = JUnitCore.runClasses(StartRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.printf("%d run, %d failed, %d ms%n", r.getRunCount(), r.getFailureCount(),
                (System.nanoTime() - t0) / 1_000_000);
        // The exit code is 0 only when the run passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
