/*
 * Tests the UpdateProfile form and deleting a profile from the feed menu. openForm returns only
 * once the state and language spinners show the device's saved profile, so no assertion reads a
 * half-loaded form. Failures are caused by pointing SplashScreen._utils.urlWebService at a local
 * address the tests expect to fail. They are observed through toasts and alert dialog messages.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J17 updating the profile, J18 deleting it. */
public class ProfileChangeTest extends AppTest {

    /**
     * Returns the form only once both the state and language spinners show the saved values, North
     * Reach and English.
     */
    static UpdateProfile openForm() {
        UpdateProfile form = launch(UpdateProfile.class, new Intent(app(), UpdateProfile.class));
        Spinner state = form.findViewById(R.id.state), language = form.findViewById(R.id.lang);
        waitFor("the saved profile", () -> "North Reach".equals(String.valueOf(state.getSelectedItem()))
                && "English".equals(String.valueOf(language.getSelectedItem())));
        return form;
    }

    @Test
    public void theFormShowsTheSavedProfileAndSavesAChange() {
        personalisedDevice("update-device");
        UpdateProfile form = openForm();
        assertEquals("Asha", ((EditText) form.findViewById(R.id.name)).getText().toString());
        assertEquals("Avalonia", String.valueOf(((Spinner) form.findViewById(R.id.country)).getSelectedItem()));
        assertEquals("Female", String.valueOf(((Spinner) form.findViewById(R.id.gender)).getSelectedItem()));

        ((EditText) form.findViewById(R.id.email)).setText("asha@news");
        tap(form, "Update");
        // An address with no dot after the @ is refused with an Invalid Email toast, and the form
        // stays open.
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.email)).setText("asha@news.example");
        ((EditText) form.findViewById(R.id.name)).setText("Asha Verma");
        tap(form, "Update");
        // A valid update returns to the feed with updatescreen y, and the service then holds the
        // new name.
        assertEquals("y", started(Personalized.class).getStringExtra("updatescreen"));
        assertEquals("Asha Verma", field(call("GetUserProfile?UID=" + SplashScreen._utils.UID), "Name"));

        form = openForm();
        assertEquals("Asha Verma", ((EditText) form.findViewById(R.id.name)).getText().toString());
        ((Spinner) form.findViewById(R.id.country)).setSelection(0, false);
        tap(form, "Update");
        assertEquals("Please select country", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProfileTheServiceLacksOpensAnEmptyFormThatKeepsAFailedSave() {
        device("unprofiled-device");
        UpdateProfile form = launch(UpdateProfile.class, new Intent(app(), UpdateProfile.class));
        Spinner country = form.findViewById(R.id.country), language = form.findViewById(R.id.lang);
        // The form is ready once more than one country entry has loaded and the shared progress
        // dialog has closed.
        waitFor("the form", () -> country.getCount() > 1 && !SplashScreen._utils.progressBar.isShowing());
        ((EditText) form.findViewById(R.id.name)).setText("Ravi");
        ((EditText) form.findViewById(R.id.email)).setText("ravi@news.example");
        country.setSelection(1, false);
        // Languages are awaited after a country is picked, and the second entry is then chosen.
        waitFor("the languages", () -> language.getCount() > 1);
        language.setSelection(1, false);
        // The save is sent to a failing address; the form must show the retry toast and open no
        // other screen.
        SplashScreen._utils.urlWebService = "http://127.0.0.1:1";
        tap(form, "Update");
        waitFor("the failure", () -> "Unable to save. Please Retry".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void deletingTheProfileWipesTheAppAndStartsOver() throws Exception {
        Personalized feed = PersonalizedTest.openFeed("delete-device");
        File video = Personalized.makeFileForAWS("some-video");
        // An empty file in the video folder lets the test check later that deletion removes the
        // folder itself.
        video.createNewFile();
        String service = SplashScreen._utils.urlWebService;
        // The first delete attempt runs against a failing service: the no-network message shows
        // and the device stays personalised.
        SplashScreen._utils.urlWebService = "http://127.0.0.1:1";
        feed.findViewById(R.id.img_manu).performClick();
        tap(feed, "Delete profile");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the failure", () -> AppStaticVariable.S_MessageWhen_NoNetwork.equals(String.valueOf(
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("y", Utils.getSharePreferenceData(app(), "isPersonlized"));
        SplashScreen._utils.urlWebService = service;

        feed.findViewById(R.id.img_manu).performClick();
        tap(feed, "Delete profile");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppStaticVariable.S_msg_when_delete_profile, org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        // Confirming with the service restored wipes everything: the app returns to SplashScreen,
        // both flags read n on the service, the content and watched tables are empty, the
        // preference is blank and the video folder is gone.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        started(SplashScreen.class);
        assertEquals("n", field(call("IsPersonalized?DeviceId=delete-device"), "IsPersonalized"));
        assertEquals("n", field(call("IsCustomized?DeviceId=delete-device"), "IsCustomized"));
        assertEquals(0, DatabaseUtils.queryNumEntries(SplashScreen._utils.db.database, "GoNews_NewsContent"));
        assertEquals(0, DatabaseUtils.queryNumEntries(SplashScreen._utils.db.database, "GoNews_WatchedVideos"));
        assertEquals("", Utils.getSharePreferenceData(app(), "isPersonlized"));
        assertFalse(new File(Personalized.videoStorageFilePath).exists());

        // Launching the app again now leads to the unpersonalised screen.
        SplashScreenTest.launchApp();
        started(Unpersonalized.class);
    }
}
