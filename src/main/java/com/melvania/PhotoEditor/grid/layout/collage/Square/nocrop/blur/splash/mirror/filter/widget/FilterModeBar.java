/*
 * A bar of filter mode buttons: four frames each report a fixed mode constant through
 * OnFilterModeSelectedListener, and three image views show preview bitmaps loaded from assets in
 * init. The bitmaps belong to this view and are freed only by onDestroy, which the host must call
 * once the bar is no longer needed. No state is kept about which mode was chosen; each click just
 * reports its constant.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.bitmap.BitmapUtil;

public class FilterModeBar extends FrameLayout {

    public static final int CLASSIC = 1;
    public static final int RETRO = 2;
    public static final int FILM = 3;
    public static final int BW = 4;
    public static final int PAINTING = 5;

    public interface OnFilterModeSelectedListener{
        void OnModeItemSelected(int mode);
    }

    public FilterModeBar(Context context) {
        super(context);
        init(context);
    }

    public FilterModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Read at click time, so it can be set or replaced after the bar is built.
     */
    private OnFilterModeSelectedListener listener;

    public void setOnFilterModeSelectedListener(OnFilterModeSelectedListener listener) {
        this.listener = listener;
    }

    private View fr_1;
    private View fr_2;
    private View fr_3;
    private View fr_4;
    private View fr_5;

    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private ImageView img_5;

    /* bitmaps */
    private Bitmap filter_1;
    private Bitmap filter_2;
    private Bitmap filter_3;

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_bar, this, true);
        fr_1 = findViewById(R.id.fr_1);
        fr_2 = findViewById(R.id.fr_2);
        fr_3 = findViewById(R.id.fr_3);
        fr_4 = findViewById(R.id.fr_4);

        // Frames missing from the layout are skipped by these null checks, so a layout with fewer
        // frames still inflates without error.
        if (fr_1 != null) {
            fr_1.setOnClickListener(new OnModeItemClickListener(CLASSIC));
        }

        if (fr_2 != null) {
            fr_2.setOnClickListener(new OnModeItemClickListener(RETRO));
        }

        if (fr_3 != null) {
            fr_3.setOnClickListener(new OnModeItemClickListener(FILM));
        }

        if (fr_4 != null) {
            fr_4.setOnClickListener(new OnModeItemClickListener(BW));
        }

        // Unlike the frames, these image views are used without a null check, so the layout must
        // contain img_1 to img_3.
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);

        /* 读取filter图片 */
        filter_1 = BitmapUtil.getImageFromAssetsFile(getResources(), "filter/filter1.png");
        filter_2 = BitmapUtil.getImageFromAssetsFile(getResources(), "filter/filter2.png");
        filter_3 = BitmapUtil.getImageFromAssetsFile(getResources(), "filter/filter3.png");

        img_1.setImageBitmap(filter_1);
        img_2.setImageBitmap(filter_2);
        img_3.setImageBitmap(filter_3);

    }

    public void onDestroy() {
        /* 回收bitmap资源 */
        if (filter_1 != null && !filter_1.isRecycled()) {
            filter_1.recycle();
            filter_1 = null;
        }
        if (filter_2 != null && !filter_2.isRecycled()) {
            filter_2.recycle();
            filter_2 = null;
        }
        if (filter_3 != null && !filter_3.isRecycled()) {
            filter_3.recycle();
            filter_3 = null;
        }
    }

    /**
     * Holds the mode constant given at construction; for example, the listener on fr_3 always
     * reports FILM, which is 3. A null listener at click time makes the click do nothing.
     */
    class OnModeItemClickListener implements View.OnClickListener{
        int itemId ;
        public OnModeItemClickListener(int itemId) {
            this.itemId = itemId;
        }
        @Override
        public void onClick(View v) {
            if(listener!=null){
                listener.OnModeItemSelected(itemId);
            }
        }
    }
}
