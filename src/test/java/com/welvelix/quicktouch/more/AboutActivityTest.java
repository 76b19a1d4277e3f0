/*
 * Drives the about screen and checks four things: the version text, the two list rows that start a
 * mail intent and a homepage view, a tap on the header that opens the what's-new dialog, and a
 * long press on the header that toggles logging. One test runs these steps in order on a single
 * activity. It reads started intents from the shadow application's queue and toasts from
 * ShadowToast.
 */
package com.welvelix.quicktouch.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welvelix.common.AppBuildInfo;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Test
    public void versionItemsHeaderTapAndLongPress() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text is the string resource, then " 1.0", then the build suffix, joined
        // with no other separator.
        assertEquals(app.getString(R.string.text_version) + " 1.0" + AppBuildInfo.getVersionSuffix(),
                ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        // The rows inside tlv_about are found by the view ids 0 and 1, so the list must give its
        // rows those ids in display order.
        activity.findViewById(R.id.tlv_about).findViewById(0).performClick();
        // The intent that is actually started is a wrapper, and the send intent under test sits in
        // its EXTRA_INTENT extra.
        Intent mail = shadowApp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.tlv_about).findViewById(1).performClick();
        Intent home = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        assertEquals("http://www.homepage.example", home.getDataString());

        activity.findViewById(R.id.ll_about).performClick();
        // The click only queues the fragment transaction, so the main looper must be idled before
        // the tag lookup can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("what's new"));

        // Each long press flips the stored log flag, and the toast names the new state. The second
        // press proves it toggles rather than only setting the flag.
        activity.findViewById(R.id.ll_about).performLongClick();
        assertTrue(QuickTouchPrefs.getLogEnabled(app));
        assertEquals("Log enabled", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_about).performLongClick();
        assertFalse(QuickTouchPrefs.getLogEnabled(app));
        assertEquals("Log disabled", ShadowToast.getTextOfLatestToast());
    }
}
