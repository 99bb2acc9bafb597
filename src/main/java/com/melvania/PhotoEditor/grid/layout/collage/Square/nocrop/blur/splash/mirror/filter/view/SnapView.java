package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.sjokta.lib.sysutillib.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The snap tool's photo with up to three caption bars across it. A new bar goes at a quarter, half
 * or three quarters of the photo's height, the first of them that no bar holds; a bar dragged away
 * to the side is removed.
 */
public class SnapView extends FrameLayout {
    private static final int MAX_SNAP = 3;

    private TagImageView imageView;
    private final List<DragSnapView> snaps = new ArrayList<DragSnapView>();
    private DragSnapView.RemoveSnapListener mListener;

    public SnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new TagImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bmp) {
        imageView.setImageBitmap(bmp);
    }

    public int getSnapCount() {
        return snaps.size();
    }

    public void setRemoveSnapListener(DragSnapView.RemoveSnapListener l) {
        mListener = l;
    }

    public void addSnap(CharSequence text) {
        if (snaps.size() >= MAX_SNAP) {
            return;
        }
        final DragSnapView snap = new DragSnapView(getContext());
        snap.setText(text);
        snap.setRemoveSnapListener(new DragSnapView.RemoveSnapListener() {
            @Override
            public void removeSnap() {
                removeView(snap);
                snaps.remove(snap);
                mListener.removeSnap();
            }
        });
        // snaps stay in the order of their places (the tag): the first place no bar holds is free
        int place = 0;
        while (place < snaps.size() && (Integer) snaps.get(place).getTag() == place) {
            place++;
        }
        snap.setTag(place);
        RectF rect = imageView.getDrawImageRect();
        int height = ScreenInfoUtil.dip2px(getContext(), 40);
        LayoutParams lp = new LayoutParams((int) rect.width(), height);
        lp.leftMargin = (int) rect.left;
        lp.topMargin = (int) (rect.top + rect.height() * (place + 1) / (MAX_SNAP + 1)) - height / 2;
        snaps.add(place, snap);
        addView(snap, lp);
    }

    /** The photo at its own size with the bars drawn where they lie over it. */
    public Bitmap getResultBitmap() {
        return imageView.drawResult(snaps);
    }
}
