/*
 * Tests of the first screen: registering on a fresh install, choosing between the unpersonalised
 * stream and the personalised feed, the dialogs shown without a network or without a version
 * answer, and leaving the app with two back presses. launchApp and noNetwork are also used by
 * other test classes.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1: launch, registration and routing. */
public class SplashScreenTest extends AppTest {

    static void launchApp() {
        launch(SplashScreen.class, new Intent(app(), SplashScreen.class).setAction(Intent.ACTION_MAIN));
    }

    /**
     * Clears both the active network and the list of networks, so checks made either way find no
     * connection.
     */
    static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
    }

    @Test
    public void freshInstallRegistersTheDeviceAndOpensTheStream() {
        launchApp();
        started(Unpersonalized.class);
        // The device id is NewGuid of a fixed address string, so it is the same on every run and
        // the registration check can look it up.
        assertEquals(SplashScreen.NewGuid("3c:5a:b4:6e:21:0f").toString(), SplashScreen._utils.UniqueID);
        assertEquals("[{\"IsDeviceRegistered\":\"y\"}]", call("IsDeviceRegistered?DeviceId=" + SplashScreen._utils.UniqueID));
        assertEquals("y", Utils.getSharePreferenceData(app(), "isRegister"));
    }

    @Test
    public void aDeviceWithProfileAndCategoriesOpensTheFeed() {
        launchApp();
        started(Unpersonalized.class);
        String device = SplashScreen._utils.UniqueID;
        // Takes the UID value out of the JSON answer by replacing the whole text with the first
        // capture group.
        String uid = call("GetUID?DeviceId=" + device).replaceAll(".*\"UID\":\"([^\"]+)\".*", "$1");
        call("SaveUserProfile?Name=Asha&DOB=&Gender=Female&CountryId=1&StateId=11&LanguageID=1&EmailId=a%40b.example&FBID=&MobileNo=&DeviceId=" + device);
        // Each entry is category~level*flag and entries are joined with "$": here category 1 at 50
        // with n, and category 3 at 80 with y.
        call("SaveUserCategoryInterestLevel?UID=" + uid + "&ListOfCatAndInterestLevel=1~50*n$3~80*y");

        // The second launch finds a profile and categories, so it goes to the feed and sets both
        // preference flags to "y".
        launchApp();
        started(Personalized.class);
        assertEquals("y", Utils.getSharePreferenceData(app(), "isPersonlized"));
        assertEquals("y", Utils.getSharePreferenceData(app(), "isCustomized"));
    }

    @Test
    public void withoutNetworkASetUpDeviceOffersItsOfflineVideos() {
        // With all three flags preset, the device counts as fully set up without any call to the
        // service.
        for (String done : new String[]{"isRegister", "isPersonlized", "isCustomized"})
            Utils.setDataOnSharedPreference(app(), done, "y");
        noNetwork();
        launchApp();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(AppStaticVariable.S_dialog_button_message_when_offline_data_present,
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The offline button opens the offline player in direct mode.
        assertEquals("directMode", started(OffLinePageWithoutYouTube.class).getStringExtra("offline"));
    }

    @Test
    public void withoutNetworkANewDeviceCanOnlyRetry() {
        noNetwork();
        launchApp();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(AppStaticVariable.S_MessageWhen_NoNetwork, shadowOf(dialog).getMessage().toString());
        // A device without setup has no offline data, so its dialog offers only the no-network
        // message and its retry button.
        assertEquals(AppStaticVariable.S_dialog_negation_button, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void aVersionCheckThatGetsNoAnswerOffersARetry() {
        SplashScreen.status = null; // a fresh start, before any version answer
        // A fresh Utils lets the service URL point at a dead port before the launch asks for the
        // version.
        SplashScreen._utils = new Utils(app());
        SplashScreen._utils.urlWebService = "http://127.0.0.1:1";
        launchApp();
        waitFor("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(AppStaticVariable.S_MessageWhen_NoNetwork, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void backTwiceExitsTheApp() {
        Unpersonalized stream = launch(Unpersonalized.class, new Intent(app(), Unpersonalized.class));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        stream.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only arms the exit; the activity keeps running.
        assertTrue(!stream.isFinishing());
        stream.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent exit = started(SplashScreen.class);
        assertTrue(stream.isFinishing());
        // The exit intent makes SplashScreen finish at once and clear the shared Utils.
        SplashScreen splash = launch(SplashScreen.class, exit);
        assertTrue(splash.isFinishing());
        assertEquals(null, SplashScreen._utils);
    }
}
