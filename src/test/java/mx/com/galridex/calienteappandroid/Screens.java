package mx.com.galridex.calienteappandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import lineas.LineasServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: the stubs/ lines server on this machine, the manifest's launcher
 * activity, and each screen from the intent the one before it started.
 */
public class Screens {

    private static LineasServer server;

    /**
     * Points the app at the stubs/ server, started once for the whole run.
     */
    public static void startServer() throws IOException {
        if (server == null)
            server = new LineasServer(0);
        System.setProperty("lineas.url", server.getUrl());
    }

    public static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launch);
    }

    /**
     * The screen that the given one started last, created, shown and loaded.
     */
    public static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return start(intent);
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        await(controller.get());
        return controller;
    }

    /**
     * Lets the main looper run until the screen's loading overlay is gone, as it is once the
     * server's answer or error has been shown.
     */
    public static void await(Activity activity) throws InterruptedException {
        View loading = activity.findViewById(R.id.loading);
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (loading == null || loading.getVisibility() == View.GONE)
                return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the screen is still loading");
    }
}
