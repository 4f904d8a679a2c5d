/*
 * Turns fling gestures into left or right swipe callbacks, delivered to whatever
 * SplashScreen._utils.currentContext holds through SimpleGestureListener1. onFling acts only while
 * the shared isSwipeEnabled flag is set. A fling counts only if its horizontal travel and speed
 * both exceed 100. Vertical movement is measured but never reported, and the SWIPE_UP, SWIPE_DOWN
 * and mode constants are not used by the shown code.
 */
package com.melbetor.gonews24x7;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class OnSwipeTouchListener extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_UP =1;
    public static final int SWIPE_DOWN =2;
    public static final int SWIPE_LEFT =3;
    public static final int SWIPE_RIGHT =4;
    //Solid mode, Transparent Mode and Dynamic Mode
    public static final int MODE_TRANSPARENT=0;
    public static final int MODE_SOLID=1;
    public static final int MODE_DYNAMIC=2;

    private int swipe_Min_Distance = 100;               // the min distance before it will count as a swipe
    private int swipe_Min_Velocity = 100;               // the min speed before it will count as a swipe
    private int mode=MODE_DYNAMIC;

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) 
    {
		try
		{
			if(SplashScreen._utils.isSwipeEnabled)
			{
				
		        final float xDistance = Math.abs(e1.getX() - e2.getX());
		        final float yDistance = Math.abs(e1.getY() - e2.getY());
		        final float xvelocity = Math.abs(velocityX);
		        final float yvelocity = Math.abs(velocityY);
		        boolean result = false;
		        // Example: a fling from x=300 to x=120 at velocityX -900 covers 180 pixels at
		        // speed 900, both above 100. Because 300 > 120, it reports SWIPE_LEFT.
		        if (xvelocity > swipe_Min_Velocity && xDistance > swipe_Min_Distance)
		        {    
		            if (e1.getX() > e2.getX())
		            {
		                ((SimpleGestureListener1) SplashScreen._utils.currentContext).onSwipe1(OnSwipeTouchListener.SWIPE_LEFT);
		            }
		            else
		            {
		                ((SimpleGestureListener1) SplashScreen._utils.currentContext).onSwipe1(OnSwipeTouchListener.SWIPE_RIGHT);
		               
		            }
		            result = true;
		        }  
		        return result;
			}
		}
		catch(Exception e)
		{
		}
    	// Reached when swiping is disabled, or when an exception is thrown, such as a
    	// currentContext that does not implement SimpleGestureListener1. The fling is still
    	// reported as consumed.
    	return true;
    }
    interface  SimpleGestureListener1
    {
        void onSwipe1(int direction);
    }
}
