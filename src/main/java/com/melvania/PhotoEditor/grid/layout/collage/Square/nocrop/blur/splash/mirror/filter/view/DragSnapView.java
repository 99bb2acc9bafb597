package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * One caption bar of the snap tool: white text in the middle of a dark band. A finger drags it;
 * let go more than a third of its width to the side, it asks to be removed.
 */
public class DragSnapView extends TextView {

    public interface RemoveSnapListener {
        void removeSnap();
    }

    private RemoveSnapListener mListener;
    private float downX;
    private float downY;
    private float startX;
    private float startY;

    public DragSnapView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        setTextColor(Color.WHITE);
        setTextSize(18);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public void setRemoveSnapListener(RemoveSnapListener l) {
        mListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(startX + event.getRawX() - downX);
                setTranslationY(startY + event.getRawY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(getTranslationX()) > getWidth() / 3f) {
                    mListener.removeSnap();
                } else {
                    setTranslationX(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                break;
        }
        return true;
    }
}
