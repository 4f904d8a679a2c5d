/*
 * Drives the category screens end to end. CategoriesList adds tapped tiles to the static
 * CategoriesList.selected_Categories map. Rating then shows one row per chosen category, and Help
 * ends the flow at the Personalized feed. Each test uses its own device id, so the choices and
 * customised flag saved on the service belong to that test alone. Results are checked on screen
 * and also by querying the service through call and field.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J6 choosing categories, J7 rating them, J8 help. */
public class CategoriesTest extends AppTest {

    /**
     * Returns the list only after it has laid out at least one row, so callers can index
     * getChildAt without getting null from a list that is still loading.
     */
    static ListView tiles(CategoriesList screen) {
        ListView list = screen.findViewById(R.id.listCategories);
        waitFor("the category tiles", () -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void chosenCategoriesAreRatedSavedAndLeadThroughHelpToTheFeed() {
        device("categories-device");
        CategoriesList categories = launch(CategoriesList.class, new Intent(app(), CategoriesList.class));
        ListView list = tiles(categories);
        // item_artist1 is the first slot of row 0, which the next assertion expects to hold
        // Politics.
        android.view.View tile = list.getChildAt(0).findViewById(R.id.item_artist1);
        android.widget.TextView name = tile.findViewById(R.id.txt_artist1);
        assertEquals("Politics", name.getText().toString());
        // Checks layout, not just text: the tile must end within its row and the label within its
        // tile, so a name pushed outside its tile fails here.
        assertTrue("the name shows inside its row", tile.getBottom() <= list.getChildAt(0).getHeight() && name.getBottom() <= tile.getHeight());
        tile.performClick();
        // Picks the third slot of the second row, which makes exactly two choices, so Rating must
        // show two rows.
        list.getChildAt(1).findViewById(R.id.item_artist3).performClick();
        assertEquals(2, CategoriesList.selected_Categories.size());
        tap(categories, "Done");

        Rating rating = launch(Rating.class, started(Rating.class));
        ListView rows = rating.findViewById(R.id.listVideos);
        waitFor("the rows", () -> rows.getChildCount() == 2);
        String politics = rows.getChildAt(0).findViewById(R.id.item_artist).getTag().toString();
        SeekBar level = rows.getChildAt(0).findViewById(R.id.seekBar1);
        level.setProgress(90);
        // Setting the progress alone does not count as a choice, so the stop-tracking callback is
        // called by hand, as a lifted finger would, to record 90 as the interest level.
        shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level);
        ((ToggleButton) rows.getChildAt(0).findViewById(R.id.Radio)).setChecked(true);
        tap(rating, "Done");

        Help help = launch(Help.class, started(Help.class));
        String saved = call("GetUserCategory?UID=" + SplashScreen._utils.UID);
        // The first rating row may be Politics or the other chosen category, so its tag decides
        // whether id 1 or id 6 must carry level 90 and ShowGlobal y in the saved JSON.
        String id = politics.equals("Politics") ? "1" : "6";
        assertTrue(saved, saved.contains("\"CategoryId\":\"" + id + "\",\"InterestLevel\":90,\"ShowGlobal\":\"y\""));
        assertEquals("y", field(call("IsCustomized?DeviceId=categories-device"), "IsCustomized"));

        tap(help, "Got it");
        started(Personalized.class);
        // After Help, the download preference defaults to WIFI and both the customised and
        // personalised flags are stored as y.
        assertEquals("WIFI", Utils.getSharePreferenceData(app(), "NETWORK_STATE"));
        assertEquals("y", Utils.getSharePreferenceData(app(), "isCustomized"));
        assertEquals("y", Utils.getSharePreferenceData(app(), "isPersonlized"));
    }

    @Test
    public void editingShowsTheSavedChoiceAndReturnsToTheFeed() {
        personalisedDevice("edit-device");
        CategoriesList categories = launch(CategoriesList.class, new Intent(app(), CategoriesList.class).putExtra("edit", "true"));
        tiles(categories);
        // In edit mode the screen loads the device's saved choice, which is expected to hold two
        // categories including Sports, before anything is tapped.
        waitFor("the saved choice", () -> CategoriesList.selected_Categories.size() == 2);
        assertTrue(CategoriesList.selected_Categories.containsKey("Sports"));
        tiles(categories).getChildAt(1).findViewById(R.id.item_artist1).performClick();
        tap(categories, "Done");
        assertEquals("y", started(Personalized.class).getStringExtra("updatescreen"));
        // The added choice must reach the service as category id 4.
        assertTrue(call("GetUserCategory?UID=" + SplashScreen._utils.UID).contains("\"CategoryId\":\"4\""));
    }

    @Test
    public void theCategoryChoiceOpenedAgainListsEachCategoryOnce() {
        device("select-device");
        // Holds one row count per opening; the screen is opened twice and the counts must match,
        // so categories added again on the second opening fail the test.
        int[] rows = new int[2];
        for (int open = 0; open < 2; open++) {
            ListView list = launch(CategoriesList_Select.class, new Intent(app(), CategoriesList_Select.class)).findViewById(R.id._listVideos);
            waitFor("the categories", () -> list.getAdapter() != null);
            rows[open] = list.getAdapter().getCount();
        }
        assertEquals(rows[0], rows[1]);
    }

    @Test
    public void doneWithoutACategoryAsksForOne() {
        device("none-device");
        CategoriesList categories = launch(CategoriesList.class, new Intent(app(), CategoriesList.class));
        tiles(categories);
        tap(categories, "Done");
        assertEquals("Please select atleast one Category...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With nothing chosen, the alert must appear and no next activity may start.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
