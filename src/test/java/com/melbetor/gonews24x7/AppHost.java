package com.melbetor.gonews24x7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's host (mvn test -Dtest=AppHost): launches the app as Android launches it and
 * follows the screens the app itself starts, until it waits for the user; prints each screen's
 * texts and writes a picture of it under target/screens. It plays media to their end, as a device
 * does (the first video of a YouTube view too, so that the app moves on to its next one), and
 * touches nothing else. It launches twice: a fresh install, then the installed app.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTest {
    /**
     * Static across both launches. add returns false for a view already ended, so each YouTube
     * view is ended only once even while it still reports playing.
     */
    static final java.util.Set<View> ended = new java.util.HashSet<>();
    int shot = 0;

    @Test
    public void start() throws Exception {
        for (String launch : new String[]{"fresh install", "second launch"}) {
            System.out.println("==== " + launch);
            Activity screen = launch(SplashScreen.class, new Intent(app(), SplashScreen.class).setAction(Intent.ACTION_MAIN));
            while (screen != null) {
                screen = show(screen);
            }
        }
    }

    /** Shows the screen until the app starts another one (returned) or waits for the user (null). */
    Activity show(Activity screen) throws Exception {
        Intent next = null;
        // Up to 200 ticks of 25 ms each, plus the looper's own work, for the screen to start
        // another one.
        for (int tick = 0; tick < 200 && next == null; tick++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            playMediaToTheEnd(screen.getWindow().getDecorView());
            // Taking the intent removes it from the queue, so each start is followed once.
            next = shadowOf(app()).getNextStartedActivity();
            Thread.sleep(25);
        }
        print(screen);
        // A start with no component is not followed and counts as waiting for the user.
        if (next == null || next.getComponent() == null) return null;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextScreen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(nextScreen, next);
    }

    static void playMediaToTheEnd(View view) {
        if (view instanceof YouTubePlayerView && ((YouTubePlayerView) view).isPlaying() && ended.add(view)) {
            System.out.println("     played to its end: " + ((YouTubePlayerView) view).getVideoId());
            ((YouTubePlayerView) view).endVideo();
        } else if (view instanceof VideoView && view.getVisibility() == View.VISIBLE && ((VideoView) view).isPlaying()) {
            ((VideoView) view).stopPlayback();
            // The completion is reported only when the app set a listener.
            if (shadowOf((VideoView) view).getOnCompletionListener() != null)
                shadowOf((VideoView) view).getOnCompletionListener().onCompletion(null);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) playMediaToTheEnd(((ViewGroup) view).getChildAt(i));
        }
    }

    void print(Activity screen) throws Exception {
        List<String> texts = new ArrayList<>();
        View root = screen.getWindow().getDecorView();
        texts(root, texts);
        // Only the most recent dialog is read, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("| dialog:");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("---- " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        File dir = new File("target/screens");
        dir.mkdirs();
        // createBitmap rejects a zero width or height, so an unlaid root gives a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter runs on through both launches, so files sort in the order shown, e.g.
        // 01-SplashScreen.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("     picture: " + file);
    }

    static void texts(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
    }
}
