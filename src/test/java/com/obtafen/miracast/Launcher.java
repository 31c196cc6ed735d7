package com.obtafen.miracast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

// The start: does Android's part under Robolectric. It starts the manifest's launcher activity with the
// MAIN/LAUNCHER intent, runs the looper until its create and resume have run, prints the texts on the
// screen and saves the window as target/screen.png. The README's start command runs it; tests don't.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        // Sends Android log output to the console, so the B4A log lines are printed.
        ShadowLog.stream = System.out;
        View window = launch(launchIntent()).get().getWindow().getDecorView();
        System.out.println("== The screen's texts:");
        printTexts(window);
        // createBitmap throws IllegalArgumentException if the window has zero width or height.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must exist or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Saved target/screen.png");
    }

    static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when no activity has MAIN/LAUNCHER, and then start fails with a
        // NullPointerException.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    // Starts the app in a new process: main's process globals start afresh.
    static ActivityController<main> launch(Intent intent) throws Exception {
        // Clearing main's process state makes its process globals run again, as in a new process.
        // Without this, a later launch in the same JVM would reuse the previous launch's state.
        main.processBA = null;
        main.isFirst = true;
        ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
        return start(intent);
    }

    // Starts the activity in the running process.
    @SuppressWarnings("unchecked")
    static ActivityController<main> start(Intent intent) throws Exception {
        // The cast is unchecked, so a launcher activity other than main would fail only where the
        // result is used as main.
        Class<main> activity = (Class<main>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and makes the activity visible.
        ActivityController<main> controller = Robolectric.buildActivity(activity, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Advances the clock 100 ms and runs the tasks due by then, such as events posted by
        // raiseEventFromUI. Tasks delayed longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so their labels print as well. Hidden and empty views are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
