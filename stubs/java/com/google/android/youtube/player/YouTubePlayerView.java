// Stand-in for the YouTube Android Player API's YouTubePlayerView: a View that hands out a
// player which keeps the video id and reports its states, without streaming anything.
// A test or the start command ends the current video with endVideo(), as the real player
// does when a video has played through.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Always succeeds at once and ignores the key; the real view can report failure, such as
        // SERVICE_MISSING.
        listener.onInitializationSuccess(this, player, false);
    }

    /** The id of the video loaded last, or null. */
    public String getVideoId() {
        return player.videoId;
    }

    public boolean isPlaying() {
        return player.playing;
    }

    /** Plays the current video to its end. */
    public void endVideo() {
        player.playing = false;
        if (player.stateListener != null) {
            player.stateListener.onVideoEnded();
        }
    }

    private class Player implements YouTubePlayer {
        String videoId;
        boolean playing;
        int flags;
        PlayerStateChangeListener stateListener;

        @Override
        public void loadVideo(String id) {
            videoId = id;
            setText("\u25B6 " + id);
            if (stateListener != null) {
                stateListener.onLoading();
                if (id == null || id.length() != 11) {
                    stateListener.onError(ErrorReason.NOT_PLAYABLE);
                    return;
                }
                stateListener.onLoaded(id);
            }
            play();
        }

        @Override
        public void play() {
            if (videoId == null || playing) return;
            playing = true;
            if (stateListener != null) stateListener.onVideoStarted();
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public int getFullscreenControlFlags() {
            return flags;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            flags |= flag;
        }

        /**
         * The listener is dropped and never called.
         */
        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }
    }
}
