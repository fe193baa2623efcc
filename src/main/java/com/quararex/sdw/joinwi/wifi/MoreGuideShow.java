/*
 * Shows a two-image guide in a ViewFlipper and moves between the images with horizontal flings.
 * onTouchEvent passes every touch to a GestureDetector, which calls back into this class.
 * currentPage tracks the image shown, 0 or 1, and reaching 2 closes the activity. A tap in the
 * bottom-right corner also closes it on the last image, using the screen size read once in
 * onCreate.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.quararex.sdw.joinwi.R;

public class MoreGuideShow extends Activity implements GestureDetector.OnGestureListener{
    private ViewFlipper flipper;
    private GestureDetector gestureDetector;//手势检测
    private int currentPage = 0;
    private int screenHeight;
    private int screenWidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_guide1);

        gestureDetector = new GestureDetector(this);
                
        flipper = (ViewFlipper) findViewById(R.id.myviewflipper);
        ImageView image1 = new ImageView(this);
        image1.setBackgroundResource(R.drawable.guide1);
        ImageView image2 = new ImageView(this);
        image2.setBackgroundResource(R.drawable.guide2);
        flipper.addView(image1);    
        flipper.addView(image2);

        // Pixel size of the default display, read once; onDown's corner test uses these values.
        Display display = this.getWindowManager().getDefaultDisplay();  
        screenHeight = display.getHeight(); 
        screenWidth = display.getWidth();;
	}
	



	@Override
	public boolean onDown(MotionEvent e) {
		// Bottom-right corner, 160 px wide and 120 px high. On 480x800 that is x > 320 and y >
		// 680. It closes the guide only when currentPage is 1, the last image.
		if(e.getY() > (screenHeight - 120)){
			if(e.getX() > (screenWidth - 160)){
				if(currentPage == 1){
					MoreGuideShow.this.finish();
				} 			
			}
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//e1为touch down事件    e2为touch up事件
        if (e1.getX() - e2.getX() > 100 && currentPage < 2)
        {
        	//设置动画效果
        	flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        	// e1 minus e2 above 100 means the finger moved left by more than 100 px. Example: down
        	// at x 400 and up at x 250 gives 150, so currentPage goes from 0 to 1. The same swipe
        	// on page 1 makes it 2 and finishes.
        	flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out)); 
        	//显示上一个页面
        	flipper.showPrevious();
        	currentPage++ ;
        	if(currentPage == 2){
        		MoreGuideShow.this.finish();
        	}
        }else if (e1.getX() - e2.getX() < -100 && currentPage > 0)
        {
        	//显示下一个页面
        	currentPage-- ;
        	
        	// A rightward swipe of more than 100 px steps back only when not on the first image.
        	// Only this branch reports the fling as consumed.
        	flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        	flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_out)); 
        	flipper.showNext();   
            return true;
        }
        return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	   @Override
	   public boolean onTouchEvent(MotionEvent event)
	   {
	      // Every touch on the activity goes to the detector, which calls onDown, onFling and the
	      // other callbacks above.
	      return gestureDetector.onTouchEvent(event);
	   }
}
