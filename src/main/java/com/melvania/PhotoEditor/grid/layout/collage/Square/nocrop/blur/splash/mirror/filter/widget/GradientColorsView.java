/*
 * Lets the user set the gradient's three colours. A tap on a slot button makes that slot the
 * current mode and moves the panel's marker there. A colour picked on the panel is written on that
 * mode's constant, painted on its button and sent to the listener.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

/**
 * The gradient's three colours over a ColorOptionPanelView. A tapped slot becomes the one the
 * panel's marker points at; a picked swatch becomes that slot's colour and is reported.
 */
public class GradientColorsView extends LinearLayout implements View.OnClickListener,
		ColorOptionPanelView.OnSelectorColor {

	public interface OnColorChangeListener {
		public void onColorChange(ColorsMode colorsMode);
	}

	public enum ColorsMode {
		Color1, Color2, Color3;

		/**
		 * Kept on the enum constant itself, so the colour is shared by every instance of this
		 * view.
		 */
		private int color;

		public int getColor() {
			return color;
		}
	}

	/**
	 * Indexed by ColorsMode ordinal: Color1 is btns[0] and Color3 is btns[2].
	 */
	private ImageView[] btns = new ImageView[3];
	private ColorOptionPanelView panel;
	private ColorsMode mode = ColorsMode.Color1;
	private OnColorChangeListener mListener;

	public GradientColorsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_gradient_colors, this, true);
		btns[0] = (ImageView) findViewById(R.id.gradient_color1);
		btns[1] = (ImageView) findViewById(R.id.gradient_color2);
		btns[2] = (ImageView) findViewById(R.id.gradient_color3);
		for (ImageView btn : btns) {
			btn.setOnClickListener(this);
		}
		panel = (ColorOptionPanelView) findViewById(R.id.gradient_color_panel);
		panel.setOnSelectorColor(this);
		// The marker starts on slot 0 of 3, matching the starting mode Color1.
		panel.showMarker(0, 3);
	}

	public void setOnColorChangeListener(OnColorChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Sets the stored colours and the buttons without calling the listener.
	 */
	public void iniBtnColor(int color1, int color2, int color3) {
		setColor(ColorsMode.Color1, color1);
		setColor(ColorsMode.Color2, color2);
		setColor(ColorsMode.Color3, color3);
	}

	private void setColor(ColorsMode colorsMode, int color) {
		colorsMode.color = color;
		btns[colorsMode.ordinal()].setImageDrawable(new ColorDrawable(color));
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < btns.length; i++) {
			if (btns[i] == v) {
				mode = ColorsMode.values()[i];
				panel.showMarker(i, 3);
			}
		}
	}

	@Override
	public void selectorColor(int color) {
		setColor(mode, color);
		// The listener must be set before the first pick, since it is called without a check.
		mListener.onColorChange(mode);
	}
}
