/*
 * Renders a small preview bitmap of a collage template. setRes must run first with a non-null
 * resource, since every draw method reads the cell list it stores. drawResultBmp then picks a
 * routine by how many source bitmaps there are, and getResultBmp returns the last image drawn.
 * Each routine paints a white canvas, maps every template cell to icon pixels with
 * getLayoutPosition, fills the cell with a center-cropped thumbnail of the chosen source, and
 * recycles that thumbnail once drawn. Cells with no matching source stay white.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.widget.RelativeLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.LibCollageInfo;

import java.util.ArrayList;
import java.util.List;

public class TemplateIconView extends RelativeLayout {
	/**
	 * Source bitmaps come from the resource and are only read here; only the thumbnails cut from
	 * them are recycled.
	 */
	private List<Bitmap> mSrcBitmaps = new ArrayList<Bitmap>();
	private Bitmap resultBmp;
	/**
	 * Cell layout of the template; its size selects the branch in each draw method, and it stays
	 * null until setRes gets a non-null resource.
	 */
	private List<LibCollageInfo> mCollageinfo = null;
	private Context mContext;
	
	public TemplateIconView(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * A null resource leaves the previous bitmaps and cells in place.
	 */
	public void setRes(TemplateWithImageRes res) {
		if( res != null){
			mSrcBitmaps = res.getBitmaps();
			mCollageinfo = res.getCollageInfo();
		}
	}
	
	public void drawOneBmp(String resName) {
		Paint paint = new Paint();
		int out_width = 130;
		int out_height = 130;
		// Aspect ratio passed to GetRect; 130/130 gives 1 for this square icon.
		float mScale = (float)out_height/(float)out_width;
		
		Bitmap result = Bitmap.createBitmap(out_width, out_height, Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(result);
		c.drawColor(Color.WHITE);
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		// Every cell repeats source 0; a cell count other than 2, 3, 4 or 9 leaves the icon plain
		// white.
		if (mSrcBitmaps.size() > 0) {
			if (mCollageinfo.size() == 2) {
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					// extractThumbnail center-crops the source to the cell's aspect and scales it
					// to width by height.
					Bitmap cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(0), width, height);
					Bitmap cropBmp1;
					// In g2_1 the second cell is flipped top to bottom (y scaled by -1); in g2_2
					// it is mirrored left to right.
					if (resName.equals("g2_1") && i == 1) {
						Matrix m =  new Matrix();
						m.postScale(1, -1);
						cropBmp1 =  Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), m, true);
					} else if (resName.equals("g2_2") && i == 1) {
						Matrix m =  new Matrix();
						m.postScale(-1, 1);
						cropBmp1 =  Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), m, true);
					} else {
						cropBmp1 = cropBmp;
					}
					// extractThumbnail already center-crops to the cell size, so stretching into
					// cellRect causes no distortion.
					c.drawBitmap(cropBmp1, null, cellRect, paint);
					// Thumbnails are recycled right after drawing because the canvas has already
					// copied their pixels into result.
					if(cropBmp!=null && !cropBmp.isRecycled()){		
						cropBmp.recycle();				
					}
					if(cropBmp1!=null && !cropBmp1.isRecycled()){
						cropBmp1.recycle();
					}
				}
			} else if (mCollageinfo.size() == 3) {
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					Bitmap cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(0), width, height);
					c.drawBitmap(cropBmp, null, cellRect, paint);
					if(cropBmp!=null && !cropBmp.isRecycled()){		
						cropBmp.recycle();				
					}
				}
			} else if (mCollageinfo.size() == 4) {
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					Bitmap cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(0), width, height);
					Bitmap cropBmp1;
					// In g4_1 cells 1 and 2 are mirrored left to right, while cells 0 and 3 keep
					// the original orientation.
					if (resName.equals("g4_1")) {
						if (i == 1 || i == 2) {
							Matrix m =  new Matrix();
							m.postScale(-1, 1);
							cropBmp1 =  Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), m, true);
						} else {
							cropBmp1 = cropBmp;
						}
					} else {
						cropBmp1 = cropBmp;
					}
					c.drawBitmap(cropBmp1, null, cellRect, paint);
					if(cropBmp!=null && !cropBmp.isRecycled()){		
						cropBmp.recycle();				
					}
					if(cropBmp1!=null && !cropBmp1.isRecycled()){
						cropBmp1.recycle();
					}
				}
			} else if (mCollageinfo.size() == 9) {
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					Bitmap cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(0), width, height);
					c.drawBitmap(cropBmp, null, cellRect, paint);
					if(cropBmp!=null && !cropBmp.isRecycled()){		
						cropBmp.recycle();				
					}
				}
			}
		}
		resultBmp = result;
	}
	
	public void drawTwoBmp(String resName) {
		Paint paint = new Paint();
		int out_width = 130;
		int out_height = 130;
		
		// g2_3 draws an 87x130 portrait icon and g2_4 a 130x65 landscape one, so mScale becomes
		// about 1.49 or 0.5 instead of 1.
		if (resName.equals("g2_3")) {
			out_width = 87;
			out_height = 130;
		} else if (resName.equals("g2_4")) {
			out_width = 130;
			out_height = 65;
		}
		
		float mScale = (float)out_height/(float)out_width;
		Bitmap result = Bitmap.createBitmap(out_width, out_height, Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(result);
		c.drawColor(Color.WHITE);
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		if (mSrcBitmaps.size() > 1) {
			if (mCollageinfo.size() == 4) {
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					Bitmap cropBmp;
					// Four cells: cells 0 and 1 show source 0, and cells 2 and 3 show source 1.
					if (i < 2) {
						cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(0), width, height);
					} else {
						cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(1), width, height);
					}
					c.drawBitmap(cropBmp, null, cellRect, paint);
					if(cropBmp!=null && !cropBmp.isRecycled()){		
						cropBmp.recycle();				
					}
				}
			} else if (mCollageinfo.size() == 6) {
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					Bitmap cropBmp;
					// Cells 0, 4 and 5 take image 1, and cells 1, 2 and 3 take image 0.
					if (i == 0 || i == 4 || i == 5) {
						cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(1), width, height);
					} else {
						cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(0), width, height);
					}
					c.drawBitmap(cropBmp, null, cellRect, paint);
					if(cropBmp!=null && !cropBmp.isRecycled()){		
						cropBmp.recycle();				
					}
				}
			} else {
				// Any other cell count gives cell i source i, so with two sources only cells 0 and
				// 1 are filled and the rest stay white.
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					if (mSrcBitmaps.size() > i) {
						Bitmap cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(i), width, height);
						c.drawBitmap(cropBmp, null, cellRect, paint);
						if(cropBmp!=null && !cropBmp.isRecycled()){		
							cropBmp.recycle();				
						}
					}
				}
			}
		}
		resultBmp = result;
	}
	
	public void drawThreeBmp(String resName) {
		Paint paint = new Paint();
		int out_width = 130;
		int out_height = 130;
		
		// g3_8 and g3_9 use the same 87x130 and 130x65 sizes as g2_3 and g2_4.
		if (resName.equals("g3_8")) {
			out_width = 87;
			out_height = 130;
		} else if (resName.equals("g3_9")) {
			out_width = 130;
			out_height = 65;
		}
		
		float mScale = (float)out_height/(float)out_width;
		Bitmap result = Bitmap.createBitmap(out_width, out_height, Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(result);
		c.drawColor(Color.WHITE);
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		if (mSrcBitmaps.size() > 2) {
			// Six cells split the three sources two cells each; any other count falls to the index
			// mapping below.
			if (mCollageinfo.size() == 6) {
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					Bitmap cropBmp;
					// Cells 0 and 1 take image 0, cells 2 and 5 take image 2, and cells 3 and 4
					// take image 1.
					if (i == 0 || i == 1) {
						cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(0), width, height);
					} else {
						if (i == 2 || i == 5) {
							cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(2), width, height);
						} else {
							cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(1), width, height);
						}
					}
					c.drawBitmap(cropBmp, null, cellRect, paint);
					if(cropBmp!=null && !cropBmp.isRecycled()){		
						cropBmp.recycle();				
					}
				}
			} else {
				// Other layouts fill cells 0 to 2 from sources 0 to 2; later cells stay white.
				for (int i = 0; i < mCollageinfo.size(); i++) {
					Rect r1 = mCollageinfo.get(i).GetRect(mScale);
					Rect cellRect = getLayoutPosition(out_width, r1);
					int width = cellRect.right - cellRect.left;
					int height =  cellRect.bottom - cellRect.top;
					if (mSrcBitmaps.size() > i) {
						Bitmap cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(i), width, height);
						c.drawBitmap(cropBmp, null, cellRect, paint);
						if(cropBmp!=null && !cropBmp.isRecycled()){		
							cropBmp.recycle();				
						}
					}
				}
			}
		}
		resultBmp = result;
	}

	public void drawMoreBmp() {
		Paint paint = new Paint();
		int out_width = 130;
		int out_height = 130;
		float mScale = (float)out_height/(float)out_width;
		Bitmap result = Bitmap.createBitmap(out_width, out_height, Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(result);
		c.drawColor(Color.WHITE);

		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		// Cell i takes source i; sources beyond the cell count are ignored and cells beyond the
		// source count stay white. An empty source list also lands here and gives a white icon.
		for (int i = 0; i < mCollageinfo.size(); i++) {
			Rect r1 = mCollageinfo.get(i).GetRect(mScale);
			Rect cellRect = getLayoutPosition(out_width, r1);
			int width = cellRect.right - cellRect.left;
			int height =  cellRect.bottom - cellRect.top;
			if (mSrcBitmaps.size() > i) {
				Bitmap cropBmp = ThumbnailUtils.extractThumbnail(mSrcBitmaps.get(i), width, height);
					c.drawBitmap(cropBmp, null, cellRect, paint);
					if(cropBmp!=null && !cropBmp.isRecycled()){		
						cropBmp.recycle();				
					}
			}
		}
		resultBmp = result;
	}
		
	public void drawResultBmp(String resName) {
		// Chooses by source count, not by template name; resName only selects sizes and flips
		// inside the one-, two- and three-source routines, and four or more sources ignore it.
		if (mSrcBitmaps.size() == 1) {
			drawOneBmp(resName);
		} else if (mSrcBitmaps.size()  == 2) {
			drawTwoBmp(resName);
		} else if (mSrcBitmaps.size()  == 3) {
			drawThreeBmp(resName);
		} else {
			drawMoreBmp();
		}
	}
	
	// Scales a rect given in 3060-unit template space down to the icon width
	private Rect getLayoutPosition( int width, Rect rect ){
		// Both x and y are scaled by width over SIZE, also for non-square icons. Left and top are
		// rounded to the nearest pixel, and width and height are rounded separately and added
		// back, so a cell's pixel size depends only on its template size. For example, with width
		// 130 a cell spanning 0 to SIZE/2 gives left 0 and width (int)(65 + 0.5) = 65, so right is
		// 65.
		float scale = (float)width / LibCollageInfo.SIZE;
		int x1 = (int)((float)rect.left * scale + 0.5f);
		int y1 = (int)((float)rect.top * scale + 0.5f);

		int rwidth = (int)((float)(rect.right - rect.left) * scale + 0.5f);
		int rheight = (int)((float)(rect.bottom - rect.top) * scale + 0.5f);

		Rect r = new Rect();
		r.left = x1;
		r.top = y1;
		r.right = x1 + rwidth;
		r.bottom = y1+ rheight;
		
		return r;
	}
	
	/**
	 * Returns null until a draw method has run, then the bitmap from the most recent draw.
	 */
	public Bitmap getResultBmp() {
		return resultBmp;
	}
}
