/*
 * Shows a drag handle for one collage dividing segment: a strip laid over the segment, as long as
 * the segment and a fixed dip width across, with a centred dot image. setPoint keeps the original
 * segment and a working copy. move and resetMoveView shift only the copy, in LibCollageInfo.SIZE
 * units, then rerun initParamsView, which converts the copy to pixels and rebuilds the layout.
 * initParamsView has to run once after setPoint and before those two calls, because it creates the
 * layout params and stores the pixel size they divide by.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class StartToEndView  extends FrameLayout {
	private Context mContext;
	/**
	 * False for a vertical segment and true for a horizontal one. A diagonal segment leaves the
	 * previous value in place.
	 */
	private boolean isMovePicHorizontal = false;
	int mWidth, mHeight;
	RelativeLayout.LayoutParams params;
	private StartToEndPoint oriPoint;
	private StartToEndPoint curPoint;
	/**
	 * The strip's thickness in dip. viewLineWidth is not read in this class.
	 */
	int viewWidth = 15;
	int viewLineWidth = 4;
	
	public StartToEndView(Context context) {
		super(context);
		this.mContext = context;
	}
	
	/**
	 * Only replaces the working copy; the on-screen strip keeps its old place until initParamsView
	 * runs again.
	 */
	public void setCurPoint(StartToEndPoint p)
	{
		curPoint = null;
		curPoint = p.copy();
	}
	public StartToEndPoint getOriPoint()
	{
		return this.oriPoint;
	}
	
	
	public void setPoint(StartToEndPoint oriPoint) {
		
		this.oriPoint = oriPoint;
		// Dragging changes only this copy, and resetCurPoint restores it from oriPoint, which is
		// held by reference.
		curPoint = oriPoint.copy();
		
		if (oriPoint.startPoint.x == oriPoint.endPoint.x) {
			this.isMovePicHorizontal = false;
		}
		else if (oriPoint.startPoint.y == oriPoint.endPoint.y) {
			this.isMovePicHorizontal = true;
		}
		
	}
	
	public void resetCurPoint()
	{
		
		curPoint = null;
		curPoint = oriPoint.copy();
	}
	
	
	public void initParamsView(int mWidth, int mHeight)
	{
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		
		if (params == null) {
			// The 120 by 160 size is overwritten in both branches below. params is built once and
			// reused on each relayout, with margins measured from the parent's top-left corner.
			params = new RelativeLayout.LayoutParams(120, 160);
	        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		
		int centerX = (curPoint.startPoint.x + curPoint.endPoint.x) / 2;
		int centerY = (curPoint.startPoint.y + curPoint.endPoint.y) / 2;
		
		// point coordinates are in a 3060-unit space
		centerX = centerX * mWidth / LibCollageInfo.SIZE;
		centerY = centerY * mHeight / LibCollageInfo.SIZE;
		
		// The dot of an earlier call goes, so the strip holds one dot however often it moves.
		removeAllViews();
		if (isMovePicHorizontal)
		{
			// Example with mWidth 1080 and a segment from x 0 to 1530: width is 1530*1080/3060 =
			// 540, and the centre 765 maps to 270. leftMargin is then 0, so the strip spans
			// exactly the segment.
			int width = Math.abs(curPoint.startPoint.x - curPoint.endPoint.x) * mWidth / LibCollageInfo.SIZE;
			params.width = width;
			params.height = ScreenInfoUtil.dip2px(mContext, viewWidth);
			
			params.leftMargin = centerX - width/2;
			// The thickness is centred on the line using viewWidth/2, which integer division makes
			// 7.
			params.topMargin = centerY - ScreenInfoUtil.dip2px(mContext, viewWidth/2);
			
			setLayoutParams(params);
			ImageView dotImageView = new ImageView(mContext);
			LayoutParams dotLy = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dotLy.gravity = Gravity.CENTER;
			dotImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.img_move_dot_v));
			this.addView(dotImageView, dotLy);
		}
		else {
			int height = Math.abs(curPoint.startPoint.y - curPoint.endPoint.y) * mHeight / LibCollageInfo.SIZE;
			params.width = ScreenInfoUtil.dip2px(mContext, viewWidth);
			params.height = height;
			
			params.leftMargin = centerX - ScreenInfoUtil.dip2px(mContext, viewWidth/2);
			params.topMargin = centerY - height/2;
			
			setLayoutParams(params);
			
			
			ImageView dotImageView = new ImageView(mContext);
			LayoutParams dotLy = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dotLy.gravity = Gravity.CENTER;
			dotImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.img_move_dot_h));
			this.addView(dotImageView, dotLy);
		}
		
		
	}
	
	
	public void move(int offsetX, int offsetY) 
	{
		// Pixel offsets are converted back to 3060 units with truncation. For example, 5 px at a
		// 1080-pixel height gives 5*3060/1080 = 14. initParamsView must have run first, so that
		// mWidth and mHeight are nonzero.
		curPoint.startPoint.y = curPoint.startPoint.y + offsetY * LibCollageInfo.SIZE / mHeight;
		curPoint.endPoint.y = curPoint.endPoint.y + offsetY * LibCollageInfo.SIZE / mHeight;
		
		curPoint.startPoint.x = curPoint.startPoint.x + offsetX * LibCollageInfo.SIZE / mWidth;
		curPoint.endPoint.x = curPoint.endPoint.x + offsetX * LibCollageInfo.SIZE / mWidth;
		
		initParamsView(mWidth, mHeight);
	}
	
	public void resetMoveView(StartToEndPoint movePoint, int offsetX, int offsetY) 
	{
		
		// Does nothing until initParamsView has created params.
		if (params == null) {
			return;
		}
		
		
		// Only the end of the working copy whose original position lies on movePoint's line is
		// shifted, so the strip grows or shrinks on that side. The test uses oriPoint rather than
		// curPoint, and it checks the infinite line, not the segment. The start is tried first, so
		// if both ends qualify only the start moves; if neither does, nothing changes.
		boolean isStartPointAtMovePoint = StartToEndPoint.isPointAtThisLine(movePoint.startPoint, movePoint.endPoint, oriPoint.startPoint);
		if(isStartPointAtMovePoint)
		{
			curPoint.startPoint.x = curPoint.startPoint.x + offsetX * LibCollageInfo.SIZE / mWidth;
			curPoint.startPoint.y = curPoint.startPoint.y + offsetY * LibCollageInfo.SIZE / mHeight;
			
			
			initParamsView(mWidth, mHeight);
		}
		else 
		{
			boolean isEndPointAtMovePoint = StartToEndPoint.isPointAtThisLine(movePoint.startPoint, movePoint.endPoint, oriPoint.endPoint);
			if(isEndPointAtMovePoint) 
			{
				curPoint.endPoint.x = curPoint.endPoint.x + offsetX * LibCollageInfo.SIZE / mWidth;
				curPoint.endPoint.y = curPoint.endPoint.y + offsetY * LibCollageInfo.SIZE / mHeight;
				
				
				initParamsView(mWidth, mHeight);
			}
		}
		
	}
	
	public boolean isMovePicHorizontal() {
		return isMovePicHorizontal;
	}
	
}
