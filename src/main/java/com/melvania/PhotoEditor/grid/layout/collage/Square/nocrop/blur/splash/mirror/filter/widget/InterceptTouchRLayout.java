package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A screen's root that shows every touch to its TouchEventCall before its children get it. It is
 * done in dispatchTouchEvent: onInterceptTouchEvent misses the moves of a touch no child takes.
 */
public class InterceptTouchRLayout extends RelativeLayout {

	public interface TouchEventCall {
		public void onTouchEvent(MotionEvent e);
	}

	private TouchEventCall mListener;

	public InterceptTouchRLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchEventCall(TouchEventCall call) {
		mListener = call;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mListener.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
