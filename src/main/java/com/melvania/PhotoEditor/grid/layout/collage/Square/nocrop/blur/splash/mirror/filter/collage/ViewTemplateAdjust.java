/*
 * Builds a tool panel from view_collage_adjust, with one seek bar shared by four adjustment modes
 * and three edit buttons. Tapping a mode button sets curMode, highlights that button, loads the
 * mode's remembered progress into the seek bar and calls selectFunc. Seek-bar changes go to
 * progressChanged with the current mode and are saved as that mode's progress. setCurMode(NONE)
 * swaps the seek bar for the edit buttons, whose taps go straight to OnEditCurImgListener, and
 * SHOW_CUR restores the mode saved before NONE.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

public class ViewTemplateAdjust extends RelativeLayout {
	static String TAG = "ResizeBarView";
	private SeekBar seekBarResize;
	/**
	 * Set on the first touch and never cleared here. Progress changes before any drag, such as
	 * setProgress in init, are not reported; after the first drag, the setProgress calls in the
	 * mode buttons are reported as well.
	 */
	private boolean seekbarTouched = false;

	/**
	 * NONE and SHOW_CUR are control values for setCurMode and have no stored progress of their
	 * own.
	 */
	public static int NONE = 0;
	public static int SPACING = 1;
	public static int SHADOW = 2;
	public static int FILLET = 3;
	public static int RATIO = 4;
	public static int SHOW_CUR = 5;
	
	private int curMode = SPACING;
	/**
	 * Starts as SPACING because it copies curMode's initial value, so SHOW_CUR before any NONE
	 * returns to SPACING.
	 */
	private int curModeBak  = curMode;
	private int spacingProgress = 15;
	private int shadowProgress = 30;
	/**
	 * Left at the int default of 0, unlike the other three progress values.
	 */
	private int filletProgress;
	private int ratioProgress = 50;
	
	
	public ViewTemplateAdjust(Context context) {
		super(context);
		init(context);
	}

	public ViewTemplateAdjust(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public interface OnCropSeekBarChangeListener {
		public void selectFunc();
		void progressChanged(int mode, int progress);
	}
	
	public interface OnEditCurImgListener {
		public void onClickLeftRight();
		public void onClickTopBottom();
		public void onClickRight90();
	}
	
	public void setOnCropSeekBarChangeListener(OnCropSeekBarChangeListener l) {
		this.mListener = l;
	}
	
	public void setOnEditCurImgListener(OnEditCurImgListener l) {
		this.editListener = l;
	}
	

	public OnCropSeekBarChangeListener mListener;
	public OnEditCurImgListener editListener;
	
	class OnSeekBarCornerChangeListener implements
			SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
			// Per-mode progress is saved only while a listener is set. Without one, switching
			// modes brings back the older stored value.
			if (mListener != null && seekbarTouched) {
				mListener.progressChanged(curMode, progress);
				
				if (curMode == SPACING)
					spacingProgress = progress;
				else if (curMode == SHADOW)
					shadowProgress = progress;
				else if (curMode == FILLET)
					filletProgress = progress;
				else if (curMode == RATIO)
					ratioProgress = progress;
			}
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			seekbarTouched = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	
	/**
	 * Only stores the value; the seek bar shows it once the ratio button is tapped.
	 */
	public void setRatioProgress(int value) {
		this.ratioProgress = value;
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true makes the layout's views children of this panel, and
		// every later findViewById call depends on that.
		inflater.inflate(R.layout.view_collage_adjust, this, true);

		seekBarResize = (SeekBar) findViewById(R.id.blurSeekBar);
		seekBarResize.setOnSeekBarChangeListener(new OnSeekBarCornerChangeListener());
		// 15 equals the spacingProgress default, since the panel opens in SPACING mode on the next
		// line.
		seekBarResize.setProgress(15);
		setCurMode(SPACING);
		findViewById(R.id.v_spacing).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurMode(SPACING);
				resetToolImg();
				seekBarResize.setProgress(spacingProgress);
				if (mListener != null)
					mListener.selectFunc();
			}
		});
		
		
		findViewById(R.id.v_shadow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				setCurMode(SHADOW);
				resetToolImg();
				seekBarResize.setProgress(shadowProgress);
				if (mListener != null)
					mListener.selectFunc();
			}
		});
		
		findViewById(R.id.v_fillet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				setCurMode(FILLET);
				resetToolImg();
				seekBarResize.setProgress(filletProgress);
				if (mListener != null)
					mListener.selectFunc();
			}
		});
		
		findViewById(R.id.v_ratio).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurMode(RATIO);
				resetToolImg();
				seekBarResize.setProgress(ratioProgress);
				if (mListener != null)
					mListener.selectFunc();
			}
		});

		
		findViewById(R.id.v_left_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// editListener is called with no null check, so setOnEditCurImgListener must be
				// called before any of these three buttons is tapped.
				editListener.onClickLeftRight();
			}
		});
		
		findViewById(R.id.v_top_bottom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editListener.onClickTopBottom();
			}
		});
		
		findViewById(R.id.v_right90).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editListener.onClickRight90();
			}
		});
		
		
	}
	
	public void setCurMode(int mode) {
		// The current mode is saved before being overwritten. For example, SHADOW then NONE then
		// SHOW_CUR returns to SHADOW. Setting NONE twice keeps the saved mode.
		if (mode == NONE && curMode != NONE)
			curModeBak = curMode;
		
		curMode = mode;
		
		// SHOW_CUR is never stored as the mode; it is replaced by the saved mode and takes the
		// seek-bar branch below.
		if (mode == SHOW_CUR)
			curMode = curModeBak;
		
		if (mode == NONE) {
			findViewById(R.id.v_edit).setVisibility(View.VISIBLE);
			findViewById(R.id.v_seekbar).setVisibility(View.INVISIBLE);
		}
		else {
			findViewById(R.id.v_edit).setVisibility(View.INVISIBLE);
			findViewById(R.id.v_seekbar).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Resets all four mode buttons to the plain icon and black text, then highlights the one
	 * matching curMode, or none when the mode is NONE. The click handlers call setCurMode first,
	 * so the new mode is the one lit.
	 */
	protected void resetToolImg() {
		ImageView spacingImg = (ImageView) findViewById(R.id.spacingImg);
		ImageView shadowImg = (ImageView) findViewById(R.id.shadowImg);
		ImageView filletImg = (ImageView) findViewById(R.id.filletImg);
		ImageView ratioImg = (ImageView) findViewById(R.id.ratioImg);
		
		TextView spacingTxt = (TextView) findViewById(R.id.spacingTxt);
		TextView shadowTxt = (TextView) findViewById(R.id.shadowTxt);
		TextView filletTxt = (TextView) findViewById(R.id.filletTxt);
		TextView ratioTxt = (TextView) findViewById(R.id.ratioTxt);
		
		spacingImg.setImageResource(R.drawable.img_spacing);
		shadowImg.setImageResource(R.drawable.img_shadow);
		filletImg.setImageResource(R.drawable.img_fillet);
		ratioImg.setImageResource(R.drawable.img_ratio);
		
		
		spacingTxt.setTextColor(Color.BLACK);
		shadowTxt.setTextColor(Color.BLACK);
		filletTxt.setTextColor(Color.BLACK);
		ratioTxt.setTextColor(Color.BLACK);
		
		if (curMode == SPACING) {
			spacingImg.setImageResource(R.drawable.img_spacing_press);
			spacingTxt.setTextColor(Color.rgb(255, 54, 92));
		}
		else if (curMode == SHADOW) {
			shadowImg.setImageResource(R.drawable.img_shadow_press);
			shadowTxt.setTextColor(Color.rgb(255, 54, 92));
		}
		else if (curMode == FILLET) {
			filletImg.setImageResource(R.drawable.img_fillet_press);
			filletTxt.setTextColor(Color.rgb(255, 54, 92));
		}
		else if (curMode == RATIO) {
			ratioImg.setImageResource(R.drawable.img_ratio_press);
			ratioTxt.setTextColor(Color.rgb(255, 54, 92));
		}
	}
	
	
}
