/*
 * Walks the launch chain: each intent is turned into its activity class, that activity is built
 * through its lifecycle and the main looper is run, the screen is drawn to a PNG, and the activity
 * is then asked which activity it started. The loop ends when nothing was started or after ten
 * screens, which also bounds it if screens start one another in a cycle. Idling the looper both
 * before the snapshot and before asking for the next intent lets posted and delayed work run
 * first.
 */
package com.symedor.mobx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its launcher does (README: "Start the app"): the launcher activity of the
 * manifest, with the storage permissions granted, followed screen by screen until one opens no
 * other. Each screen it reaches is written to target/screens as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Null when the manifest has no launcher activity, in which case the loop body never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null && screen <= 10; screen++) {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen number prefix keeps the files in the order they were visited.
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            snapshot(activity, png);
            System.out.println("Reached " + type.getName() + ": " + png);
            // Twenty simulated seconds let delayed navigation, such as a timed hand-off, fire
            // before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Measures and lays out the decor view at a fixed 480x800 so every PNG has the same size, then
     * draws it into an ARGB bitmap and writes it as a lossless PNG.
     */
    private static void snapshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
