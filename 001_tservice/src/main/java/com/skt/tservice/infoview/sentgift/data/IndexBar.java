/*
 * Draws a vertical strip of index characters and, on touch, scrolls a ListView to the matching
 * row. The height is split into one more slot than there are characters. A touch's Y picks a slot,
 * and the adapter's SectionIndexer turns that slot's character into a row position. The touch then
 * updates the selection, the last touch coordinates and the listener. setListView must run before
 * the first touch, and a listener must be set, because onTouchEvent calls it unconditionally.
 */
package com.skt.tservice.infoview.sentgift.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.skt.tservice.util.ImageUtil;

public class IndexBar extends View {
	public interface EventListener{
		public void onTouch(int postion);
	}
	
	private EventListener listener;
	private ListView list;
	private char[] indexter;

	private SectionIndexer sectionIndexter = null;
	private Context context;
	private String selectIndex = "";
	private int height = 30;
	
	/**
	 * Pixel X and Y of the last down or move touch that landed in the active band.
	 */
	public int idx_ = 0;
	
	public int idy_ = 0;
	
	public void setEventListener(EventListener eventListener){
		listener = eventListener;
	}
	
	public IndexBar(Context context) {
		super(context);
		
		this.context = context;
		init();
	}
	public IndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public IndexBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		 indexter = new char[]{'#','ㄱ','ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ', 'ㅈ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ', 'A', 'F', 'K', 'P', 'Z'};
	}
	public void setListView(ListView _list){
		list = _list;
		sectionIndexter = (SectionIndexer)_list.getAdapter();
	}

	/**
	 * Overwrites the last slot, initially 'Z', with the first character of index; an empty string
	 * throws.
	 */
	public void addIndexter(String index){
		indexter[indexter.length-1] = index.charAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// For example, a 420 px tall bar with 20 characters gives 420 / 21 = 20 px per slot.
		int size = getMeasuredHeight()/(indexter.length+1);
		
		// Touches within 10 px of the top, or closer to the bottom than size minus 10, are
		// ignored; with 20 px slots on 420 px, a Y of 415 leaves 5 px and is skipped. The event is
		// still consumed.
		if( (10 <= (int)event.getY())&& (size -10 <= getMeasuredHeight() - (int)event.getY())) { 
		
		int i = (int)event.getY();
		// For example, Y 95 with 20 px slots gives slot 4, which is 'ㄹ'; the result is clamped
		// into the array's range.
		int idx = i/size;
		if(idx >= indexter.length){
			idx = indexter.length-1;
		}else if(idx < 0){
			idx = 0;
		}
		
		
		if(event.getAction() == MotionEvent.ACTION_DOWN ||
				event.getAction() == MotionEvent.ACTION_MOVE){
			// Re-reads the adapter in case setListView ran before the list had one.
			if(sectionIndexter == null){
				sectionIndexter = (SectionIndexer)list.getAdapter();
			}
			int postion = sectionIndexter.getPositionForSection(indexter[idx]);
			if(postion > -1){
				list.setSelection(postion);
			}
			selectIndex = String.valueOf(indexter[idx]);
			
			idx_ = (int)event.getX();
			idy_ = (int)event.getY();
			
			// The listener is called even when the position is -1 and the list did not move.
			listener.onTouch(postion);
		}
		
		
		}
		
		
		
		return true;
	}

	public String getSelection(){
		return selectIndex;
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(0x99FFFFFF);
		
		
		paint.setTextSize(18);
		
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth()/2;
		
		// Uses the same slot height as touch handling. Each baseline sits one slot below its slot
		// start, plus 10 converted by ImageUtil.getPX2DP, and the first character is pushed down 5
		// px more.
		float size = getMeasuredHeight()/(indexter.length + 1); 
		
		for(int i=0; i < indexter.length; i++){
			float y = size * i + size + ImageUtil.getPX2DP(getContext(), 10f);
					
			if (i == 0) {
				y = y + 5;
			}
			
			canvas.drawText(String.valueOf(indexter[i]), widthCenter, y, paint);
		}
		
		
		super.onDraw(canvas);
	}
	
	

}
