/*
 * Launch smoke run under Robolectric with native graphics. It sets up StartActivity and alternates
 * main-looper idling with short sleeps until the AsyncTask pool stays empty. It then reports which
 * fragments and which next activity resulted, and renders the window's decor view into a bitmap.
 */
package com.renlador.confinedspaces;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.renlador.confinedspaces.view.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host here, Robolectric: builds the launcher activity, runs it until the
 * main looper and the background tasks are idle, prints the fragment shown and writes a PNG of the
 * screen (target/screen.png). Needs the server replacement of stubs/server running (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // idle counts quiet rounds in a row and resets to 0 whenever a task is running or queued.
        // The loop stops after 10 quiet rounds, at least about half a second of 50 ms sleeps, or
        // after 400 rounds, about 20 seconds, whichever comes first.
        for (int idle = 0, i = 0; idle < 10 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idle + 1 : 0;
            Thread.sleep(50);
        }
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            System.out.println("Fragment shown: " + fragment.getClass().getSimpleName());
        }
        // Null when the start screen stayed in place and launched no other activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Activity started: " + next.getComponent().getClassName());
        }
        View root = activity.getWindow().getDecorView();
        // Measured and laid out explicitly at exactly 720 by 1280, so the view's size is known and
        // matches the bitmap it draws into.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
