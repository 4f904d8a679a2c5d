package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import newsportal.NewsPortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app's own screens against the stand-in web service on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static NewsPortalServer portal;

    @Before
    public void startService() throws Exception {
        portal = NewsPortalServer.start(80);
        portal.reset();
        SplashScreen._utils = null;
        Utils.personalized = Utils.personalizedContext = null;
        Utils.watched = null;
        Utils.CurrentContext = null;
    }

    @After
    public void stopTimer() {
        Personalized.timer.cancel();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main thread run until the condition holds, as the app's background calls come back. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the app to start the given screen and returns the intent it used. */
    static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName())))
                next = shadowOf(app()).getNextStartedActivity();
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** Starts the screen as Android does for this intent: one that finishes in onCreate goes no further. */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    static <T extends Activity> T follow(Class<T> screen) {
        return launch(screen, started(screen));
    }

    static String call(String methodAndQuery) {
        return Personalized.callService(methodAndQuery);
    }
}
