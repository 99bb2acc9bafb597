/*
 * Lets the user place a picture inside a square frame whose empty area is filled with either a
 * blurred copy of the picture or plain white, then renders that square at full resolution. The
 * input bitmap comes from SwapBitmap.swapIn. onResume shows it in the zoomable img_main and builds
 * the background through setBlurBackground. The accept handler draws the background and then the
 * picture, through img_main's current matrix, into a new square bitmap published as
 * SwapBitmap.swapOut. bgBlurBitmap is shared by the preview, the accept handler and the cleanup
 * code, and each path detaches it from img_bg before recycling it.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.SysConfig;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.HashMap;

import org.sjokta.lib.bitmap.BitmapCrop;
import org.sjokta.lib.filter.cpu.normal.FastBlurFilter;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;
import org.sjokta.lib.view.image.IgnoreRecycleImageView;

public class SquareActivity extends folarFragmentFather {

    /**
     * Bound to the thread that constructs the activity; the delayed rescale from onResume runs
     * through it.
     */
    Handler handler = new Handler();
    private View imagelayout;
    private Bitmap src;
    private IgnoreRecycleImageView img_bg;
    private SeekBar blurSeekBar;
    /**
     * Current background: a center crop of src, blurred when the ratio is above zero, and null in
     * white mode. The accept handler stretches it over the whole output square.
     */
    Bitmap bgBlurBitmap;
    private ImageViewTouch img_main;
    /**
     * Last committed seekbar progress; divided by 100 it becomes the blur ratio, so the starting
     * 10 gives 0.1.
     */
    private int mBlurProgress = 10;
    private boolean isBlurState = true;
    private ImageView img_blur;
    private ImageView img_whitebg;
    /**
     * Pixel sizes used only to choose the side of the square preview area.
     */
    int screenHeight;
    int screenWidth;

    @Override
    protected void initIntentParam() {
        // Read before the views are built; onResume closes the screen as cancelled if this is
        // missing or recycled.
        src = SwapBitmap.swapIn;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_square);
        View cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }

        });

        // Setting accept click listener: renders the square result bitmap.
        View acceptView = findViewById(R.id.accept);
        acceptView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A successful accept recycles and nulls src, so a second tap cancels instead of
                // drawing a recycled bitmap.
                if (src == null || src.isRecycled()) {
                    setResult(Activity.RESULT_CANCELED, null);
                    finish();
                    return;
                }

                // The output side is the longer edge of src, so 1200x800 gives a 1200x1200 square
                // and the picture is never downscaled.
                int width = src.getWidth();
                if ((width) < src.getHeight()) width = src.getHeight();

                Bitmap bmp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                Canvas bmpCanvas = new Canvas(bmp);
                // White stays as the background when bgBlurBitmap is null, which is the case in
                // white mode.
                bmpCanvas.drawColor(Color.WHITE);

                if (bgBlurBitmap != null && !bgBlurBitmap.isRecycled()) {
                    // A null source rect takes the whole crop and stretches it over the full
                    // square.
                    bmpCanvas.drawBitmap(bgBlurBitmap, null, new Rect(0, 0, width, width), null);
                }

                // Working on a copy leaves img_main's own matrix untouched.
                Matrix touchMatrix = new Matrix();
                touchMatrix.set(img_main.getImageViewMatrix());
                int viewwidth = img_main.getWidth();
                // The view matrix maps src into view pixels, and scaling by output width over view
                // width maps it into output pixels, so a 600 px view and a 1200 px output give 2.
                // The same factor serves both axes because the preview area is sized square.
                float scale = (float) width / (float) viewwidth;
                Paint paint = new Paint();
                paint.setAntiAlias(true);

                // postScale applies after the view transform, so the pan offsets are scaled along
                // with the zoom and the on-screen framing is kept.
                touchMatrix.postScale(scale, scale);
                bmpCanvas.drawBitmap(src, touchMatrix, paint);

                touchMatrix.postScale(1.0f / scale, 1.0f / scale);

                if (bmp != src && bmp != null && !bmp.isRecycled()) {
                    SwapBitmap.swapOut = bmp;
                }

                setResult(Activity.RESULT_OK, null);
                dismissProcessDialog();
                // The view lets go of src before src is recycled below.
                img_main.setImageBitmap(null);
                if ((bmp != src) && (src != null) && !src.isRecycled()) {
                    src.recycle();
                }
                // With src null, the accept check and onResume treat the picture as gone.
                src = null;
                finish();
            }
        });

        imagelayout = findViewById(R.id.imagelayout);
        img_bg = (IgnoreRecycleImageView) findViewById(R.id.img_bg);
        img_main = (ImageViewTouch) findViewById(R.id.img_main);
        //进行广告的特殊处理 屏幕
        screenHeight = ScreenInfoUtil.dip2px(filterApplication.getContext(), ScreenInfoUtil.screenHeightDp(filterApplication.getContext()) - 210);

        // The room left for the preview is the screen height minus 210 dp when ads are shown, or
        // minus 160 dp without them, converted to pixels.
        if (!SysConfig.isShowAD()) {

            screenHeight = ScreenInfoUtil.dip2px(filterApplication.getContext(), ScreenInfoUtil.screenHeightDp(filterApplication.getContext()) - 160);
        }
        screenWidth = ScreenInfoUtil.screenWidth(filterApplication.getContext());

        // The square side is the smaller of that height and the screen width: a height of 860 px
        // and a width of 720 px give 720. On a tie the height is used, which is the same value.
        if (screenHeight > screenWidth) {

            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) imagelayout.getLayoutParams();
            ly.width = screenWidth;
            ly.height = screenWidth;

        } else {

            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) imagelayout.getLayoutParams();
            ly.width = screenHeight;
            ly.height = screenHeight;
        }

        blurSeekBar = (SeekBar) findViewById(R.id.seekBarBlur);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止滑动
                mBlurProgress = blurSeekBar.getProgress();

                // Releasing the thumb commits the progress and re-blurs once, rather than on every
                // step of the drag.
                float bp = ((float) blurSeekBar.getProgress()) / 100f;

                setBlurBackground(bp);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only reaching 0 redraws, which shows the crop without blur;
                // other values wait for the release.
                float bp = ((float) blurSeekBar.getProgress()) / 100f;
                if (bp == 0) {
                    setBlurBackground(bp);
                }
            }
        });

        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_blur.setOnClickListener(new View.OnClickListener() {
            @Override
            //设置模糊
            public void onClick(View v) {

                // Blur mode restores the remembered progress. setProgress alone redraws only at 0,
                // so the background is rebuilt explicitly below.
                blurSeekBar.setVisibility(View.VISIBLE);
                img_blur.setImageResource(R.drawable.img_square_blur_press);
                img_whitebg.setImageResource(R.drawable.img_square_size);
                isBlurState = true;
                blurSeekBar.setProgress(mBlurProgress);

                float bp = ((float) mBlurProgress) / 100f;
                setBlurBackground(bp);
            }
        });

        img_whitebg = (ImageView) findViewById(R.id.img_whitebg);
        img_whitebg.setOnClickListener(new View.OnClickListener() {
            @Override
            //白底
            public void onClick(View v) {

                // White mode hides the slider, frees the blur bitmap and leaves bgBlurBitmap null,
                // so accept draws the picture on plain white.
                blurSeekBar.setVisibility(View.INVISIBLE);
                img_blur.setImageResource(R.drawable.img_square_blur);
                img_whitebg.setImageResource(R.drawable.img_square_size_press);
                isBlurState = false;
                // img_bg drops its reference before the bitmap is recycled.
                img_bg.setImageBitmap(null);
                if (src != bgBlurBitmap) {
                    if (bgBlurBitmap != null && !bgBlurBitmap.isRecycled()) {
                        bgBlurBitmap.recycle();
                        bgBlurBitmap = null;
                    }
                }

                img_bg.setBackgroundColor(Color.WHITE);
            }
        });
    }

    /**
     * Without ads the toolbar sits at the bottom with no margin and the image area keeps 80 dp
     * above the bottom. The banner is made invisible, so it still keeps its space in the layout.
     */
    @Override
    protected void measureNoAd() {

        FrameLayout toolBarLayout = (FrameLayout) findViewById(R.id.toolbar);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolBarLayout.getLayoutParams();
        lp.bottomMargin = 0;
        FrameLayout mainContentLayout = (FrameLayout) findViewById(R.id.image);
        RelativeLayout.LayoutParams ls2 = (RelativeLayout.LayoutParams) mainContentLayout.getLayoutParams();
        ls2.bottomMargin = ScreenInfoUtil.dip2px(filterApplication.getContext(), 80.0F);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ad_banner);
        //原点广告的布局是INVISIBLE
        linearLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a usable input there is nothing to frame, so the screen closes as cancelled.
        if (src == null || src.isRecycled()) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
            return;
        }

        // FIT_TO_SCREEN shows the whole picture inside the square before any zoom.
        img_main.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        img_main.setImageBitmap(src);

        // Pictures whose sides differ by less than 10 px, such as 1000x995, are shrunk to 0.9
        // scale 500 ms later so that some background shows around them. A 1000x990 picture stays
        // at the fitted size.
        if (Math.abs(src.getWidth() - src.getHeight()) < 10) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    img_main.changeScale(0.9f);
                }
            }, 500);
        }


        // Every resume restarts in blur mode at the stored progress (10 at first).
        isBlurState = true;
        blurSeekBar.setProgress(mBlurProgress);

        float bp = ((float) mBlurProgress) / 100f;
        setBlurBackground(bp);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The background is freed unless it is src, after detaching it from img_bg. src itself is
        // not recycled here.
        img_bg.setImageBitmap(null);
        if (src != bgBlurBitmap) {
            if (bgBlurBitmap != null && !bgBlurBitmap.isRecycled()) {
                bgBlurBitmap.recycle();
                bgBlurBitmap = null;
            }
        }
        // the editor holds the result now; left here, the next tool would recycle the editor's picture
        SwapBitmap.swapOut = null;
    }


    //模糊效果
    private void setBlurBackground(float ratio) {
        // Rebuilds the background for a ratio of progress/100. img_bg lets go of the old bitmap
        // first, so the view never draws a recycled one, and the guard keeps src from being
        // recycled if it ever served as the background.
        img_bg.setImageBitmap(null);
        if (src != bgBlurBitmap) {
            if (bgBlurBitmap != null && !bgBlurBitmap.isRecycled()) {
                bgBlurBitmap.recycle();
                bgBlurBitmap = null;
            }
        }

        if (src == null || src.isRecycled()) {
            return;
        }

        // A 400x400 center crop of src is the blur base. If it fails, a 200x200 crop is tried, and
        // exceptions from that retry are swallowed, so the screen falls back to having no
        // background.
        bgBlurBitmap = BitmapCrop.cropCenterScaleBitmap(src, 400, 400);
        if (bgBlurBitmap == null || bgBlurBitmap.isRecycled()) {
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("Square_Blur_Crop_bgBlurBitmap_IsNull", String.valueOf(src.getWidth()) + "_" + String.valueOf(src.getHeight()));


            try {
                bgBlurBitmap = BitmapCrop.cropCenterScaleBitmap(src, 200, 200);
                if (bgBlurBitmap == null || bgBlurBitmap.isRecycled()) {

                    HashMap<String, String> maps1 = new HashMap<String, String>();
                    maps1.put("Square_Blur_Crop_bgBlurBitmap_IsNull", String.valueOf(src.getWidth()) + "_" + String.valueOf(src.getHeight()));

                }
            } catch (Exception e2) {

            }
        }
        Log.i("blur", "BlurStart");
        // A ratio of 0 keeps the crop unblurred. A missing crop clears the preview and leaves
        // bgBlurBitmap null, so accept uses white.
        if (ratio == 0 || bgBlurBitmap == null || bgBlurBitmap.isRecycled()) {
            if (bgBlurBitmap == null || bgBlurBitmap.isRecycled()) {
                img_bg.setImageBitmap(null);
                bgBlurBitmap = null;
            }
        } else {
            // The radius is the ratio times 55, cut to an int, so progress 10 gives 5 and progress
            // 100 gives 55. The last flag is true only when the bitmap being blurred is not src.
            if (src != bgBlurBitmap) {
                bgBlurBitmap = FastBlurFilter.blur(bgBlurBitmap, (int) (ratio * 55), true);
            } else {
                bgBlurBitmap = FastBlurFilter.blur(bgBlurBitmap, (int) (ratio * 55), false);
            }
        }
        Log.i("blur", "BlurEnd");
        // The result, or nothing, goes to img_bg for the preview; accept reads the same field.
        if (bgBlurBitmap != null && !bgBlurBitmap.isRecycled()) {
            img_bg.setImageBitmap(bgBlurBitmap);
        } else {
            if (bgBlurBitmap == null || bgBlurBitmap.isRecycled()) {
                img_bg.setImageBitmap(null);
                bgBlurBitmap = null;
            }
        }


    }


}
