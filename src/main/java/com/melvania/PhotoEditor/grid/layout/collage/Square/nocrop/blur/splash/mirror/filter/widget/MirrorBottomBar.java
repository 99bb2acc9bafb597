/*
 * Inflates a bar of three mirror buttons. Each button switches between two modes on repeated taps
 * and reports the chosen mode code to a ResImageLayout.OnItemClickListener. buttonState holds the
 * last mode picked and decides which of a button's two codes the next tap sends. Every tap resets
 * all three icons and then marks the tapped button with its pressed icon. The bar starts in mode
 * BOTTOM_MIRROR_2_1 with the second button marked.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.resource.view.ResImageLayout;

public class MirrorBottomBar extends RelativeLayout {
	
	private ImageView mPhotoBtn;
	private ImageView m1Btn;
	private ImageView m2Btn;
	private ImageView m3Btn;
	
	public ResImageLayout.OnItemClickListener mListener;
	
	/**
	 * Codes 16 to 18 are each button's first mode and 32 to 34 its second, so a button's two codes
	 * differ by 16.
	 */
	public static final int BOTTOM_MIRROR_1_1 = 16;
	
	public static final int BOTTOM_MIRROR_2_1 = 17;
	
	public static final int BOTTOM_MIRROR_3_1 = 18;
	
	public static final int BOTTOM_MIRROR_1_2 = 32;
	
	public static final int BOTTOM_MIRROR_2_2 = 33;
	
	public static final int BOTTOM_MIRROR_3_2 = 34;
	
	/**
	 * Holds one of the six codes; iniButton sets it, and so does each tap while a listener is set.
	 */
	private int buttonState;

	public MirrorBottomBar(Context context) {
		super(context);

		init(context);
	}

	public MirrorBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_bottom_mirror_bar, this, true); 


		m1Btn = (ImageView) findViewById(R.id.btn_mirror_1);
		m2Btn = (ImageView) findViewById(R.id.btn_mirror_2);
		m3Btn = (ImageView) findViewById(R.id.btn_mirror_3);
		
		m1Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, the tap does nothing, not even the icon or state change.
				if (mListener!=null) {
					
					// Only a tap on this button while it is in its first mode sends the second
					// mode; a tap from any other state, including this button's second mode, sends
					// the first. For example, starting from 17, a tap here sends 16, another sends
					// 32, and a third sends 16 again.
					if (buttonState==BOTTOM_MIRROR_1_1) {
						// The two other arguments are passed as null.
						mListener.ItemClick(null, BOTTOM_MIRROR_1_2, null);
						// resetButtonBar has to run before the pressed icon is set, or the reset
						// would overwrite it.
						resetButtonBar();
						m1Btn.setImageResource(R.drawable.img_mirror_1_2_press);
						buttonState=BOTTOM_MIRROR_1_2;
					}else {
						mListener.ItemClick(null, BOTTOM_MIRROR_1_1, null);
						resetButtonBar();
						
						m1Btn.setImageResource(R.drawable.img_mirror_1_1_press);
						buttonState=BOTTOM_MIRROR_1_1;
					}
					
				}
			}
		});
		
		m2Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener!=null) {
					
					if (buttonState==BOTTOM_MIRROR_2_1) {
						mListener.ItemClick(null, BOTTOM_MIRROR_2_2, null);
						resetButtonBar();
						m2Btn.setImageResource(R.drawable.img_mirror_2_2_press);
						buttonState=BOTTOM_MIRROR_2_2;
					}else {
						mListener.ItemClick(null, BOTTOM_MIRROR_2_1, null);
						resetButtonBar();
						
						m2Btn.setImageResource(R.drawable.img_mirror_2_1_press);
						buttonState=BOTTOM_MIRROR_2_1;
					}
					
				}
			}
		});
		
		m3Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener!=null) {
					
					if (buttonState==BOTTOM_MIRROR_3_1) {
						mListener.ItemClick(null, BOTTOM_MIRROR_3_2, null);
						resetButtonBar();
						m3Btn.setImageResource(R.drawable.img_mirror_3_2_press);
						buttonState=BOTTOM_MIRROR_3_2;
					}else {
						mListener.ItemClick(null, BOTTOM_MIRROR_3_1, null);
						resetButtonBar();
						
						m3Btn.setImageResource(R.drawable.img_mirror_3_1_press);
						buttonState=BOTTOM_MIRROR_3_1;
					}
					
				}
			}
		});
		
		iniButton();
	}
	
	/**
	 * Sets the starting mode without calling the listener, so a caller that needs that mode
	 * applied has to apply it itself.
	 */
	public void iniButton() {
		buttonState = BOTTOM_MIRROR_2_1;
		resetButtonBar();
		m2Btn.setImageResource(R.drawable.img_mirror_2_1_press);
	}
	
	
	public void dispose() {
		
	}
	
	public void setItemClickListener(ResImageLayout.OnItemClickListener l) {
		this.mListener = l;
	}
	
	
	private void resetButtonBar() {
		m1Btn.setImageResource(R.drawable.img_mirror_1);
		m2Btn.setImageResource(R.drawable.img_mirror_2);
		m3Btn.setImageResource(R.drawable.img_mirror_3);
	}
	

}
