/*
 * Runs the app's startup as a single JUnit test under Robolectric, either from a test runner or
 * through main, which passes an optional PNG path to the test in the start.png system property.
 * The test follows the chain of activity starts from the launch intent and picks the last activity
 * not finishing. It hands that activity to save, which draws its decor view, and any showing
 * dialog centred over a dimmed backdrop, into one bitmap, writes it as PNG and prints the visible
 * texts that collectTexts gathers. The cloud fixture is started first and stopped in finally, so
 * it stops even when the test fails.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudFixture;
import stubs.cloud.CloudStandIn;

import stubs.sync.ShadowSyncFramework;

/**
 * Starts the program in its host, Robolectric: the Application from the manifest, then the
 * manifest's launcher activity, then every activity that the started ones start in turn. It saves
 * a PNG of the screen it reaches (the last started activity still open, with its dialog if one
 * shows) and prints the texts on it. The cloud stand-in (stubs/cloud) serves the app meanwhile.
 *
 * Run: ./start.sh [png file]   (default target/start/screen.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowSyncFramework.class)
public class StartProgram {

    /**
     * The property has to be set before JUnitCore runs the test, because start() reads it only
     * when saving; with no argument the default path under target/start is used.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.png", args[0]);
        }
        // JUnitCore honours the class's @RunWith, so the Robolectric runner, the screen qualifiers
        // and the sync shadow apply here as they do under a build's test task.
        Result result = new JUnitCore().run(StartProgram.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed; the traces of any failures have already
        // gone to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        CloudStandIn cloud = CloudFixture.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The first activity is the one the manifest marks as launcher; if the package has
            // none, next is null, the loop never runs and the AssertionError below is thrown.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            List<Activity> started = new ArrayList<>();
            // Each step builds the activity that the previous steps asked for; the cap of 20 stops
            // a chain that never ends, such as two activities that start each other.
            for (int step = 0; next != null && step < 20; step++) {
                System.out.println("started: " + next.getComponent().getClassName());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and visible, so it has
                // a window with a decor view before it is drawn.
                started.add(Robolectric.buildActivity(type, next).setup().get());
                // Idling the main looper runs the work the new activity posted, so starts made
                // from posted tasks are recorded before the next intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                // Each call takes one recorded intent off the queue, so if an activity starts two,
                // the second one is followed on the next step.
                next = shadowOf(app).getNextStartedActivity();
            }
            Activity screen = null;
            // The last activity still open wins: if a launcher activity starts a main activity and
            // finishes itself, the main activity is the screen.
            for (Activity activity : started) {
                if (!activity.isFinishing()) {
                    screen = activity;
                }
            }
            if (screen == null) {
                throw new AssertionError("every started activity has finished");
            }
            System.out.println("screen: " + screen.getClass().getName());
            save(screen, new File(System.getProperty("start.png", "target/start/screen.png")));
        } finally {
            cloud.stop();
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at xhdpi, 2 px per dp, a full-screen
        // 360x640 dp window gives 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // The latest dialog is tracked across the whole app, not per activity; isShowing leaves
        // out one that was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // A black layer at 0x99 alpha, about 60 % opaque, dims the activity under the dialog.
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.save();
            // The offset is half of the size difference, for example (720 - 600) / 2 = 60 px from
            // the left; save and restore keep the translation from affecting later drawing.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
            texts.add("-- dialog --");
            collectTexts(dialogRoot, texts);
        }
        // The parent is taken from the absolute path, so a bare file name still has a directory to
        // create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        System.out.println("texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the views that show on the screen, in layout order. */
    private static void collectTexts(View view, List<String> texts) {
        // A view is skipped, with its whole subtree, when it or an ancestor is not visible or when
        // no part of it lies on screen, so clipped or scrolled-away text is left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank and whitespace-only texts are dropped, but a kept text is added untrimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString());
            }
        }
        // Children are visited depth first in index order, which is tree order and not always
        // top-to-bottom order on the screen.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
