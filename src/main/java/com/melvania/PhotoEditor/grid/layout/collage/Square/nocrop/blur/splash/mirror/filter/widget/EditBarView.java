/*
 * A bar that shows the EditAdapter tools in a ResImageLayout and passes every item click unchanged
 * to the listener the host sets. loadAdapter replaces any earlier adapter and shows the bar;
 * clearAdapter disposes the adapter and hides the bar while keeping its space. Unlike BottomBar,
 * it applies no label coloring and keeps no click state.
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

public class EditBarView extends RelativeLayout {
	public EditBarView(Context context) {
		super(context);
		init(context);
	}
	public EditBarView(Context context,AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	private Context mContext;
	private ResImageLayout imgLayout;
	private ResImageAdapter adapter;	
	private void init(Context context) {
		LayoutInflater 
		inflater = 
			(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_bottom_edit, this, true);
		mContext = context;
		imgLayout = (ResImageLayout)findViewById(R.id.ImageLayout);
		// Registered through the setter; the inner listener reads mListener at click time, so the
		// host may set it after init.
		imgLayout.setOnItemClickListener(new ItemClickListener());	
	}
	public void loadAdapter() {
		if(adapter != null) {
			adapter.dispose();
			adapter = null;
		}
		adapter = new EditAdapter(mContext);
		// Items are drawn at 32 by 32.
		adapter.setImageItemSize(32, 32);
		imgLayout.setAdapter(adapter);
		this.setVisibility(VISIBLE);
	}
	public void clearAdapter() {
		if(adapter != null) {
			adapter.dispose();
			adapter = null;
			imgLayout.setAdapter(null);
		}
		this.setVisibility(INVISIBLE);
	}
	/**
	 * Stays null until setItemClickListener is called, and clicks are dropped until then.
	 */
	public ResImageLayout.OnItemClickListener mListener;
	public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
		mListener = listener;
	}
	private class ItemClickListener implements ResImageLayout.OnItemClickListener{
		@Override
		public void ItemClick(View vw, int id, String strMessage) {
	        if(mListener!=null) {
	        	mListener.ItemClick(vw, id, strMessage);
			}			
		}
	}
}
