/*
 * Robolectric tests of how the main activity starts. With usage events it shows a splash and, two
 * seconds later, the stats pager with no dialog. With none it asks for usage access in a dialog
 * whose OK opens the system usage access settings for result, and the pager appears once that
 * result arrives with events present.
 */
package com.live.real.time.manager.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.live.real.time.manager.Phone;
import com.live.real.time.manager.presenter.DateUtils;
import com.time.manager.live.real.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Read once per test, so every session time lies a fixed distance before the same instant.
     */
    private final long now = System.currentTimeMillis();

    @Test
    public void startsOnTheSplashAndOpensTheStatsScreenWithUsageEvents() throws Exception {
        // One ten-minute session from 30 to 20 minutes ago; with an event present the access
        // dialog doesn't appear.
        Phone.use("org.example.chat", now - 30 * DateUtils.MILLIS_IN_MINUTE, now - 20 * DateUtils.MILLIS_IN_MINUTE);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup the container holds a single child, the splash, so the pager is
        // absent.
        assertEquals(1, activity.container.getChildCount());
        assertNull(activity.findViewById(R.id.pager));

        Phone.settle(Duration.ofSeconds(2));
        assertNotNull(activity.findViewById(R.id.pager));
        assertEquals("Today", ((TextView) activity.findViewById(R.id.date_title)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutUsageEventsAsksForUsageAccessAndOpensTheStatsScreenOnReturn() throws Exception {
        // Launch already settles two seconds, so the dialog is up when it returns.
        Activity activity = Phone.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_request),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertNull(activity.findViewById(R.id.pager));

        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        // The session is added before the result with request code 1 is delivered, so the activity
        // finds events on return.
        Phone.use("org.example.chat", now - 30 * DateUtils.MILLIS_IN_MINUTE, now - 20 * DateUtils.MILLIS_IN_MINUTE);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        Phone.settle();
        assertNotNull(activity.findViewById(R.id.pager));
    }
}
