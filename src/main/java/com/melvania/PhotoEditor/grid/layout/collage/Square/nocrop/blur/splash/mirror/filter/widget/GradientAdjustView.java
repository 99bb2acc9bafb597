/*
 * Shows three seek bars for the gradient and passes each move on as a GradientAdjustType.
 * onProgressChanged works out the type from the bar that moved and writes the progress on that
 * enum constant. It then calls the listener, which reads the value back with getProgress.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

/**
 * Three bars, 0 to 100, for the gradient's rotation, spread (GRADIENT) and place (RATIO). Each move
 * stores the progress in its type and reports the type.
 */
public class GradientAdjustView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

	public interface GradientAdjustChangeListener {
		public void onAdjustChangeListener(GradientAdjustType adjustType);
	}

	public enum GradientAdjustType {
		ROTATE, GRADIENT, RATIO;

		/**
		 * Kept on the enum constant itself, so the value is shared by every instance of this view.
		 */
		private int progress;

		public int getProgress() {
			return progress;
		}
	}

	private SeekBar rotateBar;
	private SeekBar gradientBar;
	private SeekBar ratioBar;
	private GradientAdjustChangeListener mListener;

	public GradientAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_gradient_adjust, this, true);
		rotateBar = (SeekBar) findViewById(R.id.gradient_adjust_rotate);
		gradientBar = (SeekBar) findViewById(R.id.gradient_adjust_gradient);
		ratioBar = (SeekBar) findViewById(R.id.gradient_adjust_ratio);
		rotateBar.setOnSeekBarChangeListener(this);
		gradientBar.setOnSeekBarChangeListener(this);
		ratioBar.setOnSeekBarChangeListener(this);
	}

	public void setGradientAdjustChangeListener(GradientAdjustChangeListener listener) {
		mListener = listener;
	}

	/**
	 * rotate goes to the rotate bar, move to the ratio bar and scale to the gradient bar.
	 * SeekBar.setProgress reports a changed value through onProgressChanged, so the listener has
	 * to be set before this is called.
	 */
	public void iniData(int rotate, int move, int scale) {
		rotateBar.setProgress(rotate);
		ratioBar.setProgress(move);
		gradientBar.setProgress(scale);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Any bar other than the rotate and gradient bars counts as the ratio bar.
		GradientAdjustType type = GradientAdjustType.RATIO;
		if (seekBar == rotateBar) {
			type = GradientAdjustType.ROTATE;
		} else if (seekBar == gradientBar) {
			type = GradientAdjustType.GRADIENT;
		}
		type.progress = progress;
		mListener.onAdjustChangeListener(type);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
