/*
 * Runs the app as a launcher tap would and records where it settles. The first activity comes from
 * the manifest's launch intent. Every activity the app then starts is opened in turn, until a full
 * second passes with no new start. The last screen opened is written out as a text list and as a
 * picture.
 */
package com.android.ohzb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The start command (see README): starts the app in Robolectric from its launcher activity, with
 * the stand-in servers, follows it to the first screen that waits for the user, and writes that
 * screen's texts and a PNG of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = AppHost.boot();
        // The manifest's launcher entry picks the first activity, so this run follows any change
        // to it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = AppHost.launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        Activity screen = launcher;
        // The launcher shows the splash, then hands over to the next screen.
        AppHost.pump(3000);
        Activity next;
        // Each opened screen gets one second; the loop ends after the first second in which
        // nothing new was started, leaving screen as the last one opened.
        while ((next = AppHost.openStarted()) != null) {
            screen = next;
            AppHost.pump(1000);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        List<String> texts = AppHost.shown(screen);
        String report = "screen: " + screen.getClass().getName() + "\n" + String.join("\n", texts) + "\n";
        Files.write(new File(dir, "screen.txt").toPath(), report.getBytes(StandardCharsets.UTF_8));
        screenshot(screen, new File(dir, "screen.png"));
        System.out.println(report);
    }

    /** Draws the activity's window into a PNG file. */
    private static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has zero size, so a 480 by 800 pixel picture is drawn
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
