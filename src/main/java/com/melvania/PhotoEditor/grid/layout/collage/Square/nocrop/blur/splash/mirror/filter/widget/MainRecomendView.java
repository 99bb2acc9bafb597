/*
 * Inflates a recommendation card into this frame with a main image, an icon, an app name and a
 * description, and sizes it in the constructor from the screen width. The main image gets the
 * usable width and a height that keeps the 668x334 ratio. A download area and a cancel area each
 * take half of that width. Taps on them go to an OnMainRecomendListener if one is set. The setters
 * fill the card from resource ids, and recycleBitmap lets the two image views drop their bitmaps.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class MainRecomendView extends FrameLayout {
	
	private Context context;
	
	private ImageView image_main;
	
	private ImageView img_icon;
	
	private TextView txt_app_name;
	
	private TextView txt_description;
	
	private OnMainRecomendListener mListener;

	/**
	 * Reference size of the main image; only the ratio between width and height is used.
	 */
	private int width = 668;
	
	private int height = 334;
	
	private int screenWidth;
	
	private int actualHeight;
	
	private int flActualHeight;
	
	public interface OnMainRecomendListener {
		
		/**
		 * download button click
		 */
		public void onMainRecOkClick();
		
		/**
		 * cancel button click
		 */
		public void onMainRecCancelClick();
	}
	
	public void setOnMainRecomendListener(OnMainRecomendListener l) {
		mListener = l;
	}
	
	public MainRecomendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_main_recommend, this, true);
		
		setBackgroundResource(android.R.color.transparent);
		
		// Usable width is the screen width minus 2*16 dip of side space. For example, a 1080 px
		// screen at 3 px per dip gives 1080 - 96 = 984.
		screenWidth = ScreenInfoUtil.screenWidth(context) - ScreenInfoUtil.dip2px(context, 2*16f);
		
		// scale the main image height to keep its 668x334 aspect ratio at the available width
		float screenRate = (float)width/screenWidth;
		// With a width of 984, the rate is 668/984 ≈ 0.679 and the height is about 334/0.679 ≈
		// 492. That is roughly half the width, since 334 is half of 668, and the int cast drops
		// any fraction.
		actualHeight = (int)(height/screenRate);
		flActualHeight = actualHeight;
		
		image_main = (ImageView) findViewById(R.id.image_main);
		
		img_icon = (ImageView) findViewById(R.id.img_icon);
		
		txt_app_name = (TextView)findViewById(R.id.appName);
		
		txt_description = (TextView)findViewById(R.id.txt_Desc);
		
		// The cast requires image_main's parent in the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams imgRLp =(RelativeLayout.LayoutParams) image_main.getLayoutParams();
		imgRLp.width = screenWidth;
		imgRLp.height = flActualHeight;
		image_main.setLayoutParams(imgRLp);
		
		int halfWidth = (int) (screenWidth/2f);

		View imgDownload = findViewById(R.id.ly_download);
		
		// The argument's static type is plain ViewGroup.LayoutParams, so this copy keeps only
		// width and height. Margins or relative rules from the layout file are not carried over,
		// and only the left margin set below applies.
		RelativeLayout.LayoutParams dRl = new RelativeLayout.LayoutParams(imgDownload.getLayoutParams());
		// The download area starts at the middle, for example 492 px in for a 984 px width.
		dRl.leftMargin = halfWidth;
		imgDownload.setLayoutParams(dRl);
		
		imgDownload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onMainRecOkClick();
				}
			}
		});
		
		View ly_cancel = findViewById(R.id.ly_cancel);
		
		RelativeLayout.LayoutParams cRl = new RelativeLayout.LayoutParams(ly_cancel.getLayoutParams());
		// The cancel area fills the left half less 10 px, for example 482 px, which leaves a small
		// gap before the download area.
		cRl.width = halfWidth - 10;
		ly_cancel.setLayoutParams(cRl);
		
		ly_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onMainRecCancelClick();
				}
			}
		});
		
		// consume clicks so they don't reach views underneath
		View mainView = findViewById(R.id.ly_rec_view);
		mainView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	

	public void setImageMainResource(int imgId) {
		image_main.setImageResource(imgId);
	}
	
	public void setImageIconResource(int iconId) {
		img_icon.setImageResource(iconId);
	}
	
	public void setAppName(int nameId) {
		
		// The id must name a string resource, because getString throws for an unknown id.
		String app_name = getResources().getString(nameId);
		txt_app_name.setText(app_name);
	}

	public void setDesc(int descId) {
		
		String desc = getResources().getString(descId);
		txt_description.setText(desc);
	}
	
	public void recycleBitmap() {
		
		// After this call the card's images stay blank until the image setters run again.
		recycleImageView(img_icon);
		recycleImageView(image_main);
	}
	
	public void recycleImageView(View view) {
		// Only bitmap-backed images are cleared. Any other drawable is left on the view untouched.
		// The bitmap comes from a resource and is shared through the resource cache, so it is let
		// go of and not recycled.
		if (view!=null && view instanceof ImageView) {
			Drawable dr = ((ImageView)view).getDrawable();
			if (dr instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable)dr).getBitmap();
				if (bitmap!=null && !bitmap.isRecycled()) {
					((ImageView) view).setImageBitmap(null);
				}
			}
		}
	}
}
