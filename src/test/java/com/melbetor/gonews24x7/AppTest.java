package com.melbetor.gonews24x7;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.android.controller.ActivityController;

/** Runs the app's own screens against the stand-in web service on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static NewsPortalServer portal;

    @Before
    public void startService() throws Exception {
        // The service is started and reset before each test, so no records carry over from an
        // earlier one.
        portal = NewsPortalServer.start(80);
        portal.reset();
        // a fresh install on a device whose shared storage is /storage/emulated/0, as the app's paths say
        ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get("/storage/emulated/0"));
        // Removing the app's folder is what makes each test a fresh install.
        com.facebook.internal.Utility.deleteDirectory(new java.io.File("/storage/emulated/0/GoNews"));
        // the device's Wi-Fi has a MAC address, from which the app derives its DeviceId
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("3c:5a:b4:6e:21:0f");
        shadowOf((android.net.wifi.WifiManager) app().getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // the device plays the app's sounds and clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // These statics outlive any screen. They are cleared so one test does not start with
        // another's device, lists or flags.
        SplashScreen._utils = null;
        Utils.personalized = Utils.personalizedContext = null;
        Utils.watched = null;
        Utils.CurrentContext = null;
        Unpersonalized.arrVideos.clear();
        CategoriesList.edit_mode = Rating.edit_rating = false;
        Rating.show_help = true;
        Watched.downloadingCancel = false;
        OffLineDownloadPage.transferUtility = null;
        OffLineDownloadPage.downloadingState = "";
    }

    /** A device that the service has registered, as SplashScreen leaves it. */
    static Utils device(String id) {
        SplashScreen._utils = new Utils(app());
        SplashScreen._utils.UniqueID = id;
        SplashScreen._utils.screenWidthinPixel = app().getResources().getDisplayMetrics().widthPixels;
        SplashScreen._utils.screenHeightPixel = app().getResources().getDisplayMetrics().heightPixels;
        // The device is registered first, and the UID is read for it afterwards.
        call("RegisterDevice?DeviceId=" + id + "&IPAddress=&DeviceInfo=&DeviceType=ANDAPP&OSVersion=15");
        SplashScreen._utils.UID = field(call("GetUID?DeviceId=" + id), "UID");
        return SplashScreen._utils;
    }

    /** The same device with a profile and categories: it opens the feed. */
    static Utils personalisedDevice(String id) {
        device(id);
        call("SaveUserProfile?Name=Asha&DOB=&Gender=Female&CountryId=105&StateId=1051&LanguageID=1&EmailId=a%40b.example&FBID=&MobileNo=&DeviceId=" + id);
        call("SaveUserCategoryInterestLevel?UID=" + SplashScreen._utils.UID + "&ListOfCatAndInterestLevel=1~50*n$3~80*y");
        // These preference flags are what let the app pass the setup screens and open the feed.
        for (String done : new String[]{"isRegister", "isPersonlized", "isCustomized"})
            Utils.setDataOnSharedPreference(app(), done, "y");
        return SplashScreen._utils;
    }

    /** The value of a field in the service's first record. */
    static String field(String json, String name) {
        // Takes the first match of the name, with or without quotes around the value. The value
        // ends at a quote, comma or brace: {"UID":"17",…} gives 17. A missing name gives null.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** Clicks the shown view with this text, as a user taps it. */
    static void tap(Activity screen, String text) {
        android.view.View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) fail("no view shows " + text);
        // Climbs to the nearest ancestor that handles clicks. If none does, the click goes to the
        // root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View)
            view = (android.view.View) view.getParent();
        view.performClick();
    }

    static android.view.View find(android.view.View view, String text) {
        // A hidden view and its subtree never match. The text must match in full, ignoring case.
        if (view.getVisibility() != android.view.View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.equalsIgnoreCase(((android.widget.TextView) view).getText().toString()))
            return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @After
    public void stopTimer() {
        // Personalized.timer is static and would keep running into the next test.
        Personalized.timer.cancel();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main thread run until the condition holds, as the app's background calls come back. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 20 ms for at most 15 s, running the main looper before each check.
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
            // Intents for other screens are taken and dropped on the way.
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName())))
                next = shadowOf(app()).getNextStartedActivity();
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** Waits for the app to start any activity and returns the intent it used. */
    static Intent startedIntent() {
        Intent[] found = new Intent[1];
        // The intent found is taken from the queue.
        waitFor("an activity to start", () -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Starts the screen as Android does for this intent: one that finishes in onCreate goes no further. */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        // Only a screen still alive after onCreate goes on to start, resume and show.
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
