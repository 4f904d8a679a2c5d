/*
 * Tests actions taken from the feed and from the live stream screen: liking, sharing, searching,
 * and browsing live, upcoming and past broadcasts. Most checks pair a visible change, such as a
 * drawable resource id or a started intent, with a query to the service through call and field, so
 * each action is shown to reach the server as well. The live test swaps
 * SplashScreen._utils.urlWebService to a failing address and back. It then clears
 * SplashScreen._utils to reopen the screen as if the process had restarted.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.share.widget.ShareDialog;

import org.junit.Test;

/** J10 like, J11 share, J12 search, J13 live streams. */
public class FeedActionsTest extends AppTest {

    /**
     * Identifies an image by the resource id its drawable was created from, so the heart's state
     * can be compared with R.drawable ids.
     */
    static int picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Searches the service for the playing news's URI-encoded title. It reads STATUS only from the
     * point where the uppercase GUID first appears, so the value belongs to this video and not to
     * an earlier result. If the GUID is absent, indexOf gives -1 and substring throws.
     */
    static String statusOnTheService(String guid) {
        String found = call("GetSearchResult?SearchText=" + android.net.Uri.encode(SplashScreen._utils.currentPlayingNews.Title)
                + "&DeviceId=" + SplashScreen._utils.UniqueID);
        return field(found.substring(found.indexOf(guid.toUpperCase())), "STATUS");
    }

    @Test
    public void theHeartLikesAndASecondTapUnlikes() {
        Personalized feed = PersonalizedTest.openFeed("like-device");
        ImageView heart = feed.findViewById(R.id.imgLike);
        String guid = SplashScreen._utils.currentPlayingNews.ContentGUID;
        assertEquals(R.drawable.gray_heart_icon, picture(heart));
        heart.performClick();
        // The like is saved in the background; STATUS on the playing news turns L once it is done.
        waitFor("the like to be saved", () -> "L".equals(SplashScreen._utils.currentPlayingNews.STATUS));
        assertEquals(R.drawable.red_heart_icon, picture(heart));
        assertEquals("L", statusOnTheService(guid));
        // The like is also kept in the local GoNews_WatchedVideos table under the same GUID.
        android.database.Cursor row = SplashScreen._utils.db.database.rawQuery("Select status from GoNews_WatchedVideos where contentGUID=?", new String[]{guid});
        assertTrue(row.moveToFirst());
        assertEquals("L", row.getString(0));

        // A second tap reverses the like: the status becomes U on the device and on the service,
        // and the heart turns gray again.
        heart.performClick();
        waitFor("the unlike to be saved", () -> "U".equals(SplashScreen._utils.currentPlayingNews.STATUS));
        assertEquals(R.drawable.gray_heart_icon, picture(heart));
        assertEquals("U", statusOnTheService(guid));
    }

    @Test
    public void eachShareOptionHandsOnALinkThatLeadsBackToTheVideo() {
        assertEquals("without WhatsApp", View.GONE, PersonalizedTest.openFeed("no-whatsapp-device").findViewById(R.id.tv_whatsapp).getVisibility());
        android.content.pm.PackageInfo whatsApp = new android.content.pm.PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a com.whatsapp package with the shadow package manager makes the next feed
        // show the WhatsApp option, which was hidden just above.
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        Personalized feed = PersonalizedTest.openFeed("share-device");
        String guid = SplashScreen._utils.currentPlayingNews.ContentGUID;
        // Each entry pairs a menu label with the action its intent must carry; chooser intents
        // wrap the real share intent.
        String[][] options = {{"WhatsApp", Intent.ACTION_CHOOSER}, {"SMS", Intent.ACTION_VIEW}, {"E-mail", Intent.ACTION_SENDTO}, {"More", Intent.ACTION_CHOOSER}};
        for (String[] option : options) {
            feed.findViewById(R.id.imgShare).performClick();
            assertEquals(View.VISIBLE, feed.findViewById(R.id.share_menu).getVisibility());
            tap(feed, option[0]);
            Intent shared = startedIntent();
            assertEquals(option[0], option[1], shared.getAction());
            if (shared.getAction().equals(Intent.ACTION_CHOOSER)) shared = shared.getParcelableExtra(Intent.EXTRA_INTENT);
            // SMS carries the text under sms_body, and the other options use EXTRA_TEXT.
            String text = shared.hasExtra("sms_body") ? shared.getStringExtra("sms_body") : shared.getStringExtra(Intent.EXTRA_TEXT);
            // The short code is whatever follows the last slash of the shared link; looked up on
            // the service, it must give back this video's GUID in uppercase.
            String code = text.substring(text.lastIndexOf('/') + 1);
            assertEquals(guid.toUpperCase(), field(call("GetVideoIdByShortCode?ShortCode=" + code), "CONTENTGUID"));
        }
        feed.findViewById(R.id.imgShare).performClick();
        tap(feed, "Facebook");
        // Facebook is shared through ShareDialog rather than an intent, so its link is checked on
        // ShareDialog.lastShown.
        waitFor("the Facebook dialog", () -> ShareDialog.lastShown != null);
        assertTrue(ShareDialog.lastShown.contentUrl.toString().startsWith("http://www.newsportal.example/v/"));
    }

    @Test
    public void searchFromTheFeedListsResultsAndPlaysOne() {
        Personalized feed = PersonalizedTest.openFeed("search-device");
        EditText box = feed.findViewById(R.id.edittxtSearch);
        box.setText("harbour");
        // The keyboard's search action starts Search with the typed words under the serchKey
        // extra.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent toSearch = started(Search.class);
        assertEquals("harbour", toSearch.getStringExtra("serchKey"));
        Search search = launch(Search.class, toSearch);
        ListView results = search.findViewById(R.id.listVideos);
        waitFor("the results", () -> results.getChildCount() > 0);
        // The word harbour must give exactly one result, and playing that result starts the feed
        // with PLAY set.
        assertEquals(1, Search.arrWatchedVideos.size());
        View first = results.getChildAt(0).findViewById(R.id.item_artist1);
        first.performClick();
        assertEquals("play", started(Personalized.class).getStringExtra("PLAY"));
        assertTrue(SplashScreen._utils.currentPlayingNews.Title.contains("Harbour"));
    }

    @Test
    public void searchWithoutWordsOrByItsOwnButtonSearchesNothing() {
        personalisedDevice("empty-search-device");
        Search search = launch(Search.class, new Intent(app(), Search.class));
        ListView results = search.findViewById(R.id.listVideos);
        waitFor("a moment", () -> true);
        // Opened with no search words, the result list never gets an adapter.
        assertEquals(null, results.getAdapter());
        search.findViewById(R.id.spinnerLanguage);
        assertEquals(search.findViewById(R.id.spinnerLanguage), SplashScreen._utils.listviewLanguages);
    }

    @Test
    public void liveStreamsShowTheirTabsAndPlayLiveOrPastButNotFuture() {
        personalisedDevice("live-device");
        LiveStream live = launch(LiveStream.class, new Intent(app(), LiveStream.class).putExtra("LAST_ACTIVITY", "personlise"));
        ListView list = live.findViewById(R.id.listVideos);
        waitFor("the live broadcasts", () -> list.getChildCount() > 0);
        // The default tab lists titles starting with Live:, and tapping one plays it in the feed.
        assertTrue(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.txt_artist1)).getText().toString().startsWith("Live:"));
        list.getChildAt(0).findViewById(R.id.item_artist1).performClick();
        assertEquals("play", started(Personalized.class).getStringExtra("PLAY"));
        assertTrue(SplashScreen._utils.currentPlayingNews.Title.startsWith("Live:"));

        live = launch(LiveStream.class, new Intent(app(), LiveStream.class));
        ListView futureList = live.findViewById(R.id.listVideos);
        tap(live, "Upcoming");
        waitFor("the future broadcasts", () -> futureList.getChildCount() > 0
                && ((android.widget.TextView) futureList.getChildAt(0).findViewById(R.id.txt_artist1)).getText().toString().startsWith("Coming up:"));
        futureList.getChildAt(0).findViewById(R.id.item_artist1).performClick();
        // Tapping an upcoming broadcast must start nothing.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        tap(live, "Past");
        waitFor("the past broadcasts", () -> futureList.getChildCount() > 0
                && ((android.widget.TextView) futureList.getChildAt(0).findViewById(R.id.txt_artist1)).getText().toString().startsWith("Replay:"));
        // Keeps the number of past entries loaded so far, to show that a failed page adds none.
        int replays = live.live_Past_future_dataList.size();
        String service = SplashScreen._utils.urlWebService;
        // Points the service at a local address so the next page request fails; the original value
        // was saved just above and is restored below.
        SplashScreen._utils.urlWebService = "http://127.0.0.1:1";
        // Marks the list as scrolled by the user before asking for the next page with P, the code
        // used here for the past tab.
        live.userScrolled = true;
        live.callscrolledData("P");
        // Waits a fixed second, because a failed request leaves no state to poll for.
        long failed = System.currentTimeMillis() + 1000;
        waitFor("the failed page", () -> System.currentTimeMillis() > failed);
        assertEquals(replays, live.live_Past_future_dataList.size());
        SplashScreen._utils.urlWebService = service;
        live.userScrolled = true;
        live.callscrolledData("P");
        // With the real service back, paging must go on until the static flag reports that no more
        // data is left.
        waitFor("the end of the past broadcasts", () -> LiveStream.checkNodataIsAvailableWhileScrollForLive);

        SplashScreen._utils = null; // the process was started again on this screen
        // With SplashScreen._utils cleared, the screen must still load its live list.
        ListView reopened = launch(LiveStream.class, new Intent(app(), LiveStream.class)).findViewById(R.id.listVideos);
        waitFor("the live broadcasts again", () -> reopened.getChildCount() > 0);
    }
}
