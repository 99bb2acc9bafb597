/*
 * Inflates a bar of overlay choices and reports the tapped choice, as one of the OVERLAY_ codes,
 * to an OnOverlayItemSelectedListener. init wires click handlers for the four frames it looks up
 * and loads two preview bitmaps from assets into the texture and noise image views. The bar keeps
 * those bitmaps in fields so onDestroy can recycle them. The listener is looked up at click time,
 * so it can be set before or after construction.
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

public class OverlayModeBar extends FrameLayout {
	
	/**
	 * Codes passed to selectItem; init wires only OVERLAY_BLUR, OVERLAY_SKY, OVERLAY_TEXTURE and
	 * OVERLAY_NOISE to frames.
	 */
	public static final int OVERLAY_BLUR = 1;
	public static final int OVERLAY_FLARE = 2;
	public static final int OVERLAY_LEAK = 3;
	public static final int OVERLAY_SKY = 4;
	public static final int OVERLAY_TEXTURE = 5;
	public static final int OVERLAY_NOISE = 6;
	public static final int OVERLAY_BOKEH = 7;
	public static final int OVERLAY_LIGHT = 8;
	public static final int OVERLAY_HALO = 9;
	
	/* blur */
	private View fr_1;
	
	/* flare */
	private View fr_2;
	
	/* leak */
	private View fr_3;
	
	/* sky */
	private View fr_4;
	
	/* texture */
	private View fr_5;
	private ImageView img_over_5;
	
	/* noise */
	private View fr_6;
	private ImageView img_over_6;

	private OnOverlayItemSelectedListener listener;
	
	private ImageView img_over_2;
	
	private ImageView img_over_3;
	
	private ImageView img_over_4;
	
	private Bitmap overlay_1;
	
	private Bitmap overlay_2;
	
	private Bitmap overlay_3;
	
	private Bitmap overlay_4;
	
	private Bitmap overlay_5;
	
	private Bitmap overlay_6;
	
	public interface OnOverlayItemSelectedListener {
		
		public void selectItem(int item_id);
	}


	public void setOnItemSelectedListener(OnOverlayItemSelectedListener l) {
		this.listener = l;
	}
	
	public OverlayModeBar(Context context) {
		super(context);
		
		init(context);
	}

	public OverlayModeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	
	/**
     * Init View.
     * @param context
     */
    private void init(Context context) {
		
    	// get LayoutInflater 
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_overlay_bar, this, true); 

		
		fr_1 = findViewById(R.id.fr_1);
		fr_4 = findViewById(R.id.fr_4);
		
		fr_5 = findViewById(R.id.fr_5);
		fr_6 = findViewById(R.id.fr_6);
		
		// A frame missing from the inflated layout is skipped, so the bar still builds with a
		// layout that leaves some of them out.
		if (fr_1!=null) {
			fr_1.setOnClickListener(new OnOverlayModeClickListener(OVERLAY_BLUR));
		}
		
		if (fr_4!=null) {
			fr_4.setOnClickListener(new OnOverlayModeClickListener(OVERLAY_SKY));
		}
		
		if (fr_5!=null) {
			fr_5.setOnClickListener(new OnOverlayModeClickListener(OVERLAY_TEXTURE));
		}
		
		if (fr_6!=null) {
			fr_6.setOnClickListener(new OnOverlayModeClickListener(OVERLAY_NOISE));
		}
		
		img_over_5 = (ImageView) findViewById(R.id.img_overlay_5);
		img_over_6 = (ImageView) findViewById(R.id.img_overlay_6);
		
		// Both bitmaps are decoded when the bar is built and stay in memory until onDestroy.
		overlay_5 = BitmapUtil.getImageFromAssetsFile(getResources(),"overlay/texture.png");
		overlay_6 = BitmapUtil.getImageFromAssetsFile(getResources(),"overlay/noise.png");
		
		img_over_5.setImageBitmap(overlay_5);
		img_over_6.setImageBitmap(overlay_6);
    }
    
    /**
     * As an inner class, each instance reads the bar's current listener on every click, not the
     * one present when the instance was made.
     */
    class OnOverlayModeClickListener implements OnClickListener {

		/**
		 * Fixed per frame by the constructor; the 0 is only a default that the constructor
		 * overwrites.
		 */
		int itemId = 0;
		
		public OnOverlayModeClickListener(int itemId) {
			this.itemId = itemId;
		}
		
		@Override
		public void onClick(View v) {
			if (listener!=null) {
				listener.selectItem(itemId);
			}
		}
		
	}
    /**
     * Each field is recycled only when it is present and not yet recycled, and then set to null,
     * so calling this again does nothing. The texture and noise bitmaps are still set on their
     * image views, so call this only once the bar is no longer drawn.
     */
    public void onDestroy() {
    	 if(overlay_1 != null && !overlay_1.isRecycled())
    	    {
    	        overlay_1.recycle();
    	        overlay_1 = null;
    	    }
    	    if(overlay_2 != null && !overlay_2.isRecycled())
    	    {
    	        overlay_2.recycle();
    	        overlay_2 = null;
    	    }
    	    if(overlay_3 != null && !overlay_3.isRecycled())
    	    {
    	        overlay_3.recycle();
    	        overlay_3 = null;
    	    }
    	    if(overlay_4 != null && !overlay_4.isRecycled())
    	    {
    	        overlay_4.recycle();
    	        overlay_4 = null;
    	    }
    	    if(overlay_5 != null && !overlay_5.isRecycled())
    	    {
    	        overlay_5.recycle();
    	        overlay_5 = null;
    	    }
    	    if(overlay_6 != null && !overlay_6.isRecycled())
    	    {
    	        overlay_6.recycle();
    	        overlay_6 = null;
    	    }
     }
}
