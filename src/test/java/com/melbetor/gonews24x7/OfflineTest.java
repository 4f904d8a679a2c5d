/*
 * Tests three things: playing saved videos with no network, how the app reacts when the connection
 * returns, and the setting that limits downloads to Wi-Fi. Saved videos are set up as rows in
 * GoNews_OffLineVideos, written through SplashScreen._utils, together with small files on disk. A
 * network change is simulated by setting the shadow ConnectivityManager's active network and then
 * handing NetworkChangeReceiver a connectivity broadcast directly.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** J16 watching saved videos offline, J22 connectivity changes, J19 the download setting. */
public class OfflineTest extends AppTest {

    /**
     * Registers a news item as downloaded: its row is added and marked true, and a file containing
     * the GUID's bytes is written at the path from makeFileForAWS. The file is returned so the
     * player's URI can be compared with it.
     */
    static File saveOffline(LatestNews news) throws Exception {
        File file = Personalized.makeFileForAWS(news.ContentGUID);
        SplashScreen._utils.saveOffLineVideoInDataBase(news, file.toString(), "GoNews_OffLineVideos", "offline");
        SplashScreen._utils.updateOffLineVideo("true", news.ContentGUID);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(news.ContentGUID.getBytes());
        }
        return file;
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The receiver is called directly so the app reacts to the new network at once.
        new NetworkChangeReceiver().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The device plays the video view's clip through to its end. */
    static void playToTheEnd(VideoView view) {
        // Fires the prepared callback, when a listener is set, and then completion, with null as
        // the player.
        if (shadowOf(view).getOnPreparedListener() != null) shadowOf(view).getOnPreparedListener().onPrepared(null);
        shadowOf(view).getOnCompletionListener().onCompletion(null);
    }

    @Test
    public void savedVideosPlayWithoutNetworkAndTheFeedReturnsWithIt() throws Exception {
        personalisedDevice("offline-device");
        List<LatestNews> news = WatchedTest.newsFromService(8);
        File first = saveOffline(news.get(0));
        saveOffline(news.get(1));
        // Takes the first news after the two saved ones whose IsAWS_Uploaded is exactly y, and
        // queues it with an empty path so it waits in the table for a download; get throws if
        // there is none.
        LatestNews queued = news.stream().skip(2).filter(item -> item.IsAWS_Uploaded.equals("y")).findFirst().get();
        SplashScreen._utils.saveOffLineVideoInDataBase(queued, "", "GoNews_OffLineVideos", "offline");
        SplashScreenTest.noNetwork();

        OffLinePageWithoutYouTube page = launch(OffLinePageWithoutYouTube.class,
                new Intent(app(), OffLinePageWithoutYouTube.class).putExtra("offline", "directMode").putExtra("contentGuid", ""));
        VideoView player = page.findViewById(R.id.videoViewIntro);
        playToTheEnd(player);
        // The page starts from the first saved video and plays it from its file path.
        assertEquals(first.toString(), shadowOf(player).getVideoURIString());
        assertEquals(news.get(0).Title, ((TextView) page.findViewById(R.id.txtCurrentVideoHeading)).getText().toString());
        // The connection bar stays hidden while there is no network.
        assertEquals(View.GONE, page.findViewById(R.id.ll_connection_visibility_foroffline).getVisibility());
        // Finishing the clip records it in GoNews_OffLineWatchedVideos.
        android.database.Cursor seen = SplashScreen._utils.db.database.rawQuery("Select contentGUID from GoNews_OffLineWatchedVideos", null);
        assertTrue(seen.moveToFirst());
        assertEquals(news.get(0).ContentGUID, seen.getString(0));

        // BOTH lets downloads run on mobile data, so switching to a mobile network should start
        // the pending work.
        Utils.setDataOnSharedPreference(app(), "NETWORK_STATE", "BOTH");
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_connection_visibility_foroffline).getVisibility());
        // Reconnecting must fill GoNews_All_Videos and download the queued video.
        waitFor("the 7-day catalogue", () -> android.database.DatabaseUtils.queryNumEntries(SplashScreen._utils.db.database, "GoNews_All_Videos") > 0);
        waitFor("the queued video to download", () -> DownloadTest.offlineStatus(queued.ContentGUID).equals("true"));
        android.content.pm.ResolveInfo facebook = new android.content.pm.ResolveInfo();
        facebook.activityInfo = new android.content.pm.ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        // Registers com.facebook.katana as handling plain-text sends before the share is tried.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        // Clears the last recorded dialog, so only this share can satisfy the wait below.
        com.facebook.share.widget.ShareDialog.lastShown = null;
        page.findViewById(R.id.imgShare).performClick();
        tap(page, "Facebook");
        waitFor("the Facebook dialog", () -> com.facebook.share.widget.ShareDialog.lastShown != null);
        assertTrue(com.facebook.share.widget.ShareDialog.lastShown.contentUrl.toString().startsWith("http://www.newsportal.example/v/"));
        // Show Online leaves the offline page for the feed, which is asked to play.
        tap(page, "Show Online");
        assertEquals("play", started(Personalized.class).getStringExtra("PLAY"));
        
    }

    @Test
    public void theSettingChoosesWifiOnlyOrMobileDataTooAndWifiOnlyWaitsForWifi() throws Exception {
        personalisedDevice("setting-device");
        // Starts from Wi-Fi only, so the Wi-Fi radio button must already be checked when the
        // screen opens.
        Utils.setDataOnSharedPreference(app(), "NETWORK_STATE", "WIFI");
        Setting setting = launch(Setting.class, new Intent(app(), Setting.class));
        assertTrue(((RadioButton) setting.findViewById(R.id.rb_wifi)).isChecked());
        assertEquals("DeviceId =setting-device", ((TextView) setting.findViewById(R.id.device_id)).getText().toString());
        // The mobile data option stores BOTH and shows the mobile toast; choosing Wi-Fi again
        // stores WIFI.
        setting.findViewById(R.id.rb_mobile_data).performClick();
        assertEquals("BOTH", Utils.getSharePreferenceData(app(), "NETWORK_STATE"));
        assertEquals("mobile", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.rb_wifi).performClick();
        assertEquals("WIFI", Utils.getSharePreferenceData(app(), "NETWORK_STATE"));

        LatestNews queued = WatchedTest.newsFromService(8).stream().filter(item -> item.IsAWS_Uploaded.equals("y")).findFirst().get();
        SplashScreen._utils.saveOffLineVideoInDataBase(queued, "", "GoNews_OffLineVideos", "offline");
        // With WIFI stored, switching to mobile must leave the queued video undownloaded.
        network(ConnectivityManager.TYPE_MOBILE);
        // Closing the settings with the cross finishes the screen; the queued status must still
        // read false afterwards.
        setting.onCrossedClicked(null);
        assertTrue(setting.isFinishing());
        waitFor("a moment", () -> true);
        assertEquals("false", DownloadTest.offlineStatus(queued.ContentGUID));
    }
}
