package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.GradientManager;

import org.sjokta.lib.sysutillib.ScreenInfoUtil;

/**
 * Grid adapter with one rounded swatch for each entry of GradientManager.GradientColors. The
 * position is both the item id and the index into that array.
 */
public class ColorOptionListAdapter extends BaseAdapter {

	public ColorOptionListAdapter(Context context) {
		this.context = context;
	}

	private Context context;

    @Override
    public int getCount() {
        return GradientManager.GradientColors.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no item object. Callers read the color from GradientColors by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so a new item view is inflated on every call.
        View itemView = inflater.inflate(R.layout.color_option_list_item,null);
        ImageView img = (ImageView) itemView.findViewById(R.id.color_option_img);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(GradientManager.GradientColors[pos]);
        // A 28dp corner radius is converted to pixels for the screen density, for example 56px at
        // density 2.0.
        gradientDrawable.setCornerRadius(ScreenInfoUtil.dip2px(context, 28.0F));
        img.setImageDrawable(gradientDrawable);
        return itemView;
    }
	
}
