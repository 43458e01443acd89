// The start command (README, "Starting the program"): runs the program under Robolectric, its host
// here, as a user starts it. Its runner starts the feed server; Robolectric creates the Application that
// the manifest names; it launches the launcher activity (with the link of -Dlink=yc://... as a deep link
// when one is given), follows the screens the app itself starts, then prints the screen that shows
// (class, title, visible texts, with its popups and dialogs) and saves a PNG of it to
// target/start/screen.png. With -Dtap=TEXT it first taps the view showing TEXT, as a user would (Skip
// on the first start's onboarding); -Dtap='TEXT|TEXT' taps one after the other. It does none of the
// app's own work.
// Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dlink=yc://...] [-Dtap=Skip]
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

    @Test
    public void start() throws Exception {
        Activity shown = launch(System.getProperty("link", ""), System.getProperty("tap", ""));
        System.out.println(describe(shown));
        File png = new File("target/start/screen.png");
        save(shown, png);
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * Launches the launcher activity (with the link as a VIEW intent) and each screen it starts in
     * turn; then, for each text that tap names ('|' between), taps the view showing it (the topmost
     * window first) as a user would (the touch goes to the clickable view holding the text), and
     * when the screen then closes, goes back to the one below it with its result.
     */
    public static Activity launch(String link, String tap) {
        List<Activity> stack = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();
        stack.add(launchLauncher(link));
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(stack.get(stack.size() - 1)).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            intents.add(next);
            stack.add(Robolectric.buildActivity(classOf(next), next).setup().get());
            settle();
        }
        Activity shown = stack.get(stack.size() - 1);
        for (String text : tap.isEmpty() ? new String[0] : tap.split("\\|")) {
            View target = null;
            List<View> windows = windows(shown);
            for (int i = windows.size() - 1; i >= 0 && target == null; i--) target = viewWithText(windows.get(i), text);
            if (target == null) break;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            settle();
            if (shown.isFinishing() && stack.size() > 1) {
                Activity below = stack.get(stack.size() - 2);
                shadowOf(below).receiveResult(intents.get(intents.size() - 1), shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
                settle();
                shown = below;
            }
        }
        return shown;
    }

    /** The activity's window and the windows shown over it (its popups and dialogs), bottom to top. */
    public static List<View> windows(Activity activity) {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        int own = all.indexOf(activity.getWindow().getDecorView());
        if (own < 0) return List.of(activity.getWindow().getDecorView());
        List<View> windows = new ArrayList<>(List.of(all.get(own)));
        for (View window : all.subList(own + 1, all.size())) {
            // Another activity's window (one that has finished over it) is not this screen's.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) windows.add(window);
        }
        return windows;
    }

    private static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Launches the activity the manifest names as launcher, as the home screen's icon does, with the link as a deep link. */
    public static Activity launchLauncher(String link) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (link != null && !link.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Lets the app's time pass (10 s of the main looper's clock, past the splash) while its
     * background work fetches from the feed server, so that the feed answers are handled.
     */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen's class, title and the texts that show on it and its popups and dialogs. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("Screen: ").append(activity.getClass().getName()).append('\n');
        out.append("Title: ").append(activity.getTitle()).append('\n');
        for (View window : windows(activity)) {
            for (String text : visibleTexts(window)) {
                out.append("  ").append(text).append('\n');
            }
        }
        return out.toString();
    }

    /** The texts that show; the window draws a frame first, as a device does, which moves a scroll or a page change on. */
    public static List<String> visibleTexts(View root) {
        frame(root);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** A text counts when its view shows on the window with a size: not hidden, not clipped to nothing, not off the window. */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The colour the window draws at the point (x, y) of the view. */
    public static int drawnPixel(View view, int x, int y) {
        Bitmap bitmap = frame(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return bitmap.getPixel(at[0] + x, at[1] + y);
    }

    /** One frame of the view's window, drawn as the device draws it. */
    public static Bitmap frame(View view) {
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper();
        return bitmap;
    }

    /** The screen's frame with the windows shown over it drawn in place. */
    private static void save(Activity activity, File png) throws Exception {
        Bitmap bitmap = frame(activity.getWindow().getDecorView());
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows(activity);
        for (View window : windows.subList(1, windows.size())) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
