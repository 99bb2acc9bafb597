// Working replacement of the maker's photo picker library (org.sjokta.lib.view): one cell of the
// photo grid, the thumbnail with a mark over it while it is selected.
package org.sjokta.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PhotoItemView extends FrameLayout {
	private ImageView imageView;
	private View selectView;

	public PhotoItemView(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		GradientDrawable mark = new GradientDrawable();
		mark.setColor(0x6600A0FF);
		mark.setStroke((int) (4 * getResources().getDisplayMetrics().density), 0xFF00A0FF);
		selectView = new View(context);
		selectView.setBackgroundDrawable(mark);
		selectView.setVisibility(View.INVISIBLE);
		addView(selectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageBitmap(Bitmap bmp) {
		imageView.setImageBitmap(bmp);
	}

	public void setSelectViewVisable(boolean visable) {
		selectView.setVisibility(visable ? View.VISIBLE : View.INVISIBLE);
	}
}
