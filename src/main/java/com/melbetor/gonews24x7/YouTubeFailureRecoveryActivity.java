package com.melbetor.gonews24x7;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the screens that play in a YouTube view: initializes the player once the subclass's
 * layout is set, and retries when the user comes back from recovering.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	private static final int RECOVERY_DIALOG_REQUEST = 1;

	/**
	 * Runs after the subclass calls setContentView, so its YouTube view exists when the provider
	 * is asked for.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		initializePlayer();
	}

	private void initializePlayer() {
		YouTubePlayer.Provider provider = getYouTubePlayerProvider();
		// With no provider, the player is not initialized.
		if (provider != null)
			provider.initialize(DeveloperKey.DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		Toast.makeText(this, "There was an error initializing the YouTubePlayer (" + errorReason + ")",
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code is ignored, and super is not called.
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			initializePlayer();
		}
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
