/*
 * Supplies the row views of a scrolling template list: each row is inflated from view_scroll_item
 * once and then reused, and its icon is filled from the item's custom bitmap after the item is
 * given the adapter's context. Items are cast to TemplateWithImageRes when drawn, so the WBRes
 * array passed in is expected to hold that type.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.resource.WBImageRes;
import org.sjokta.lib.resource.WBRes;

public class LibCollageScrollAdapter extends ArrayAdapter<Object> {

	/**
	 * Field initializers run after the ArrayAdapter constructor has stored the context, so
	 * getContext() already returns it here.
	 */
	private LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    private Context mContext;
	
	public LibCollageScrollAdapter(Context context, WBRes[] values) {
        super(context, R.layout.view_scroll_item, values);
        mContext = context;
    }
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.view_scroll_item, parent, false);
        }
        ImageView itemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
        // An item that is not a TemplateWithImageRes, or whose bitmap fails, shows no image, so a
        // recycled row does not keep the previous item's.
        try{
	        TemplateWithImageRes posRes = (TemplateWithImageRes) getItem(position);
	        // The context is set before getCustomBitmap, which is called only when the item is
	        // also a WBImageRes.
	        posRes.setContext(mContext);
	        if( posRes instanceof WBImageRes ){
	            Bitmap bmp = posRes.getCustomBitmap();
	            itemIcon.setImageBitmap(bmp);
	        }
        } catch (Exception e){
            itemIcon.setImageBitmap(null);
        }
        return convertView;
    }
}
