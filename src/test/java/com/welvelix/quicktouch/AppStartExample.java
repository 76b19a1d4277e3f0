/*
 * Works through a queue of intents that starts with the package's launch intent. Each step
 * resolves the intent to a class and either starts a service or builds an activity. Service
 * controllers are kept per class, so later starts reach the same instance, while each activity
 * intent builds a new one. After each step, collectStarts drains the starts that Robolectric
 * recorded and queues those aimed at this package. show prints the visible texts and writes one
 * numbered PNG per nonempty view.
 */
package com.welvelix.quicktouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: plays the host's part. It launches the manifest's LAUNCHER activity, then each activity
 * and service that the running code asks the system to start, prints each screen's visible texts and
 * the windows that services added, and writes PNG screenshots under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartExample {
    /**
     * Caps the run at 8 intents, so components that keep asking each other to start cannot loop
     * forever.
     */
    private static final int MAX_STEPS = 8;
    private final File shots = new File("target/screenshots");
    /**
     * Gives each screenshot a rising prefix such as 01 or 02, so the files sort in the order they
     * were taken.
     */
    private int shotCount;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shots.mkdirs();
        Deque<Intent> queue = new ArrayDeque<Intent>();
        // ArrayDeque rejects null, so a package without a LAUNCHER activity fails here.
        queue.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<Class<?>, ServiceController<? extends Service>>();
        // Drains starts recorded before the first step, so they queue behind the launch intent.
        collectStarts(app, queue);
        for (int step = 0; step < MAX_STEPS && !queue.isEmpty(); step++) {
            Intent intent = queue.poll();
            Class<?> type = Class.forName(resolve(app, intent).getClassName());
            if (Service.class.isAssignableFrom(type)) {
                System.out.println("== service " + type.getSimpleName());
                // create runs only the first time a class is seen; later intents for it call
                // startCommand on the same instance.
                ServiceController<? extends Service> service = services.get(type);
                if (service == null) {
                    service = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
                    services.put(type, service);
                }
                // The step number serves as the startId, so each start of a service gets a new,
                // rising id.
                service.withIntent(intent).startCommand(0, step);
                // Runs work already due on the main looper so that windows and starts made by the
                // service show up.
                ShadowLooper.idleMainLooper();
                printWindows(app);
            } else {
                // setup takes the activity through creation to a resumed, visible state.
                Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
                ShadowLooper.idleMainLooper();
                System.out.println("== activity " + type.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
                show(activity.getWindow().getDecorView(), type.getSimpleName());
                // The shown-dialogs list also holds dialogs from earlier steps, so only those
                // still showing are printed.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        System.out.println("-- dialog");
                        show(dialog.getWindow().getDecorView(), type.getSimpleName() + "-dialog");
                    }
                }
            }
            collectStarts(app, queue);
        }
    }

    private static ComponentName resolve(Context context, Intent intent) {
        // An explicit component is used as is; otherwise a service match is tried before an
        // activity match.
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            info = context.getPackageManager().resolveActivity(intent, 0);
        }
        // A null resolvePackageName falls back to this package; an intent that resolves to neither
        // a service nor an activity throws here.
        return new ComponentName(info.resolvePackageName != null ? info.resolvePackageName : context.getPackageName(),
                info.serviceInfo != null ? info.serviceInfo.name : info.activityInfo.name);
    }

    /** Queues what the code asked to start, if it is one of this app's components. */
    private static void collectStarts(Application app, Deque<Intent> queue) {
        // Each call pops the next recorded start until null; services are drained before
        // activities, so they queue first within a step.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            addOwn(app, queue, i);
        }
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            addOwn(app, queue, i);
        }
    }

    private static void addOwn(Application app, Deque<Intent> queue, Intent intent) {
        ComponentName name = intent.getComponent();
        // Only explicit intents for this package are queued; implicit ones and other packages are
        // printed and dropped.
        if (name != null && app.getPackageName().equals(name.getPackageName())) {
            queue.add(intent);
        } else {
            System.out.println("(asked the system to start " + intent + ")");
        }
    }

    private void printWindows(Application app) throws Exception {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = (ShadowWindowManagerImpl) shadowOf(windowManager);
        for (View view : shadow.getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            // Only system-level windows, such as overlays added by services, are listed; windows
            // of the activities are skipped.
            if (params.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                System.out.println("-- window " + view.getClass().getSimpleName() + " type " + params.type
                        + " " + params.width + "x" + params.height + " gravity " + params.gravity
                        + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
                // Hidden windows are listed with their params but get no texts or screenshot.
                if (view.getVisibility() == View.VISIBLE) {
                    show(view, "window-" + view.getClass().getSimpleName());
                }
            }
        }
    }

    private void show(View root, String name) throws Exception {
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A bitmap needs positive width and height, so views that were never laid out get no
        // screenshot.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, the third shot of a dialog over MainActivity becomes
            // 03-MainActivity-dialog.png.
            File file = new File(shots, String.format("%02d-%s.png", ++shotCount, name));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("   [screenshot " + file + "]");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so none of its texts are listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are flattened so each text prints on one output line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
