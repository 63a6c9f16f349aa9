package mx.com.galridex.calienteappandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;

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

    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        await(controller.get());
        return controller;
    }

    /**
     * The screen made anew from the state it saved, sent through a Parcel as Android does when
     * it brings a screen back, with none of the old screen's objects.
     */
    public static ActivityController<? extends Activity> recreate(ActivityController<? extends Activity> old) throws Exception {
        Bundle saved = new Bundle();
        old.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(Screens.class.getClassLoader());
        parcel.recycle();
        Activity activity = old.get();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(restored);
        await(controller.get());
        return controller;
    }

    /**
     * Opens the row with the given text in the list of the screen that is shown.
     */
    public static ActivityController<? extends Activity> tap(Activity from, String row) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        from.getWindow().getDecorView().findViewsWithText(found, row, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (((TextView) view).getText().toString().equals(row))
                view.performClick();
        return next(from);
    }

    /**
     * The action bar's menu, as the screen made it.
     */
    public static Menu menu(Activity activity) {
        return find(activity.getWindow().getDecorView(), ActionMenuView.class).getMenu();
    }

    /**
     * Taps the action bar's up arrow.
     */
    public static void up(Activity activity) {
        Toolbar bar = find(activity.getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton)
                bar.getChildAt(i).performClick();
    }

    /**
     * The text of the view with the given id inside the given one.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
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
