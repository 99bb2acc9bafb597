/*
 * Reuses LightLeakAdapter for the gradient list. The constructor wraps the GradientManager in a
 * LightLeakManager whose count and entries forward to it. setLeakBtnListener turns the row's
 * mirror and rotate clicks into adjust and colours clicks.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.GradientManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.LightLeakManager;

import org.sjokta.instafilter.resource.GPUFilterRes;

/**
 * The gradients as LightLeakAdapter lists the light leaks, read from the GradientManager. The
 * selected row's two buttons are adjust and colours in place of mirror and rotate.
 */
public class GradientColorAdapter extends LightLeakAdapter {

	public interface GradientBtnListener {
		public void clickAdjust();

		public void clickColors();
	}

	public GradientColorAdapter(Context context, final GradientManager manager) {
		// Only getCount and getRes are forwarded; other LightLeakManager methods keep the base
		// class's behaviour.
		super(context, new LightLeakManager(context) {
			@Override
			public int getCount() {
				return manager.getCount();
			}

			@Override
			public GPUFilterRes getRes(int index) {
				return manager.getRes(index);
			}
		});
	}

	public void setLeakBtnListener(final GradientBtnListener listener) {
		// clickMirror maps to clickAdjust and clickRotate to clickColors, matching the icons set
		// in getView.
		setLeakBtnListener(new LeakBtnListener() {
			@Override
			public void clickMirror() {
				listener.clickAdjust();
			}

			@Override
			public void clickRotate() {
				listener.clickColors();
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = super.getView(position, convertView, parent);
		// The icons are swapped only on a view built fresh, when convertView is null; a reused
		// view keeps the icons it already had.
		if (convertView == null) {
			((ImageView) itemView.findViewById(R.id.list_leak_item_mirror))
					.setImageResource(R.drawable.gradient_item_adjust);
			((ImageView) itemView.findViewById(R.id.list_leak_item_rotare))
					.setImageResource(R.drawable.gradient_item_colors);
		}
		return itemView;
	}
}
