/*
 * Holds display data for one package's usage: times, icon, and a label looked up once through the
 * application's PackageManager when the object is built.
 */
package com.live.real.time.manager.model.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.live.real.time.manager.Application;

public class AppUsage {

    private String packageName;
    private long time;
    private long timeDiff;
    private Drawable icon;
    private String name;

    public AppUsage(String packageName, long time, long timeDiff, Drawable icon) {
        this.packageName = packageName;
        this.time = time;
        this.timeDiff = timeDiff;
        this.icon = icon;
        // Runs last because the lookup reads packageName, which must already be set.
        this.name = getAppName();
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTime() {
        return time;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    private String getAppName() {

        PackageManager pm = Application.getAppInstance().getPackageManager();
        ApplicationInfo ai;

        try {
            ai = pm.getApplicationInfo(packageName,0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found leaves ai null, and the label falls back to
            // "(unknown)".
            ai = null;
        }

        // getApplicationLabel returns a CharSequence, which may be styled, hence toString.
        return ((ai != null) ? pm.getApplicationLabel(ai) : "(unknown)").toString();
    }
}
