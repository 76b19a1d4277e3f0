/*
 * Drives the screen-lock toggle of QuickFunTogglesConfigActivity under Robolectric and checks that
 * each change reaches three places together: the stored preference, the device-admin description
 * on the screen, and the lock shortcut on the floating panel window that FloatTouchService has
 * added. Each test starts the panel service in startPanel first, so that panelLockShortcut has a
 * window to search. Admin grants and removals are simulated through the shadow
 * DevicePolicyManager, not a system screen. The main looper is drained after each step, so that
 * posted work has run before anything is asserted.
 */
package com.welvelix.quicktouch.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.welvelix.common.ResourceIds;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.service.FloatTouchService;
import com.welvelix.quicktouch.widget.HiddenTouchBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class QuickFunTogglesConfigActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The admin component is the receiver nested in the activity; it must match the extra in the
     * add-admin request and the component set active on the shadow.
     */
    private final ComponentName admin = new ComponentName(app, QuickFunTogglesConfigActivity.PolicyAdminReceiver.class);
    private DevicePolicyManager dpm;

    @Before
    public void startPanel() {
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // startCommand(0, 1) passes no flags and start id 1; a started panel is what
        // panelLockShortcut later searches for.
        Robolectric.buildService(FloatTouchService.class).create().startCommand(0, 1);
        idle();
    }

    private static void idle() {
        // In Robolectric's paused looper mode this runs every task already due on the main looper
        // without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Visibility of the lock-screen shortcut on the running panel. */
    private int panelLockShortcut() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Walks every view that has been added through the shadow window manager, in the order the
        // shadow returns them.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // HiddenTouchBar windows are skipped before the lookup, and the first other window
            // that holds the shortcut id is taken as the panel.
            View lock = v instanceof HiddenTouchBar ? null : v.findViewById(R.id.shortcut_lock_screen);
            if (lock != null) return lock.getVisibility();
        }
        // Failing here keeps a missing panel from looking like a shortcut visibility value.
        throw new AssertionError("no panel window");
    }

    @Test
    public void screenLockAsksForAdminAndAGrantTurnsItOnWithUninstallHelp() {
        QuickFunTogglesConfigActivity activity = Robolectric.buildActivity(QuickFunTogglesConfigActivity.class).setup().get();
        View toggle = activity.findViewById(ResourceIds.th_ll_toggle);
        toggle.performClick();
        // The click must have started the add-device-admin screen for a result; if nothing was
        // started this is null and the next line fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // A refused request leaves it off.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(QuickTouchPrefs.getToggleScreenLockEnabled(app));
        // A refusal shows no uninstall-help dialog.
        assertNull(ShadowDialog.getLatestDialog());

        toggle.performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        // The admin is made active on the shadow before RESULT_OK arrives, so any isAdminActive
        // check made while the result is handled already sees the grant.
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(QuickTouchPrefs.getToggleScreenLockEnabled(app));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_device_admin_description).getVisibility());
        // The cast fails the test if the latest dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_title_how_to_uninstall), shadowOf(dialog).getTitle());
        assertEquals(View.VISIBLE, panelLockShortcut());
    }

    @Test
    public void turningItOffRemovesTheAdmin() {
        // Starts from the granted state, with the preference on and the admin active before the
        // activity is built, so the description is already visible on create.
        QuickTouchPrefs.setToggleScreenLockEnabled(app, true);
        shadowOf(dpm).setActiveAdmin(admin);
        QuickFunTogglesConfigActivity activity = Robolectric.buildActivity(QuickFunTogglesConfigActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_device_admin_description).getVisibility());
        activity.findViewById(ResourceIds.th_ll_toggle).performClick();
        idle();
        // Switching off must remove the admin straight away, with no confirmation screen started.
        assertFalse(dpm.isAdminActive(admin));
        assertFalse(QuickTouchPrefs.getToggleScreenLockEnabled(app));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_device_admin_description).getVisibility());
        assertEquals(View.GONE, panelLockShortcut());
    }

    @Test
    public void adminReceiverKeepsPrefAndPanelShortcutInStep() {
        QuickFunTogglesConfigActivity.PolicyAdminReceiver receiver = new QuickFunTogglesConfigActivity.PolicyAdminReceiver();
        // DeviceAdminReceiver.onReceive dispatches by action to onEnabled or onDisabled, so
        // calling it directly with no activity running tests the receiver path on its own.
        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        idle();
        assertTrue(QuickTouchPrefs.getToggleScreenLockEnabled(app));
        assertEquals(View.VISIBLE, panelLockShortcut());
        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin));
        idle();
        assertFalse(QuickTouchPrefs.getToggleScreenLockEnabled(app));
        assertEquals(View.GONE, panelLockShortcut());
    }
}
