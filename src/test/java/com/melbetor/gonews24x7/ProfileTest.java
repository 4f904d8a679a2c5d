/*
 * Robolectric tests of the profile steps: signing in on Login and landing on CreateProfile,
 * filling in and sending that form, the form's refusals, and the Notnow screen that saves a
 * default profile. Each test gives itself a device id, launches an activity, and then acts on its
 * views. It checks the result on screen, through toasts, spinner contents and started intents, or
 * by asking the web service through call and field. SplashScreen._utils is shared by all of them:
 * it holds the UID used to read the profile back and the service URL that the failure test
 * repoints and then restores.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J3 sign-in, J4 the profile form, J5 "Not now". */
public class ProfileTest extends AppTest {

    /**
     * Fills the form with the second entry of each list and gender position 2, which the
     * saved-profile test reads back as CountryID 105, StateID 1051 and Gender "m". Spinners load
     * asynchronously, so each step waits for its lists before it selects.
     */
    static void fillIn(CreateProfile form, String name, String email) {
        Spinner country = form.findViewById(R.id.country), state = form.findViewById(R.id.state), language = form.findViewById(R.id.lang);
        // The country list needs more than one entry so that position 1 exists; the other two need
        // only be loaded.
        waitFor("the form", () -> country.getCount() > 1 && state.getCount() > 0 && language.getCount() > 0);
        // The country choice replaces the language adapter, so the old one is kept to tell when
        // the new one arrives; a count check alone could pass on the old list.
        android.widget.SpinnerAdapter languagesBefore = language.getAdapter();
        // setSelection(int, false) selects once, as a user does; Robolectric's setSelection(int) also calls the listener itself
        country.setSelection(1, false);
        waitFor("the states and languages", () -> state.getCount() > 1 && language.getAdapter() != languagesBefore);
        state.setSelection(1, false);
        language.setSelection(1, false);
        ((Spinner) form.findViewById(R.id.gender)).setSelection(2, false);
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        // The condition is already true, so the call only gives queued work, such as the selection
        // listeners, a turn before the caller taps Next.
        waitFor("the choices", () -> true);
    }

    @Test
    public void facebookSignInFillsTheProfileForm() {
        // Sign-in on this device gives the form a female gender and the name Asha; the intent
        // extra is lower case, but the spinner shows "Female".
        device("fb-device");
        Login login = launch(Login.class, new Intent(app(), Login.class));
        login.findViewById(R.id.login_button).performClick();
        Intent toForm = started(CreateProfile.class);
        assertEquals("female", toForm.getStringExtra("gender"));
        CreateProfile form = launch(CreateProfile.class, toForm);
        Spinner gender = form.findViewById(R.id.gender);
        waitFor("the gender choice", () -> "Female".equals(String.valueOf(gender.getSelectedItem())));
        assertEquals("Asha", ((EditText) form.findViewById(R.id.name)).getText().toString());

        // The second button on Login opens the same form without sign-in data, so no name extra is
        // passed.
        tap(login, "Fill in the form");
        assertNull(started(CreateProfile.class).getStringExtra("name"));
    }

    @Test
    public void anAccountThatSharesNoLinkOrGenderStillOpensTheForm() throws Exception {
        device("private-device");
        // This call makes LocalAccount load its static account first, so the reflective read below
        // finds the Properties rather than an unset field.
        com.facebook.LocalAccount.get("id");
        java.lang.reflect.Field loaded = com.facebook.LocalAccount.class.getDeclaredField("account");
        loaded.setAccessible(true);
        java.util.Properties account = (java.util.Properties) loaded.get(null);
        // Removing both keys imitates an account that shares neither; the finally block puts them
        // back for the tests that follow.
        Object link = account.remove("link"), gender = account.remove("gender");
        try {
            Login login = launch(Login.class, new Intent(app(), Login.class));
            login.findViewById(R.id.login_button).performClick();
            CreateProfile form = launch(CreateProfile.class, started(CreateProfile.class));
            Spinner genders = form.findViewById(R.id.gender);
            // Even without a gender from the account, the form must still offer its full list of
            // four gender entries.
            waitFor("the gender choices", () -> genders.getCount() == 4);
            assertEquals("Asha", ((EditText) form.findViewById(R.id.name)).getText().toString());
        } finally {
            account.put("link", link);
            account.put("gender", gender);
        }
    }

    @Test
    public void aSavedProfileLeadsToTheCategories() {
        device("profile-device");
        CreateProfile form = launch(CreateProfile.class, new Intent(app(), CreateProfile.class));
        fillIn(form, "Ravi", "ravi@news.example");
        tap(form, "Next");
        started(CategoriesList.class);
        // Saving the form marks the device as personalised; the profile itself is read back by the
        // UID held in SplashScreen._utils.
        assertEquals("y", field(call("IsPersonalized?DeviceId=profile-device"), "IsPersonalized"));
        String profile = call("GetUserProfile?UID=" + SplashScreen._utils.UID);
        assertEquals("Ravi", field(profile, "Name"));
        assertEquals("105", field(profile, "CountryID"));
        assertEquals("1051", field(profile, "StateID"));
        assertEquals("m", field(profile, "Gender"));
    }

    @Test
    public void aBadEmailOrNoNameIsRefused() {
        device("typo-device");
        CreateProfile form = launch(CreateProfile.class, new Intent(app(), CreateProfile.class));
        // "ravi@news" has no dot after the @, and the form refuses it as an invalid email.
        fillIn(form, "Ravi", "ravi@news");
        tap(form, "Next");
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.name)).setText("  ");
        tap(form, "Next");
        assertEquals("Name is empty", ShadowToast.getTextOfLatestToast());
        // After both refusals nothing has been saved, so the device is still not personalised.
        assertEquals("n", field(call("IsPersonalized?DeviceId=typo-device"), "IsPersonalized"));
    }

    @Test
    public void notNowSavesADefaultProfileWithTheChosenCountry() {
        device("notnow-device");
        CreateProfile form = launch(CreateProfile.class, new Intent(app(), CreateProfile.class));
        tap(form, "Not now");
        Notnow notNow = launch(Notnow.class, started(Notnow.class));
        Spinner country = notNow.findViewById(R.id._country), language = notNow.findViewById(R.id._lang);
        waitFor("the countries", () -> country.getCount() > 2);
        tap(notNow, "Next");
        // With nothing chosen yet, Next names the country first.
        assertEquals("Please select country", ShadowToast.getTextOfLatestToast());

        country.setSelection(2, false);
        // Choosing country position 2 reloads the languages; the wait ends when the last entry of
        // the new list is that country's own language.
        waitFor("the languages", () -> language.getCount() > 0 && "Bordurian".equals(String.valueOf(language.getItemAtPosition(language.getCount() - 1))));
        tap(notNow, "Next");
        assertEquals("Please select News Language", ShadowToast.getTextOfLatestToast());
        language.setSelection(2, false);
        waitFor("the choice", () -> true);
        tap(notNow, "Next");
        started(CategoriesList.class);
        String profile = call("GetUserProfile?UID=" + SplashScreen._utils.UID);
        // Notnow saves the fixed name "Default" with the chosen country; here position 2 is stored
        // as CountryID 2.
        assertEquals("Default", field(profile, "Name"));
        assertEquals("2", field(profile, "CountryID"));
    }

    @Test
    public void notNowStaysWhenTheServiceFails() {
        device("unsaved-device");
        Notnow notNow = launch(Notnow.class, new Intent(app(), Notnow.class));
        Spinner country = notNow.findViewById(R.id._country), language = notNow.findViewById(R.id._lang);
        waitFor("the countries and languages", () -> country.getCount() > 2 && language.getCount() > 1);
        String service = SplashScreen._utils.urlWebService;
        // Nothing listens on port 1 of the local host, so every request fails at once.
        SplashScreen._utils.urlWebService = "http://127.0.0.1:1";
        country.setSelection(2, false);
        // The failed request leaves the language list empty, which makes Next ask for a language.
        waitFor("the failed language request", () -> language.getCount() == 0);
        tap(notNow, "Next");
        assertEquals("Please select News Language", ShadowToast.getTextOfLatestToast());

        SplashScreen._utils.urlWebService = service;
        country.setSelection(1, false);
        waitFor("the languages", () -> language.getCount() > 1);
        language.setSelection(1, false);
        // The URL is broken again only after a language is chosen, so that the save itself is what
        // fails.
        SplashScreen._utils.urlWebService = "http://127.0.0.1:1";
        tap(notNow, "Next");
        waitFor("the failure", () -> "Unable to save. Please Retry".equals(ShadowToast.getTextOfLatestToast()));
        // On the failure the screen stays open: it shows the retry toast and starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
