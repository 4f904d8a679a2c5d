/*
 * One end-to-end test of the Watched library. It first puts a watched row, a saved offline video
 * with a real file, and a video still being saved straight into the database through Utils, and
 * then fills the seven-day catalogue from the service. Next it opens Watched and checks each tab,
 * plays from the watched and offline tabs, deletes the saved video, and stops the one being saved.
 * Each list row carries two videos, read from its artist1 and artist2 cells.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J14: the library of watched, offline and all videos. */
public class WatchedTest extends AppTest {

    /**
     * Builds LatestNews items from the service answer for the current device. GUIDs are
     * lower-cased to match the form stored by the app, and the constructor fields the answer
     * doesn't supply are left empty.
     */
    static List<LatestNews> newsFromService(int count) throws Exception {
        JSONArray items = new JSONArray(call("GetLatestNewsAppData?DeviceId=" + SplashScreen._utils.UniqueID + "&Count=" + count));
        List<LatestNews> news = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            news.add(new LatestNews(o.getString("ContentGUID").toLowerCase(), o.getString("Title"), o.getString("Description"),
                    o.getString("URLs"), o.getString("ThumbnailURL"), "", o.getString("CatID"), "", o.getString("SOURCE"),
                    o.getString("STATUS"), "", "", o.getString("IsAWS_Uploaded"), "", ""));
        }
        return news;
    }

    /**
     * getChildAt only reaches rows that are laid out, so the row asked for must be on screen.
     */
    static String cellText(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_artist1)).getText().toString();
    }

    @Test
    public void theTabsShowTheirTablesAndASavedVideoOpensOfflineOrIsRemoved() throws Exception {
        // the device watched the stream before it was personalised
        device("library-device");
        // The stream is watched while the device is still unpersonalised, and the id of its video
        // is kept to find it later in the library.
        Unpersonalized stream = UnpersonalizedTest.afterTheIntro(new Intent(app(), Unpersonalized.class));
        String streamed = JsonParser.id;
        personalisedDevice("library-device");
        List<LatestNews> news = newsFromService(3);
        Utils utils = SplashScreen._utils;
        utils.saveOffLineVideoInDataBase(news.get(0), "", "GoNews_WatchedVideos", "watched");
        LatestNews saved = news.get(1), saving = news.get(2);
        // The saved video gets its file path, the status "true" and a one-byte file, so that it
        // exists on disk for the delete check.
        File file = Personalized.makeFileForAWS(saved.ContentGUID);
        utils.saveOffLineVideoInDataBase(saved, file.toString(), "GoNews_OffLineVideos", "offline");
        utils.updateOffLineVideo("true", saved.ContentGUID);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        utils.saveOffLineVideoInDataBase(saving, "", "GoNews_OffLineVideos", "offline");
        // The third item stays in the "progress" status, which the offline tab shows as "Saving".
        utils.updateOffLineVideo("progress", saving.ContentGUID);
        new AllDataWatchedpage().callServiceToUpdateAllData(app(), "1");
        // The catalogue fills asynchronously, so the test waits until GoNews_All_Videos holds more
        // than 30 rows.
        waitFor("the 7-day catalogue", () -> utils.db.getLatestNewsCount() >= 0
                && android.database.DatabaseUtils.queryNumEntries(utils.db.database, "GoNews_All_Videos") > 30);

        Watched library = launch(Watched.class, new Intent(app(), Watched.class).putExtra("LAST_ACTIVITY", "personlise"));
        ListView watched = library.findViewById(R.id.listVideos);
        waitFor("the watched tab", () -> watched.getChildCount() == 1);
        // The one watched row pairs the first service item, in its left cell, with the streamed
        // video, in its right cell, whose tag is that video's id.
        assertEquals(news.get(0).Title, cellText(watched, 0));
        android.view.View streamedVideo = watched.getChildAt(0).findViewById(R.id.item_artist2);
        assertEquals(streamed, streamedVideo.getTag());
        streamedVideo.performClick();
        // Clicking a watched video opens the feed in play mode and makes that video the current
        // news.
        assertEquals("play", started(Personalized.class).getStringExtra("PLAY"));
        assertEquals(streamed, utils.currentPlayingNews.ContentGUID);
        library = launch(Watched.class, new Intent(app(), Watched.class).putExtra("LAST_ACTIVITY", "personlise"));
        ListView list = library.findViewById(R.id.listVideos);
        tap(library, "Last 7 days");
        waitFor("the all tab", () -> list.getAdapter().getCount() == 13);
        // While the all tab is open, Utils.isWatchedOpenForAllTab refers to this activity.
        assertEquals(library, Utils.isWatchedOpenForAllTab);
        tap(library, "Offline");
        waitFor("the offline tab", () -> list.getChildCount() == 1 && list.getAdapter().getCount() == 1);
        // The offline row pairs the item being saved, in its left cell, with the saved one, in its
        // right cell.
        assertTrue(cellText(list, 0).startsWith("Saving"));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.txt_artist2)).getText().toString().startsWith("Saved"));

        // Without a network, the saved video opens in the offline player, which is passed its
        // GUID.
        SplashScreenTest.noNetwork();
        list.getChildAt(0).findViewById(R.id.item_artist2).performClick();
        assertEquals(saved.ContentGUID, started(OffLinePageWithoutYouTube.class).getStringExtra("contentGuid"));

        // The noConnection mode opens the library straight on the offline tab.
        library = launch(Watched.class, new Intent(app(), Watched.class).putExtra("ON_OFF_MODE", "noConnection"));
        ListView offline = library.findViewById(R.id.listVideos);
        waitFor("the offline tab", () -> offline.getChildCount() == 1);
        offline.getChildAt(0).findViewById(R.id.del_artist2).performClick();
        AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the delete removes both the file and the row, so the status lookup gives an
        // empty string.
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the saved video to be removed", () -> !file.exists());
        assertEquals("", library.getOffLineVideoIsPresentWithStatus(saved.ContentGUID));

        waitFor("the list", () -> offline.getChildCount() == 1);
        offline.getChildAt(0).findViewById(R.id.del_artist1).performClick();
        AlertDialog stop = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button on the left cell's dialog is the one that stops saving.
        assertEquals(AppStaticVariable.S_Msg_When_user_stop_saving, stop.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        stop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the download to stop", () -> Watched.downloadingCancel);
        assertEquals("", library.getOffLineVideoIsPresentWithStatus(saving.ContentGUID));
        // Stopping the download also removes its row, which leaves the offline list empty.
        assertEquals(0, offline.getAdapter().getCount());
    }
}
