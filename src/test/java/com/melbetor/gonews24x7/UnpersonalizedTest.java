/*
 * Tests the unpersonalised stream: the intro, the YouTube videos that follow it, watch reports,
 * swipes, and the Personalize button. afterTheIntro is shared with other test classes that need a
 * stream past its intro.
 */
package com.melbetor.gonews24x7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;

/** J2: the stream for a device without a profile. */
public class UnpersonalizedTest extends AppTest {

    /** The stream the intent opens, with its intro played to the end. */
    static Unpersonalized afterTheIntro(Intent intent) {
        // The test waits only until the intro has started, then calls its completion listener
        // directly with no MediaPlayer; the listener must cope with a null argument.
        Unpersonalized stream = launch(Unpersonalized.class, intent);
        VideoView intro = stream.findViewById(R.id.videoViewIntro);
        waitFor("the intro", intro::isPlaying);
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        return stream;
    }

    @Test
    public void theIntroThenVideoAfterVideoEachReportedAsWatched() {
        device("stream-device");
        Unpersonalized stream = afterTheIntro(new Intent(app(), Unpersonalized.class));

        YouTubePlayerView player = stream.findViewById(R.id.youtube_view);
        String first = player.getVideoId();
        // The first video is the one whose URL is held in JsonParser.url, and its id in
        // JsonParser.id is what the service must record as watched.
        assertEquals(SplashScreen._utils.getYoutubeVideoId(JsonParser.url), first);
        waitFor("the first video to be reported", () -> portal.watched.getOrDefault("stream-device", java.util.List.of()).contains(JsonParser.id));

        // Ending a video moves the stream to the next one, and a left swipe moves it to a third
        // that differs from both.
        player.endVideo();
        waitFor("the next video", () -> !first.equals(player.getVideoId()));
        String second = player.getVideoId();
        stream.onSwipe(SwipeGestureDetector.SWIPE_LEFT);
        waitFor("a swipe to the next video", () -> !second.equals(player.getVideoId()) && !first.equals(player.getVideoId()));
        stream.onSwipe(SwipeGestureDetector.SWIPE_RIGHT);
        assertNotEquals(null, player.getVideoId());
        // The first video stays in arrVideos after the stream has moved on.
        assertTrue(Unpersonalized.arrVideos.contains(first));

        tap(stream, "Personalize");
        started(Login.class);
    }
}
