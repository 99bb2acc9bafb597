/*
 * Crops the picture handed over in SwapBitmap.swapIn. onResume loads it into a CropImageView with
 * a free crop ratio, and bottom-bar items switch to fixed aspect ratios through ItemClick. Accept
 * publishes the cropped bitmap in SwapBitmap.swapOut and finishes with RESULT_OK. onDestroy
 * recycles the source only when a different bitmap was published, then clears swapOut.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.crop.CropImageView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.crop.CropBottomBar;

import org.sjokta.lib.resource.view.ResImageLayout;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class CropActivity extends folarFragmentFather implements ResImageLayout.OnItemClickListener {
    /**
     * Taken from SwapBitmap.swapIn rather than created here, and recycled only after a distinct
     * crop result has been published.
     */
    private Bitmap src;
    private CropImageView img_display;
    private CropBottomBar cropBottomBar;
    private View bt_ok, bt_cancel;

    @Override
    protected void initIntentParam() {
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_crop);

        // find view id
        img_display = (CropImageView)findViewById(R.id.img_display);
        cropBottomBar = (CropBottomBar)findViewById(R.id.crop_bottom_bar);
        cropBottomBar.loadAdapter();
        cropBottomBar.setItemClickListener(this);

        // accept btn
        bt_ok = findViewById(R.id.overlayAccept);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bmp = img_display.getCropImage();

                // Only a bitmap different from src is published, and the view is then emptied so
                // it stops showing the picture. If getCropImage returns src itself, swapOut stays
                // unset but RESULT_OK is still returned.
                if (bmp != src) {
                    if (bmp != null && !bmp.isRecycled()) {
                        SwapBitmap.swapOut = bmp;
                        img_display.setDrawable(null, 0, 0);
                    }
                }
                setResult(RESULT_OK, null);
                finish();
            }
        });

        // cancel btn
        bt_cancel = findViewById(R.id.overlayBack);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no setResult call, the caller gets the default RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    protected void measureNoAd() {
        View ly_imgae_area=findViewById(R.id.ly_imgae_area);
        View operationBar=findViewById(R.id.operationBar);

        // set image area bottom margin
        FrameLayout.LayoutParams lf_ly_imgae_area= (FrameLayout.LayoutParams) ly_imgae_area.getLayoutParams();
        if (lf_ly_imgae_area != null) {
            lf_ly_imgae_area.bottomMargin = ScreenInfoUtil.dip2px(filterApplication.getContext(), 70);
        }

        // set operation bar bottom margin
        FrameLayout.LayoutParams lf_oper= (FrameLayout.LayoutParams) operationBar.getLayoutParams();
        if (lf_oper != null) {
            lf_oper.bottomMargin = ScreenInfoUtil.dip2px(filterApplication.getContext(), 0);
        }

        //set ad_banner to INVISIBLE
        View ad_banner=findViewById(R.id.ad_banner);
        ad_banner.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, so the view is reset to src with a free ratio each time the
        // activity comes back.
        src = SwapBitmap.swapIn;
        if (src == null || src.isRecycled()) {
            finish();
            Toast.makeText(filterApplication.getContext(), R.string.no_image, Toast.LENGTH_LONG).show();
        } else {
            img_display.setDrawable(new BitmapDrawable(getResources(), src), 0, 0);
            // 0f is the free ratio, the same as bar item 2.
            img_display.setFloatRatioWH(0f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // When swapOut is null, as after cancel, src is kept, because it came from swapIn and this
        // activity did not create it.
        if (SwapBitmap.swapOut != null) {
            if (src != null && !src.isRecycled() && src != SwapBitmap.swapOut) {
                src.recycle();
                src = null;
            }
            SwapBitmap.swapOut = null;
        }

        if (cropBottomBar != null) {
            cropBottomBar.clearAdapter();
        }
    }

    @Override
    public void ItemClick(View vw, int id, String strMessage) {
        // Ratios are width over height. Item 1 uses the source's own ratio, so a 4000x3000 source
        // gives 1.333. Item 2 is free (0f), 3 is square, 4 and 5 are 4:3 and 3:4, 6 and 7 are 16:9
        // and 9:16, and 8 is 0.618. Item 1 needs src loaded by onResume, and unknown ids change
        // nothing.
        switch (id) {
            case 1:
                img_display.setFloatRatioWH((float)src.getWidth() / (float)src.getHeight());
                break;
            case 2:
                img_display.setFloatRatioWH(0f);
                break;
            case 3:
                img_display.setFloatRatioWH(1f);
                break;
            case 4:
                img_display.setFloatRatioWH(4f / 3f);
                break;
            case 5:
                img_display.setFloatRatioWH(0.75f);
                break;
            case 6:
                img_display.setFloatRatioWH(16f / 9f);
                break;
            case 7:
                img_display.setFloatRatioWH(0.5625f);
                break;
            case 8:
                img_display.setFloatRatioWH(0.618f);
                break;
            default:
                break;
        }
    }
}
