package com.live.real.time.manager;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.live.real.time.manager.presenter.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app on Robolectric: fills the usage history from an events file (-Devents=FILE, a
 * line each: minutes before now, package name, FOREGROUND or BACKGROUND), launches the manifest's
 * launcher activity, runs past the splash, prints the screen's texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        long now = System.currentTimeMillis();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("events", "stubs/usage-events.csv")))) {
            String[] field = line.split(",");
            if (field.length < 3 || line.startsWith("#")) continue;
            int type = field[2].trim().equals("FOREGROUND")
                    ? UsageEvents.Event.MOVE_TO_FOREGROUND : UsageEvents.Event.MOVE_TO_BACKGROUND;
            Phone.event(field[1].trim(), now - Long.parseLong(field[0].trim()) * DateUtils.MILLIS_IN_MINUTE, type);
        }

        Activity activity = Phone.launch();

        View screen = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Drawn first, so that the pager has scrolled to its page.
        System.out.println("---- screen ----\n" + Phone.screenTexts(screen) + "----------------");
        System.out.println("Screen image: target/start.png");
    }
}
