package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.sjokta.lib.resource.WBRes;
import org.sjokta.lib.resource.widget.WBHorizontalListView;

/**
 * The template bar of the photo picker: one icon per template of the manager, drawn from the
 * thumbnails of the picked photos. A tap reports the template.
 */
public class LibCollageScrollList extends FrameLayout {
    private WBHorizontalListView listView;
    private HashMap<String, Bitmap> resBits = new HashMap<String, Bitmap>();
    private TemplateWithImageRes[] items = new TemplateWithImageRes[0];
    private OnTemplateChangedListener mListener;

    public interface OnTemplateChangedListener {
        void onTemplateChanged(Bitmap bmp, WBRes res);
    }

    public LibCollageScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new WBHorizontalListView(context, null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onTemplateChanged(items[position].getCustomBitmap(), items[position]);
            }
        });
    }

    public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
        mListener = listener;
    }

    /** The thumbnails of the picked photos; they stay the caller's. */
    public void setResBits(HashMap<String, Bitmap> bits) {
        resBits = bits;
    }

    /** Shows the templates of the manager; null empties the bar. */
    public void setManager(TemplateManager manager) {
        TemplateWithImageRes[] old = items;
        items = new TemplateWithImageRes[manager == null ? 0 : manager.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (TemplateWithImageRes) manager.getRes(i);
            items[i].setBitmaps(new ArrayList<Bitmap>(resBits.values()));
        }
        listView.setAdapter(new LibCollageScrollAdapter(getContext(), items));
        for (TemplateWithImageRes res : old) {
            res.recycleCustomBitmap();
        }
    }
}
