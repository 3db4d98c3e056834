/*
 * A ProgressBar that can move its value from the current progress to a target over a given time,
 * on a background thread that steps about every 10 ms. setProgress(int, long) replaces any running
 * worker, and the worker writes its steps through setSuperProgress so that it bypasses the
 * cancelling override. The plain setProgress(int) raises the interrupt flag and stops the worker
 * before it sets the value. When the worker's loop ends, it calls the listener, if one is set,
 * from the worker thread.
 */
package com.skt.tservice.ftype.customwidget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.Calendar;

public class AnimatedProgress extends ProgressBar{

	    private long mDuration;
	    private long mStartTime;
	    private long mTickTime;
	    private OnFinishedAnimated mListener = null;
	    public int mCurValue;
	    
	    /**
	     * The field is volatile so the worker sees when it has been replaced, because it compares
	     * this field with Thread.currentThread() and exits once they differ.
	     */
	    private volatile Thread mThread = null;
	    public boolean mIsInteruptFlag=false;
	      
	    public interface OnFinishedAnimated
	       {
	          public void   onFinishedAnimated();
	       }

		public void SetOnFinishedAnimated(OnFinishedAnimated listener)
		   {
		      mListener = listener;
		   }

	    public AnimatedProgress(Context context,AttributeSet attr) {

	        super(context,attr);
	    }
	    public AnimatedProgress(Context context,AttributeSet attr,int defStyle) {

	        super(context,attr,defStyle);
	    }
	    public AnimatedProgress(Context context) {

	        super(context);
	    }
	    
	    /**
	     * The flag is raised before the worker is stopped, so a worker that is still running
	     * leaves its loop at its next check and does not write a stale value.
	     */
	    public void setProgress(int progress) {

	        mIsInteruptFlag = true;
	        
	        if(null != mThread)
	        {
	        	try {
	        		
	        		mThread.stop();
				} catch (Exception e) {
				}
	        	mThread = null;
	        }
	        
	        super.setProgress(progress);
	    }
	    
	    /**
	     * Goes straight to ProgressBar's setter, so the animation worker can update the bar
	     * without cancelling itself through the override above.
	     */
	    public void setSuperProgress(int progress)
	    {
	        super.setProgress(progress);
	    }

	    /**
	     * Progress moves linearly by elapsed time: from 20 to setValue 80 over 600 ms, after 300
	     * ms dis = 300*60/600 = 30, so the bar shows 50.
	     */
	    public void setProgress(int setValue,long duration) {
	        mDuration = duration;

	        mStartTime = Calendar.getInstance().getTimeInMillis();
	        mTickTime = 0;
	        final int startValue = getProgress();
	        final int endValue = setValue;
	   
	        // Cleared so that an earlier plain setProgress does not end this new animation on its
	        // first pass.
	        mIsInteruptFlag = false;
	        
	        if(null != mThread)
	        {
	        	try {
	        		
	        		mThread.stop();
				} catch (Exception e) {
				}
	        	mThread = null;
	        }
	        
	        mThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					while(mTickTime < mDuration)
		        	{
		        		long curtime = Calendar.getInstance().getTimeInMillis();
		            	
	    				mTickTime  = curtime - mStartTime;
		    			// The product is taken in float and then truncated toward zero, and its
		    			// sign follows the direction of the move.
		    			int dis = (int) ((float) mTickTime * (endValue - startValue) / mDuration);
		    			SystemClock.sleep(10);
		    			
		    			if(mIsInteruptFlag || mThread != Thread.currentThread())
		    				break;
		    			
		    			// On the last pass the elapsed time can exceed the duration, so an
		    			// overshoot is clamped: from 80 down to 20, a dis of -65 gives 15, which
		    			// is below 20, so the bar is set to 20 and the loop stops.
		    			if(dis < 0)
		    			{
		    				if(startValue+dis < endValue)
		    				{
		    					setSuperProgress(endValue);
		    	    			break;
		    				}
		    			}
		    			else if(dis > 0)
		    			{
		    				if(startValue+dis > endValue)
		    				{
		    					setSuperProgress(endValue);
		    	    			break;
		    				}
		    			}
		    			
		    			setSuperProgress(startValue+dis);
		    		}
					
					// Runs on the animation thread, whether the loop ended by time, by reaching
					// endValue, or by the interrupt flag or a newer animation replacing it.
					if(mListener != null)
						mListener.onFinishedAnimated();

				}
			});
	        
	        mThread.start();
	        
		    // Records the target at once, before the animation reaches it.
		    mCurValue = setValue;
	    }
	}
