/*
 * A bar that inflates view_text_bar with two clickable frames, each reporting a fixed mode
 * constant (TAG for fr_1, SNAP for fr_2) to the registered OnTextModeSelectedListener. init also
 * loads two icons from the app's assets into the bar's image views. The bitmaps are kept in fields
 * so that onDestroy can recycle them when the bar is finished with.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.bitmap.BitmapUtil;

public class TextModeBar extends FrameLayout{

	private OnTextModeSelectedListener listener;
	
	private View fr_1;
	private View fr_2;
	
	private ImageView img_1;
	private ImageView img_2;
	private Bitmap tagIcon;
	private Bitmap snapIcon;
	
	/**
	 * These are the values passed to OnModeItemSelected: a click on fr_1 reports 1, and a click on
	 * fr_2 reports 2.
	 */
	public static final int TAG = 1;
	public static final int SNAP = 2;
	
	public TextModeBar(Context context) {
		super(context);
		init(context);
	}

	public TextModeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void setOnTextModeSelectedListener(OnTextModeSelectedListener listener){
		this.listener = listener;
	}
	
	private void init(Context context){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_text_bar, this, true);
		
		fr_1 = findViewById(R.id.fr_1);
		fr_2 = findViewById(R.id.fr_2);
		// A frame that is missing from the inflated layout simply gets no click listener and
		// reports no mode.
		if(fr_1 != null){
			fr_1.setOnClickListener(new OnModeItemClickListener(TAG));
		}
		if(fr_2 != null){
			fr_2.setOnClickListener(new OnModeItemClickListener(SNAP));
		}
		
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		
		// Both icons are decoded from the assets folder and held in fields, so that onDestroy can
		// release the same Bitmap objects that the image views display.
		tagIcon = BitmapUtil.getImageFromAssetsFile(getResources(), "snapicon/tag.png");
		snapIcon = BitmapUtil.getImageFromAssetsFile(getResources(), "snapicon/snap.png");
		
		img_1.setImageBitmap(tagIcon);
		img_2.setImageBitmap(snapIcon);
	
	}
	/**
	 * The isRecycled guard and the nulling make repeat calls no-ops. The image views still
	 * reference these bitmaps, so this belongs where the bar is no longer drawn.
	 */
	public void onDestroy(){
		if(tagIcon != null && !tagIcon.isRecycled()){
			tagIcon.recycle();
			tagIcon = null;
		}
		if(snapIcon != null && !snapIcon.isRecycled()){
			snapIcon.recycle();
			snapIcon = null;
		}
	}
	/**
	 * Each instance fixes its mode when it is constructed; onClick reads the outer listener at
	 * click time, so clicks before a listener is set are ignored.
	 */
	class OnModeItemClickListener implements OnClickListener{
		int itemId;
		public OnModeItemClickListener(int itemId) {
			this.itemId = itemId;
		}

		@Override
		public void onClick(View v) {
			if(listener!=null){
				listener.OnModeItemSelected(itemId);
			}
		}
		
	}
	
	/**
	 * mode is TAG or SNAP, depending on which frame was clicked.
	 */
	public interface OnTextModeSelectedListener{
		public void OnModeItemSelected(int mode);
	}
}
