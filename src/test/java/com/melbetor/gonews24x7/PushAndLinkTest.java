/*
 * Tests of the push-message and token services and of links opened from outside the app. Push
 * messages are built as RemoteMessage objects and passed straight to
 * FCMMessagingService.onMessageReceived. News items take the notification-tag layout built by
 * pushed, and text messages use a data "body". The results are checked in the database, on the
 * open feed and in the notification manager. Shared links come from the service's share call and
 * are opened as ACTION_VIEW intents on SplashScreen, either on a personalised feed or on a new
 * device after the intro.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J20 push messages, J21 shared links. */
public class PushAndLinkTest extends AppTest {

    /** A notification message in the layout FCMMessagingService parses: 14 key:value pairs, the third naming its type. */
    static RemoteMessage pushed(String type, JSONObject item) throws Exception {
        // Colons inside URLs become "#g1#" so that they don't clash with the colon that separates
        // each key from its value.
        String tag = "ContentGUID:" + item.getString("ContentGUID") + ",ExpiryDate:0,Type:" + type + ",expiresOn:0"
                + ",ThumbnailURL:" + item.getString("ThumbnailURL").replace(":", "#g1#")
                + ",URLs:" + item.getString("URLs").replace(":", "#g1#") + ",Description:" + item.getString("Description")
                + ",STATUS:U,LanguageID:1,SOURCE:" + item.getString("URLs").replace(":", "#g1#") + ",CatID:" + item.getString("CatID")
                + ",Title:" + item.getString("Title") + ",LivePlace:studio,IsAWS_Uploaded:" + item.getString("IsAWS_Uploaded");
        // The data map is empty, so the service reads only the notification tag.
        return new RemoteMessage("news-sender", new RemoteMessage.Notification(tag), Map.of(), System.currentTimeMillis());
    }

    static FCMMessagingService service() {
        return Robolectric.setupService(FCMMessagingService.class);
    }

    @Test
    public void breakingNewsShowsAsABannerThatPlaysTheNewsAndLiveLightsTheDot() throws Exception {
        // openFeed gives an open personalised feed for the device. The pushed item is the first
        // search hit, so its fields are real service data.
        Personalized feed = PersonalizedTest.openFeed("push-device");
        JSONObject item = new JSONArray(call("GetSearchResult?SearchText=satellite&DeviceId=push-device")).getJSONObject(0);
        service().onMessageReceived(pushed("BN", item));
        // A "BN" message is stored as one row in GoNews_BreakingNews before the feed shows it as a
        // banner with the item's title.
        waitFor("the breaking news to be stored", () -> DatabaseUtils.queryNumEntries(SplashScreen._utils.db.database, "GoNews_BreakingNews") == 1);
        View banner = feed.findViewById(R.id.breaking_news);
        waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        assertEquals(item.getString("Title"), ((TextView) feed.findViewById(R.id.breaking_msg)).getText().toString());
        banner.performClick();
        // The GUID is compared in lower case, which is the form in which the app holds the playing
        // item; the click also hides the banner.
        assertEquals(item.getString("ContentGUID").toLowerCase(), SplashScreen._utils.currentPlayingNews.ContentGUID);
        assertEquals(View.GONE, banner.getVisibility());

        // The same item sent as type "LI" switches the feed's streaming dot to the live drawable.
        service().onMessageReceived(pushed("LI", item));
        waitFor("the live dot", () -> shadowOf(((android.widget.ImageView) feed.findViewById(R.id.img_steaming_dot)).getDrawable())
                .getCreatedFromResId() == R.drawable.livestream_dot);
    }

    @Test
    public void aTextMessageShowsANotificationThatOpensTheAppAndAMalformedOneNothing() {
        device("text-device");
        // The body must start with "#GEINE#", and the rest splits at "~~" into the title "Election
        // night" and the text "Results from 8 pm".
        service().onMessageReceived(new RemoteMessage("news-sender", null, Map.of("body", "#GEINE#Election night~~Results from 8 pm"), 1L));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Election night", shadowOf(shown).getContentTitle().toString());
        assertEquals("Results from 8 pm", shadowOf(shown).getContentText().toString());
        assertEquals(SplashScreen.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // A body without the marker and a tag of only "BN" both add no notification, so the count
        // stays at one.
        service().onMessageReceived(new RemoteMessage("news-sender", null, Map.of("body", "no marker"), 2L));
        service().onMessageReceived(new RemoteMessage("news-sender", new RemoteMessage.Notification("BN"), Map.of(), 3L));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aRefreshedTokenIsSentWhenTheDeviceRegisters() {
        // The token is refreshed before the device registers, so it travels with the registration;
        // portal.deviceInfo maps each device id to the token it last sent.
        Robolectric.setupService(FCMInstanceIDService.class).refreshToken("push:token-1");
        SplashScreenTest.launchApp();
        started(Unpersonalized.class);
        assertEquals("push:token-1", portal.deviceInfo.get(SplashScreen._utils.UniqueID));
    }

    @Test
    public void aTokenRefreshedWhileTheFeedIsOpenReachesTheService() {
        // Once the device is registered, a later refresh must reach the service for that same
        // device id.
        PersonalizedTest.openFeed("token-device");
        Robolectric.setupService(FCMInstanceIDService.class).refreshToken("push:token-2");
        waitFor("the new token on the service", () -> "push:token-2".equals(portal.deviceInfo.get("token-device")));
    }

    /**
     * Returns the share link and the video id joined by a single space, which callers split apart.
     * The item is the first search hit seen by the device "friend", and the link is the service's
     * answer to saving a share of it.
     */
    static String shareLink(String words) throws Exception {
        JSONObject item = new JSONArray(call("GetSearchResult?SearchText=" + words + "&DeviceId=friend")).getJSONObject(0);
        return call("SaveUserContentShareOrReferred?DeviceId=friend&CatId=3&ContentId=" + item.getString("ContentGUID")
                + "&ShareOn=SMS&SharedOrReferred=s") + " " + SplashScreen._utils.getYoutubeVideoId(item.getString("URLs"));
    }

    /**
     * Opens the link the way a browser would, as an ACTION_VIEW intent aimed at SplashScreen.
     */
    static void open(String link) {
        launch(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app(), SplashScreen.class));
    }

    @Test
    public void aSharedLinkPlaysItsVideoOnTheFeed() throws Exception {
        personalisedDevice("link-device");
        String[] shared = shareLink("marathon").split(" ");
        open(shared[0]);
        Personalized feed = launch(Personalized.class, started(Personalized.class));
        YouTubePlayerView player = feed.findViewById(R.id.youtube_view);
        // The feed must end up playing the video that the shared item's URL names.
        waitFor("the shared video", () -> shared[1].equals(player.getVideoId()));
    }

    @Test
    public void aLinkToNoKnownVideoClosesItsLoadingDialog() {
        device("stale-link-device");
        Unpersonalized stream = UnpersonalizedTest.afterTheIntro(new Intent(app(), Unpersonalized.class));
        waitFor("the stream", () -> !SplashScreen._utils.progressBar.isShowing());
        // An unknown video code first shows the loading dialog, and the dialog must close once the
        // lookup finds nothing.
        stream.onNewIntent(new Intent(app(), Unpersonalized.class).putExtra("videoID", "nosuchcode"));
        assertEquals(true, SplashScreen._utils.progressBar.isShowing());
        waitFor("the loading dialog to close", () -> !SplashScreen._utils.progressBar.isShowing());
    }

    @Test
    public void aSharedLinkPlaysItsVideoAfterTheIntroOnANewDevice() throws Exception {
        // shareLink needs a Utils for getYoutubeVideoId; it is cleared again so the launch behaves
        // as a first start on a new device.
        SplashScreen._utils = new Utils(app());
        String[] shared = shareLink("harbour").split(" ");
        SplashScreen._utils = null;
        open(shared[0]);
        Unpersonalized stream = UnpersonalizedTest.afterTheIntro(started(Unpersonalized.class));
        // A second Unpersonalized start follows the intro; it is handed to the running stream
        // through onNewIntent, and that plays the shared video.
        stream.onNewIntent(started(Unpersonalized.class));
        assertEquals(shared[1], ((YouTubePlayerView) stream.findViewById(R.id.youtube_view)).getVideoId());
    }
}
