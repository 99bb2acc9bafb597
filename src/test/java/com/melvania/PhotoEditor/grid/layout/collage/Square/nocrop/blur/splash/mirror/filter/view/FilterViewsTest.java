/*
 * Drives LightLeakView and GradientFilterView by dispatching drags to an InterceptTouchRLayout
 * root, whose callback hands each touch to the view's MyTouchEvent. The rendered result is read
 * back from the GPUImageView's drawable and compared with TestBitmaps brightness and diff. The
 * tests check how a drag maps to offsets and which calls keep or reset those offsets. They also
 * check that colour changes on the gradient view reach only the view's own copy of its
 * GradientRes.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.brightness;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.diff;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.GradientManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.GradientRes;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.InterceptTouchRLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sjokta.lib.filter.gpu.GPUImageView;
import org.sjokta.lib.filter.gpu.blend.GPUImageLightLeakBlendFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterViewsTest {
	/**
	 * The source is 200 by 100, matching the bounds the views are laid out to, so the gradient
	 * view's width-to-height ratio is 2.
	 */
	private final Bitmap src = photo(200, 100);

	private static Bitmap shown(GPUImageView view) {
		// This assumes the view currently shows a BitmapDrawable. Any other drawable would throw
		// ClassCastException here.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The view at (0, 0) of a screen root, which shows each touch to the view first, as the tool screens do. */
	private static ViewGroup inRoot(final OffsetTouchView view) {
		InterceptTouchRLayout root = new InterceptTouchRLayout(RuntimeEnvironment.getApplication(), null);
		root.setTouchEventCall(new InterceptTouchRLayout.TouchEventCall() {
			public void onTouchEvent(MotionEvent e) {
				view.MyTouchEvent(e);
			}
		});
		root.addView(view);
		// Gives the view the source's 200 by 100 bounds without a measure pass, so a drag starting
		// at y 150 begins below it.
		view.layout(0, 0, 200, 100);
		return root;
	}

	private static void drag(ViewGroup root, float x0, float y0, float x1, float y1) {
		// Sends three events at 0, 10 and 20 ms: a press at the start, one move straight to the
		// end and a release there. Each drag is therefore a single step.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void lightLeakTouchesOverThePhotoTurnHueAndFadeTheLayer() {
		LightLeakView view = new LightLeakView(RuntimeEnvironment.getApplication(), null);
		ViewGroup root = inRoot(view);
		Bitmap layer = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		layer.eraseColor(Color.rgb(200, 60, 0));
		view.setImage(src);
		view.iniData();
		view.setImage(src, layer, new GPUImageLightLeakBlendFilter());
		float full = brightness(shown(view));
		// The 200, 60, 0 layer is expected to lift mean brightness more than 20 above the bare
		// photo.
		assertTrue(full > brightness(src) + 20);

		// A drag 50 right and 50 down from inside the photo is expected to set hue offset 90 and
		// alpha offset 0.5. The faded layer then darkens the result by more than 5.
		drag(root, 100, 10, 150, 60);
		assertEquals(90f, view.getHueOffset(), 0.01f);
		assertEquals(0.5f, view.getAlphaOffset(), 0.01f);
		assertTrue(brightness(shown(view)) < full - 5);

		// This drag starts at y 150, outside the 100-pixel-high view, so the alpha offset must
		// stay 0.5.
		drag(root, 100, 150, 100, 190);
		assertEquals(0.5f, view.getAlphaOffset(), 0.01f);

		// a new layer from the mirror or rotate button keeps the offsets; a new pick starts afresh
		view.setImage(src, layer, new GPUImageLightLeakBlendFilter());
		assertEquals(0.5f, view.getAlphaOffset(), 0.01f);
		view.iniData();
		view.setImage(src, layer, new GPUImageLightLeakBlendFilter());
		// After iniData the same layer renders as it did at the start, within 0.5 brightness, so
		// both offsets were reset.
		assertEquals(full, brightness(shown(view)), 0.5f);
	}

	@Test
	public void gradientViewStartsFromItsResAndKeepsColourChangesToItsCopy() {
		GradientFilterView view = new GradientFilterView(RuntimeEnvironment.getApplication(), null);
		ViewGroup root = inRoot(view);
		view.setImage(src);
		// The test edits this res directly and then hands it to the view.
		GradientRes res = new GradientManager(RuntimeEnvironment.getApplication()).getRes(0);
		res.setRotate(25);
		res.setMove(40);
		res.setScale(60);
		view.setGradientColorRes(res);
		// Res values 25, 40 and 60 are expected back as rotate offset 90, move 0.4 and scale 0.6.
		// The ratio 2.0 comes from the 200 by 100 source.
		assertEquals(90f, view.getRotateOffset(), 0.01f);
		assertEquals(0.4f, view.getMoveOffset(), 0.01f);
		assertEquals(0.6f, view.getScaleOffset(), 0.01f);
		assertEquals(2.0f, view.getImgWHScale(), 0.01f);
		Bitmap before = shown(view).copy(Bitmap.Config.ARGB_8888, false);
		assertTrue(diff(before, src) > 3);

		int color1 = res.getColor1();
		// The new colours must reach the view's GradientRes copy and leave res's colour 1
		// untouched. They are also expected to darken the image by more than 10.
		view.setColor(Color.BLACK, Color.BLACK, Color.BLACK);
		assertEquals(Color.BLACK, view.getGradientRes().getColor2());
		assertEquals(color1, res.getColor1());
		assertTrue(brightness(shown(view)) < brightness(before) - 10);

		// A drag 20 right and 25 down is expected to raise the move offset from 0.4 to 0.5 and
		// drop alpha from 1 to 0.75.
		drag(root, 50, 50, 70, 75);
		assertEquals(0.5f, view.getMoveOffset(), 0.01f);
		assertEquals(0.75f, view.getAlphaOffset(), 0.01f);
		// Passing the res again restores alpha 1 and the res's own colours, so the image must
		// match the snapshot taken before any change.
		view.setGradientColorRes(res);
		assertEquals(1.0f, view.getAlphaOffset(), 0.01f);
		assertEquals(0, diff(shown(view), before), 0.5f);
	}
}
