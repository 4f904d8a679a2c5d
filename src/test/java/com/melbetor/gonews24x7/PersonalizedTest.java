/*
 * Tests the personalised feed. It checks what the feed plays and how it moves between news: by
 * swipes, when a video ends, and by taps on the horizontal list. It also checks where each menu
 * entry leads. openFeed, which other test classes also use, sets up a personalised device and
 * returns the feed once the YouTube view has a video id. The news being played is read from
 * SplashScreen._utils.currentPlayingNews, which changes as the feed moves.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerView;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Test;

/** J9: the personalised feed. */
public class PersonalizedTest extends AppTest {

    static Personalized openFeed(String device) {
        personalisedDevice(device);
        // LAST_ACTIVITY opens the feed as if it came from the splash screen.
        Personalized feed = launch(Personalized.class, new Intent(app(), Personalized.class).putExtra("LAST_ACTIVITY", "SplashScreen"));
        YouTubePlayerView player = feed.findViewById(R.id.youtube_view);
        // Returning only once the player has a video id means callers find currentPlayingNews
        // already set.
        waitFor("the first video", () -> player.getVideoId() != null);
        return feed;
    }

    @Test
    public void theFeedPlaysListsTheNextNewsAndMovesOnBySwipeOrWhenAVideoEnds() {
        Personalized feed = openFeed("feed-device");
        YouTubePlayerView player = feed.findViewById(R.id.youtube_view);
        HListView next = feed.findViewById(R.id.offlistViewYoutubeVideos);
        LatestNews first = SplashScreen._utils.currentPlayingNews;
        // The player's id must be the one taken from the playing news's URLs.
        assertEquals(SplashScreen._utils.getYoutubeVideoId(first.URLs), player.getVideoId());
        assertEquals(first.Title, ((android.widget.TextView) feed.findViewById(R.id.txtCurrentVideoHeading)).getText().toString());
        // The horizontal list holds the next news; at least three must be loaded before its first
        // entry is taken as what a left swipe will play.
        waitFor("the next news in the list", () -> next.getAdapter() != null && next.getAdapter().getCount() >= 3);
        String listedFirst = ((LatestNews) next.getAdapter().getItem(0)).ContentGUID;
        // portal.watched holds, per device id, the GUIDs reported as watched; a device with no
        // entry counts as an empty list.
        waitFor("the first video to be reported", () -> portal.watched.getOrDefault("feed-device", java.util.List.of()).contains(first.ContentGUID));

        // A left swipe plays the first listed news, after which the list must be topped up to
        // three or more again.
        feed.onSwipe(SwipeGestureDetector.SWIPE_LEFT);
        assertEquals(listedFirst, SplashScreen._utils.currentPlayingNews.ContentGUID);
        waitFor("the feed to be topped up", () -> next.getAdapter().getCount() >= 3);
        // The end of a video moves the feed to a different news, and a right swipe steps back to
        // the one that was listed first.
        player.endVideo();
        assertNotEquals(listedFirst, SplashScreen._utils.currentPlayingNews.ContentGUID);
        feed.onSwipe(SwipeGestureDetector.SWIPE_RIGHT);
        assertEquals(listedFirst, SplashScreen._utils.currentPlayingNews.ContentGUID);

        waitFor("the list", () -> ((android.view.ViewGroup) next.getChildAt(0)).getChildCount() > 0);
        // Child 1 inside the list's first child is tapped; its tag holds the GUID that must be
        // playing afterwards.
        View item = ((android.view.ViewGroup) next.getChildAt(0)).getChildAt(1);
        String tapped = item.getTag().toString();
        item.performClick();
        assertEquals(tapped, SplashScreen._utils.currentPlayingNews.ContentGUID);
        assertEquals(SplashScreen._utils.getYoutubeVideoId(SplashScreen._utils.currentPlayingNews.URLs), player.getVideoId());
    }

    @Test
    public void theMenuLeadsToEveryScreen() throws Exception {
        Personalized feed = openFeed("menu-device");
        // Languages must be loaded before the Language entry drops the spinner down.
        waitFor("the languages", () -> !SplashScreen._utils.arrLanguages.isEmpty());
        feed.findViewById(R.id.img_manu).performClick();
        tap(feed, "Language");
        android.widget.Spinner languages = feed.findViewById(R.id.spinnerLanguage);
        waitFor("the language list to drop down", languages::isPopupShowing);
        String[] shown = new String[languages.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) shown[i] = languages.getAdapter().getItem(i).toString();
        // The spinner must list exactly the languages the service returns for
        // Personalized._countryid, checked by count and by each name appearing in the JSON.
        String served = call("GetLanguagesBasedOnCountryId?CountryId=" + Personalized._countryid);
        assertEquals(new org.json.JSONArray(served).length(), shown.length);
        for (String language : shown) assertTrue(language, served.contains("\"Language\":\"" + language + "\""));
        feed.findViewById(R.id.img_manu).performClick();
        // Each row is a menu label and the activity it must start; the menu is opened before every
        // tap because choosing an entry hides it.
        Object[][] entries = {{"Search", Search.class}, {"Library", Watched.class}, {"Live streams", LiveStream.class},
                {"Personalize news", CategoriesList.class}, {"Update profile", UpdateProfile.class},
                {"Settings", Setting.class}, {"Help", Help.class}};
        for (Object[] entry : entries) {
            feed.findViewById(R.id.img_manu).performClick();
            assertEquals(View.VISIBLE, feed.findViewById(R.id.layoutMenu).getVisibility());
            tap(feed, (String) entry[0]);
            @SuppressWarnings("unchecked")
            Intent opened = started((Class<? extends Activity>) entry[1]);
            // Personalize news opens the category screen in edit mode.
            if (entry[1] == CategoriesList.class) assertEquals("true", opened.getStringExtra("edit"));
            assertEquals((String) entry[0], View.GONE, feed.findViewById(R.id.layoutMenu).getVisibility());
        }
        feed.findViewById(R.id.img_manu).performClick();
        // Scrolls the open menu before checking Exit: Exit counts as fully visible only if its
        // visible rectangle is as tall as the view itself.
        swipeUp(feed);
        android.graphics.Rect exitShown = new android.graphics.Rect();
        View exitEntry = find(feed.getWindow().getDecorView(), "Exit");
        assertTrue("Exit lies inside the window", exitEntry.getGlobalVisibleRect(exitShown) && exitShown.height() == exitEntry.getHeight());
        tap(feed, "Exit");
        Intent exit = started(SplashScreen.class);
        // Exit goes through SplashScreen with an exitApp extra and finishes the feed.
        assertTrue(exit.hasExtra("exitApp"));
        assertTrue(feed.isFinishing());
        // The splash screen handles the exit intent first, so the tick arrives after the exit; the
        // test passes if the tick throws nothing.
        launch(SplashScreen.class, exit);
        feed.onBreakingNewsTick(); // a tick the timer posted before the exit
    }

    /** Drags a finger up the middle of the screen, as a user scrolls. */
    static void swipeUp(Activity screen) {
        View window = screen.getWindow().getDecorView();
        long start = android.os.SystemClock.uptimeMillis();
        // Drags from 80% to 20% of the window height along its vertical centre line. On an 800 px
        // window this goes from 640 to 160 in ten moves of 48 px, 20 ms apart, and lifts at 220
        // ms.
        float x = window.getWidth() / 2f, from = window.getHeight() * 0.8f, to = window.getHeight() * 0.2f;
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++)
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 20 * step,
                    android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 220, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }
}
