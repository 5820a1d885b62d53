package com.live.real.time.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The phone's part under Robolectric: the usage history the system keeps, the installed apps and
 * the main thread, as a user's phone has them.
 */
public final class Phone {
    private Phone() {}

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Adds a usage event at the given time and installs its package. */
    public static void event(String packageName, long time, int type) {
        install(packageName);
        UsageStatsManager manager = (UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addEvent(packageName, time, type);
    }

    /** Adds a foreground and a background event: one app session from start to end. */
    public static void use(String packageName, long start, long end) {
        event(packageName, start, UsageEvents.Event.MOVE_TO_FOREGROUND);
        event(packageName, end, UsageEvents.Event.MOVE_TO_BACKGROUND);
    }

    /**
     * Installs a package labelled with the last part of its name, styled as labels may be, with an
     * icon of its own colour.
     */
    public static void install(String packageName) {
        String last = packageName.substring(packageName.lastIndexOf('.') + 1);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = new SpannableString(Character.toUpperCase(last.charAt(0)) + last.substring(1));
        shadowOf(context().getPackageManager()).installPackage(info);
        float[] hsv = {Math.abs(packageName.hashCode()) % 360, 0.6f, 0.9f};
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.HSVToColor(hsv)));
    }

    /** Rx tasks scheduled and not yet run, on any thread. */
    private static final AtomicInteger PENDING = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> {
            PENDING.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            };
        });
    }

    /** Runs the main thread for the given time, then until background work has posted its results. */
    public static void settle(Duration duration) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (PENDING.get() > 0 && System.nanoTime() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void settle() throws InterruptedException {
        settle(Duration.ZERO);
    }

    /** The activity that launch started, to leave, come back to or turn. */
    public static ActivityController<? extends Activity> launched;

    /** Launches the manifest's launcher activity and runs the main thread past the splash. */
    public static Activity launch() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Work an earlier test's phone left on its main thread never runs.
        PENDING.set(0);
        launched = Robolectric.buildActivity(launcher, launch).setup().visible();
        settle(Duration.ofSeconds(2));
        return launched.get();
    }

    /** The texts of the shown text views under root, in layout order, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out, false);
        return out.toString();
    }

    /** The texts of the text views under root that lie on the screen, one a line. */
    public static String screenTexts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out, true);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, onScreen);
            }
        }
    }
}
