/*
 * A panel that inflates view_scroll_bar and shows a ResImageAdapter inside its ResImageLayout.
 * loadAdapter swaps adapters and makes the panel visible, while clearAdapter disposes the current
 * adapter and hides the panel. Item clicks from the image layout always reach a private forwarder,
 * which passes them to whatever listener was last set, so the listener can be set or replaced at
 * any time.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.resource.adapter.ResImageAdapter;
import org.sjokta.lib.resource.view.ResImageLayout;

public class ScrollBarView extends RelativeLayout implements IScrollBarView{

	private Context mContext;
	private ResImageAdapter adapter;
	private ResImageLayout imgLayout;
	/**
	 * Read at click time by ItemClickListener; while it is null, item clicks are dropped.
	 */
	private ResImageLayout.OnItemClickListener mListener;
	public ScrollBarView(Context context){
		super(context);
		init(context);
	}

	public ScrollBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this (third argument true) puts the inflated children under this view,
		// which the findViewById on the next lines depends on.
		inflater.inflate(R.layout.view_scroll_bar, this, true);
		
		mContext = context;
		imgLayout = (ResImageLayout) findViewById(R.id.ImageLayout);
		// The forwarder is registered once here, so setItemClickListener only has to swap
		// mListener and never touches imgLayout.
		imgLayout.setOnItemClickListener(new ItemClickListener());
	}
	
	/**
	 * Disposes the previous adapter, and takes it off the image layout, before taking the new one.
	 * A null argument still disposes the old one but leaves the visibility as it was.
	 */
	@Override
	public void loadAdapter(ResImageAdapter imgAdapter){
		if(adapter != null){
			adapter.dispose();
			adapter = null;
			imgLayout.setAdapter(null);
		}
		adapter = imgAdapter;
		if(adapter != null){
			imgLayout.setAdapter(adapter);
			// Only a non-null adapter makes the panel visible; loadAdapter never hides it, so
			// hiding is left to clearAdapter.
			setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void clearAdapter(){
		if(adapter != null){
			adapter.dispose();
			adapter = null;
			imgLayout.setAdapter(null);
		}
		// Hides the panel even when no adapter was loaded; INVISIBLE keeps the panel's space in
		// the parent layout, unlike GONE.
		setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
		mListener = listener;
	}
	
	private class ItemClickListener implements ResImageLayout.OnItemClickListener{
		@Override
		public void ItemClick(View vw, int id, String strMessage) {
			if(mListener != null){
				mListener.ItemClick(vw, id, strMessage);
			}
		}
	}
	
}
