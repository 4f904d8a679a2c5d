/*
 * Turns horizontal fling gestures into left or right swipe callbacks on the object held in
 * SplashScreen._utils.currentContext, which is cast to the nested SimpleGestureListener interface.
 * onDown returns true so the gesture detector keeps delivering the events that later reach
 * onFling. Swipes are acted on only while SplashScreen._utils.isSwipeEnabled is set.
 */
package com.melbetor.gonews24x7;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	/**
	 * Minimum horizontal travel in pixels, measured between the first and last touch points of the
	 * fling.
	 */
	private int swipe_Min_Distance = 30;
	/**
	 * Minimum horizontal fling speed, compared against the velocity the gesture detector reports
	 * in pixels per second.
	 */
	private int swipe_Min_Velocity = 30;
	private int mode = MODE_DYNAMIC;
	
	public static final int MODE_TRANSPARENT = 0;
	public static final int MODE_SOLID = 1;
	public static final int MODE_DYNAMIC = 2;

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		
		try {
			if (SplashScreen._utils.isSwipeEnabled) {
				final float xDistance = Math.abs(e1.getX() - e2.getX());

				// Both limits must be passed, so a fast 25-pixel flick is ignored. Vertical
				// movement is never examined, so only SWIPE_LEFT or SWIPE_RIGHT is sent.
				if (Math.abs(velocityX) > swipe_Min_Velocity
						&& xDistance > swipe_Min_Distance) {
					if (e1.getX() > e2.getX()) // right to left
					{
						((SimpleGestureListener) SplashScreen._utils.currentContext)
								.onSwipe(SWIPE_LEFT);
					} else // left to right
					{
						((SimpleGestureListener) SplashScreen._utils.currentContext)
								.onSwipe(SWIPE_RIGHT);
					}
					return true;
				}
				// An enabled fling that is too short or too slow is reported as not handled.
				return false;
			}
		} catch (Exception e) {
		}
		// Reached when swiping is disabled or the cast or callback throws, and the event then
		// counts as consumed.
		return true;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		// Tells the system that this event has been handled,
		// and to continue processing future Events.
		return true;
	}

	interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();

		void refreshVideosList();

		void playYoutubeVideo();

		void refreshVideosListView();

		void showNetworkErrorMessage();
	}
}
