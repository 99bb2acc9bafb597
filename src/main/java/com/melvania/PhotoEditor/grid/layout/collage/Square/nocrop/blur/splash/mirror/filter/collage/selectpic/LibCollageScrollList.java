package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.sjokta.lib.resource.WBRes;

/**
 * The template bar of the photo picker: one icon per template of the manager, drawn from the
 * thumbnails of the picked photos. A tap reports the template.
 */
public class LibCollageScrollList extends HorizontalScrollView {
    private LinearLayout itemLayout;
    private HashMap<String, Bitmap> resBits = new HashMap<String, Bitmap>();
    private WBRes[] items = new WBRes[0];
    private OnTemplateChangedListener mListener;

    public interface OnTemplateChangedListener {
        void onTemplateChanged(Bitmap bmp, WBRes res);
    }

    public LibCollageScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        addView(itemLayout);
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
        itemLayout.removeAllViews();
        for (WBRes res : items) {
            ((TemplateWithImageRes) res).recycleCustomBitmap();
        }
        items = new WBRes[manager == null ? 0 : manager.getCount()];
        for (int i = 0; i < items.length; i++) {
            TemplateWithImageRes res = (TemplateWithImageRes) manager.getRes(i);
            res.setBitmaps(new ArrayList<Bitmap>(resBits.values()));
            items[i] = res;
        }
        LibCollageScrollAdapter adapter = new LibCollageScrollAdapter(getContext(), items);
        for (int i = 0; i < items.length; i++) {
            final TemplateWithImageRes res = (TemplateWithImageRes) items[i];
            View v = adapter.getView(i, null, itemLayout);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTemplateChanged(res.getCustomBitmap(), res);
                    }
                }
            });
            itemLayout.addView(v);
        }
    }
}
