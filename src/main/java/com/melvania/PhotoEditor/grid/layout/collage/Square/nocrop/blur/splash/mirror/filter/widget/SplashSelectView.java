package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A shape button of the splash tool. A tap on an unselected button reports onClick and then selects
 * it; a tap on the selected button switches the style (colour inside or outside the shape) and
 * reports onClickStyle and onClickChange.
 */
public class SplashSelectView extends View {

	public interface OnSplashClickListener {
		void onClickStyle(SplashSelectView.StyleBtnMode mode);

		void onClickChange();

		void onClick();
	}

	public enum StyleBtnMode {
		STYLE_1(SplashShapeView.STYLE_COLOR_IN), STYLE_2(SplashShapeView.STYLE_COLOR_OUT);

		public final int styleMode;

		StyleBtnMode(int styleMode) {
			this.styleMode = styleMode;
		}
	}

	private OnSplashClickListener mListener;
	private StyleBtnMode mode = StyleBtnMode.STYLE_1;
	private boolean selected;
	private int normalRes;
	private int pressedRes;

	public SplashSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selected) {
					mListener.onClick();
					thisDefaultBtn();
				} else {
					mode = mode == StyleBtnMode.STYLE_1 ? StyleBtnMode.STYLE_2 : StyleBtnMode.STYLE_1;
					mListener.onClickStyle(mode);
					mListener.onClickChange();
				}
			}
		});
	}

	public void setBgResource(int normalRes, int pressedRes) {
		this.normalRes = normalRes;
		this.pressedRes = pressedRes;
		setBackgroundResource(normalRes);
	}

	public void setOnSplashClickListener(OnSplashClickListener l) {
		mListener = l;
	}

	public void thisDefaultBtn() {
		selected = true;
		setBackgroundResource(pressedRes);
	}

	public void iniData(StyleBtnMode mode) {
		this.mode = mode;
		selected = false;
		setBackgroundResource(normalRes);
	}
}
