/*
 * Tests saving the playing video for offline viewing from the Personalized feed. The checks cover
 * the GoNews_OffLineVideos row, the file on disk, the icon, the toast and the notification. The
 * NETWORK_STATE preference decides whether a save may run on the current network: BOTH lets it go
 * ahead, and WIFI leaves the video unsaved when the network is not Wi-Fi.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J15: saving a video for offline viewing. */
public class DownloadTest extends AppTest {

    /**
     * Reads offLinestatus for one GUID; a GUID with no row gives the empty string, so callers can
     * poll before the row exists.
     */
    static String offlineStatus(String guid) {
        Cursor row = SplashScreen._utils.db.database.rawQuery("Select offLinestatus from GoNews_OffLineVideos where contentGUID=?", new String[]{guid});
        String status = row.moveToFirst() ? row.getString(0) : "";
        row.close();
        return status;
    }

    /** The feed playing a news whose video can (or can't) be saved. */
    static Personalized feedPlaying(String device, boolean savable) {
        Personalized feed = PersonalizedTest.openFeed(device);
        // Swipes left up to 8 times until the IsAWS_Uploaded flag of the playing news (y, in any
        // case) matches savable; the assertion after the loop fails if 8 swipes find none.
        for (int i = 0; i < 8 && "y".equalsIgnoreCase(SplashScreen._utils.currentPlayingNews.IsAWS_Uploaded) != savable; i++)
            feed.onSwipe(SwipeGestureDetector.SWIPE_LEFT);
        assertEquals(savable, "y".equalsIgnoreCase(SplashScreen._utils.currentPlayingNews.IsAWS_Uploaded));
        return feed;
    }

    @Test
    public void theDownloadIconSavesTheVideoFileAndItsThumbnail() throws Exception {
        Personalized feed = feedPlaying("download-device", true);
        Utils.setDataOnSharedPreference(app(), "NETWORK_STATE", "BOTH");
        // Lowercased because the file names and table lookups below use the lowercase GUID.
        String guid = SplashScreen._utils.currentPlayingNews.ContentGUID.toLowerCase();
        ImageView icon = feed.findViewById(R.id.img_download);
        icon.performClick();
        waitFor("the video to be saved", () -> offlineStatus(guid).equals("true"));
        File video = new File(Personalized.videoStorageFilePath + guid + ".mp4");
        // Decoding as ISO-8859-1 maps each byte to exactly one char, so binary content cannot
        // break the check that the file ends with the GUID on its own line.
        assertTrue(new String(Files.readAllBytes(video.toPath()), "ISO-8859-1").endsWith("\n" + guid + "\n"));
        assertEquals(R.drawable.downloaded, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification saved = shadowOf(notifications).getAllNotifications().get(0);
        // Tapping the notification must open the Watched screen.
        assertEquals(Watched.class.getName(), shadowOf(saved.contentIntent).getSavedIntent().getComponent().getClassName());
        waitFor("the thumbnail", () -> new File(OffLinePage.imageStorageFilePath + guid + ".jpg").length() > 0);
        // Removes the file so it does not carry over into other tests.
        video.delete();
    }

    @Test
    public void aVideoThatCantBeSavedHasNoIconAndWifiOnlyWaitsForWifi() {
        Personalized feed = feedPlaying("wifi-device", false);
        assertEquals(View.INVISIBLE, feed.findViewById(R.id.img_download).getVisibility());

        feed.onSwipe(SwipeGestureDetector.SWIPE_LEFT);
        feed = feedPlaying("wifi-device", true);
        Utils.setDataOnSharedPreference(app(), "NETWORK_STATE", "WIFI");
        String guid = SplashScreen._utils.currentPlayingNews.ContentGUID.toLowerCase();
        feed.findViewById(R.id.img_download).performClick();
        assertEquals(AppStaticVariable.S_Msg_When_Network_state_diffrent, ShadowToast.getTextOfLatestToast());
        // The condition is true at once, so this only pauses through waitFor before confirming
        // that the status stayed false.
        waitFor("a moment", () -> true);
        assertEquals("false", offlineStatus(guid));
    }
}
