package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.TagFragment;

import org.sjokta.lib.sysutillib.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The text tool's photo with its labels. A tap on the photo opens the text editor of the tag screen,
 * and the label made from the text is put with its dot on the tapped point; a finger drags a label.
 */
public class TagView extends FrameLayout {
    private TagImageView imageView;
    private TagFragment tagFragment;
    private final List<View> labels = new ArrayList<View>();
    private float tapX;
    private float tapY;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new TagImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTagFragment(TagFragment tagFragment) {
        this.tagFragment = tagFragment;
    }

    public void setImage(Bitmap bmp) {
        imageView.setImageBitmap(bmp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && imageView.getDrawImageRect().contains(event.getX(), event.getY())) {
            tapX = event.getX();
            tapY = event.getY();
            tagFragment.showEditView();
        }
        return true;
    }

    /** The label's dot (at its left, 12dp) goes on the last tapped point. */
    public void addLabelView(View labelView, CharSequence text) {
        labelView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        labelView.setTranslationX(tapX - ScreenInfoUtil.dip2px(getContext(), 6));
        labelView.setTranslationY(tapY - labelView.getMeasuredHeight() / 2f);
        labelView.setOnTouchListener(new OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        labels.add(labelView);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The photo at its own size with the labels drawn where they lie over it. */
    public Bitmap getResultBitmap() {
        return imageView.drawResult(labels);
    }

    /** Removes the labels and frees their pictures; the photo is the tag screen's. */
    public void destroy() {
        for (View label : labels) {
            removeView(label);
            ((BitmapDrawable) ((ImageView) label).getDrawable()).getBitmap().recycle();
        }
        labels.clear();
        imageView.setImageBitmap(null);
    }
}
