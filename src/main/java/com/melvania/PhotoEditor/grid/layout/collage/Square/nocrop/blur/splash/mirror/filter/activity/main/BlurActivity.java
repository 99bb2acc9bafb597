/*
 * Lets the user place a lens-blur shape over a photo and then renders the final blurred image. The
 * picture arrives as a "uri" intent extra and is loaded once in onResume into a LensBlurView sized
 * to fit the content area. The shape buttons and two seek bars then drive that view's mode, shape,
 * transition and blur strength. Accepting hands the view's geometry, blurred bitmap and shape
 * bitmap to a GPU lens-blur filter run asynchronously on the source, publishes the output through
 * SwapBitmap.swapOut and finishes with RESULT_OK. The fields src and lensBlurView are shared
 * across these steps and released in onDestroy.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.SysConfig;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.LensBlurView;

import org.sjokta.instafilter.GPUFilter;
import org.sjokta.lib.bitmap.AsyncBitmapCropExecute;
import org.sjokta.lib.bitmap.OnBitmapCropListener;
import org.sjokta.lib.filter.gpu.adjust.GPUImageLensBlurFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class BlurActivity extends folarFragmentFather {
    /**
     * Created only in onResume once the bitmap has loaded and null until then, which is why each
     * handler checks it before use.
     */
    private LensBlurView lensBlurView;
    /**
     * Index 1 to 5 of the last tapped shape button. It starts at 1 to match the shape loaded and
     * highlighted at start-up, and it decides whether a tap toggles the mode or switches the
     * shape.
     */
    private int mCurBlurShape = 1;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; onResume
     * uses it to defer the first shape setup.
     */
    private Handler handler = new Handler();
    private ImageView shape1View, shape2View, shape3View, shape4View, shape5View;
    private SeekBar adjustBar;
    private SeekBar blurAdjustBar;
    /**
     * Decoded source picture, owned here and recycled in onDestroy. The filter reads it
     * asynchronously, so it has to stay valid until postFiltered runs.
     */
    private Bitmap src;
    private Uri srcUri;

    @Override
    protected void initIntentParam() {
        Intent it = getIntent();
        String uri = "";
        if (it != null) {
            uri = it.getStringExtra("uri");
        }

        // A null intent or a missing or empty extra leaves srcUri null; onResume checks srcUri
        // again and cancels in that case too.
        if (uri != null && !uri.equals("")) {
            srcUri = Uri.parse(uri);
        } else {
            Toast.makeText(filterApplication.getContext(), R.string.no_image, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_blur);

        View cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        // accept btn
        View acceptView = findViewById(R.id.accept);
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters only when the view exists and src is still live; otherwise the tap acts
                // like cancel.
                if (lensBlurView != null && src != null && ! src.isRecycled()) {
                    GPUImageLensBlurFilter lbFilter = new GPUImageLensBlurFilter(getResources().getString(R.string.lens_blur_vertex_shader), getResources().getString(R.string.lens_blur_fragment_shader));
                    // The angle is passed as 180 minus the view's angle and the top as 1 minus
                    // top, flipping it vertically like the blur bitmap flipped below. For example,
                    // a shape at angle 30 and top 0.2 is passed as 150 and 0.8.
                    lbFilter.setTransform2(180 - (int) lensBlurView.getShapeAngle(), lensBlurView.getShapeLeft(), 1f - lensBlurView.getShapeTop(), lensBlurView.getShapeScale(), lensBlurView.getWidth(), lensBlurView.getHeight());
                    // The radius is the view's transition value shifted down by 0.5, so 0.95
                    // becomes 0.45.
                    lbFilter.setCircleRadius(lensBlurView.getShapeTransition() - 0.5f );
                    Bitmap blur = lensBlurView.getBlurBitmap();

                    // flip vertical
                    Matrix matrix = new Matrix();
                    // Scales y by -1 about the bitmap centre, so rows are mirrored top to bottom
                    // while the image stays within the same bounds.
                    matrix.postScale(1, -1, blur.getWidth() / 2, blur.getHeight()/2);
                    int width = blur.getWidth();
                    int height = blur.getHeight();
                    // This is a new bitmap owned here and recycled in postFiltered once the filter
                    // is done with it; the view's own blur bitmap is not touched.
                    final Bitmap newBlur = Bitmap.createBitmap(blur, 0, 0, width, height, matrix, true);

                    lbFilter.setBitmap2(newBlur); // set blur pic
                    lbFilter.setBitmap3(lensBlurView.getShapeBitmap()); // set blur shape
                    // Mode 1 or 2, as last set through setBlurMode by the shape buttons or the
                    // start-up setup.
                    lbFilter.setBlurMode(lensBlurView.getBlurMode());

                    // start processProgressBar dialog, so no cancel or back closes the screen
                    // while the filter still reads src
                    showProcessDialog();
                    // Returns at once; the rest of the accept flow continues in postFiltered.
                    GPUFilter.asyncFilterForFilter(BlurActivity.this.src, lbFilter, new OnPostFilteredListener() {
                        @Override
                        public void postFiltered(Bitmap result) {
                            // The output is published only when it is a distinct, live bitmap. If
                            // the filter hands back src itself, swapOut is left as it was, yet
                            // RESULT_OK is still returned.
                            if (result != BlurActivity.this.src) {
                                if (result != null && !result.isRecycled()) {
                                    SwapBitmap.swapOut = result;
                                }
                            }

                            // The flipped copy is freed only here, after the filter has finished
                            // reading it.
                            if (newBlur != null && !newBlur.isRecycled()) {
                                newBlur.recycle();
                            }

                            setResult(RESULT_OK, null);
                            // remove processProgressBar dialog
                            dismissProcessDialog();
                            finish();
                        }
                    });
                } else {
                    setResult(RESULT_CANCELED, null);
                    finish();
                }
            }
        });

        adjustBar = (SeekBar) findViewById(R.id.seekBarBlur);
        adjustBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (lensBlurView != null) {
                    // Applied on every progress change, including programmatic setProgress calls
                    // from setBlurMode, so the transition follows the bar while it is dragged.
                    lensBlurView.setTransitionPercent(i);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        blurAdjustBar = (SeekBar) findViewById(R.id.seekBarBlur2);
        blurAdjustBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Blur strength is applied only when the drag ends, not while the thumb moves.
                // Programmatic setProgress never reaches this method, which is why setBlurMode
                // calls setBlurPercent itself.
                if (lensBlurView != null) {
                    lensBlurView.setBlurPercent(seekBar.getProgress());
                }
            }
        });

        shape1View = (ImageView)findViewById(R.id.shape1);
        shape1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every shape handler follows the same steps: reset all five icons, highlight this
                // one, then toggle the mode if the same shape is tapped again, or else load the
                // new shape in mode 2. For example, starting from shape 1, tapping shape 2 gives
                // mode 2; a second tap gives mode 1 with loadBlurShape(2); a third tap calls
                // loadBlurShape(2, 2) and returns to mode 2.
                resetButtonBar();
                shape1View.setImageResource(R.drawable.blur_1_p);
                if (lensBlurView != null) {
                    if (mCurBlurShape == 1) {
                        // The mode is read before iniStyleData runs, so the toggle uses the mode
                        // as it was before that call.
                        float mode = lensBlurView.getBlurMode();
                        lensBlurView.iniStyleData();
                        if (mode == 1.0f) {
                            lensBlurView.loadBlurShape(1, 2);
                            setBlurMode(2.0f);
                        } else {
                            setBlurMode(1.0f);
                            lensBlurView.loadBlurShape(1);
                        }
                    } else {
                        lensBlurView.iniStyleData();
                        lensBlurView.loadBlurShape(1);
                        setBlurMode(2.0f);
                    }
                }
                // Set even when lensBlurView is null, so a tap made before loading still counts as
                // the current shape.
                mCurBlurShape = 1;
            }});

        shape2View = (ImageView)findViewById(R.id.shape2);
        shape2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBar();
                shape2View.setImageResource(R.drawable.blur_2_p);
                if (lensBlurView != null) {
                    if (mCurBlurShape == 2) {
                        float mode = lensBlurView.getBlurMode();
                        lensBlurView.iniStyleData();
                        if (mode == 1.0f) {
                            lensBlurView.loadBlurShape(2, 2);
                            setBlurMode(2.0f);
                        } else {
                            setBlurMode(1.0f);
                            lensBlurView.loadBlurShape(2);
                        }
                    } else {
                        lensBlurView.iniStyleData();
                        lensBlurView.loadBlurShape(2);
                        setBlurMode(2.0f);
                    }
                }
                mCurBlurShape = 2;
            }});

        shape3View = (ImageView)findViewById(R.id.shape3);
        shape3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBar();
                shape3View.setImageResource(R.drawable.blur_3_p);
                if (lensBlurView != null) {
                    if (mCurBlurShape == 3) {
                        float mode = lensBlurView.getBlurMode();
                        lensBlurView.iniStyleData();
                        if (mode == 1.0f) {
                            lensBlurView.loadBlurShape(3, 2);
                            setBlurMode(2.0f);
                        } else {
                            setBlurMode(1.0f);
                            lensBlurView.loadBlurShape(3);
                        }
                    } else {
                        lensBlurView.iniStyleData();
                        lensBlurView.loadBlurShape(3);
                        setBlurMode(2.0f);
                    }
                }
                mCurBlurShape = 3;
            }});

        shape4View = (ImageView)findViewById(R.id.shape4);
        shape4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBar();
                shape4View.setImageResource(R.drawable.blur_4_p);
                if (lensBlurView != null) {
                    if (mCurBlurShape == 4) {
                        float mode = lensBlurView.getBlurMode();
                        lensBlurView.iniStyleData();
                        if (mode == 1.0f) {
                            lensBlurView.loadBlurShape(4, 2);
                            setBlurMode(2.0f);
                        } else {
                            setBlurMode(1.0f);
                            lensBlurView.loadBlurShape(4);
                        }
                    } else {
                        lensBlurView.iniStyleData();
                        lensBlurView.loadBlurShape(4);
                        setBlurMode(2.0f);
                    }
                }
                mCurBlurShape = 4;
            }});

        shape5View = (ImageView)findViewById(R.id.shape5);
        shape5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBar();
                shape5View.setImageResource(R.drawable.blur_5_p);
                if (lensBlurView != null) {
                    if (mCurBlurShape == 5) {
                        float mode = lensBlurView.getBlurMode();
                        lensBlurView.iniStyleData();
                        if (mode == 1.0f) {
                            lensBlurView.loadBlurShape(5, 2);
                            setBlurMode(2.0f);
                        } else {
                            setBlurMode(1.0f);
                            lensBlurView.loadBlurShape(5);
                        }
                    } else {
                        lensBlurView.iniStyleData();
                        lensBlurView.loadBlurShape(5);
                        setBlurMode(2.0f);
                    }
                }
                mCurBlurShape = 5;
            }});

        // Initial highlight for shape 1, matching mCurBlurShape and the shape loaded in onResume.
        shape1View.setImageResource(R.drawable.blur_1_p);
    }

    /**
     * Restores the unselected icon on all five buttons; each caller then sets its own selected
     * icon.
     */
    private void resetButtonBar() {
        shape1View.setImageResource(R.drawable.blur_c);
        shape2View.setImageResource(R.drawable.blur_h);
        shape3View.setImageResource(R.drawable.blur_3);
        shape4View.setImageResource(R.drawable.blur_4);
        shape5View.setImageResource(R.drawable.blur_5);
    }

    /**
     * Any value other than 1.0f is treated as mode 2. Mode 1 presets transition 90 and blur 15,
     * and mode 2 presets 95 and 35. adjustBar.setProgress reaches the view through
     * onProgressChanged, but blurAdjustBar acts only when a drag ends, so the blur is also set
     * directly. lensBlurView must be non-null, because it is not checked here.
     */
    private void setBlurMode(float mode) {
        if (mode == 1.0f) {
            lensBlurView.setBlurMode(1.0f);
            adjustBar.setProgress(90);
            blurAdjustBar.setProgress(15);
            lensBlurView.setBlurPercent(15);
        } else {
            lensBlurView.setBlurMode(2.0f);
            adjustBar.setProgress(95);
            blurAdjustBar.setProgress(35);
            lensBlurView.setBlurPercent(35);
        }
    }

    @Override
    protected void measureNoAd() {
        FrameLayout toolBarLayout = (FrameLayout)findViewById(R.id.toolbar);
        RelativeLayout.LayoutParams lPtoolBarLayout = (RelativeLayout.LayoutParams)toolBarLayout.getLayoutParams();
        // The toolbar sits flush at the bottom edge, while the image area keeps 80 dp clear at the
        // bottom.
        lPtoolBarLayout.bottomMargin = 0;

        // set main image content area bottom margin
        FrameLayout mainContentLayout = (FrameLayout)findViewById(R.id.image);
        RelativeLayout.LayoutParams ls2 = (RelativeLayout.LayoutParams)mainContentLayout.getLayoutParams();
        ls2.bottomMargin = ScreenInfoUtil.dip2px(filterApplication.getContext(), 80);

        // hide ad_banner
        LinearLayout ad_banner = (LinearLayout)findViewById(R.id.ad_banner);
        ad_banner.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a uri there is nothing to load, so the activity cancels with a toast.
        if (srcUri == null) {
            setResult(RESULT_CANCELED, null);
            finish();
            Toast.makeText(filterApplication.getContext(), R.string.no_image, Toast.LENGTH_LONG).show();
        } else if (lensBlurView == null) {
            int maxSize = SysConfig.getImageQuality("high");

            // start processProgressBar dialog
            showProcessDialog();

            // Decoding runs asynchronously, and the progress dialog covers the wait until
            // onBitmapCropFinish.
            AsyncBitmapCropExecute.asyncBitmapCrop(filterApplication.getContext(), srcUri, maxSize, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    // remove processProgressBar dialog
                    dismissProcessDialog();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        BlurActivity.this.src = bitmap;
                        lensBlurView = new LensBlurView(filterApplication.getContext(), null);

                        // compute display size
                        int srcWidth = BlurActivity.this.src.getWidth(), srcHeight = BlurActivity.this.src.getHeight();
                        float srcRatio = (float) srcWidth / (float) srcHeight;
                        float contentRatio = (float) BlurActivity.this.imageContentWidth / (float) BlurActivity.this.imageContentHeight;
                        int viewWidth = BlurActivity.this.imageContentWidth, viewHeight = BlurActivity.this.imageContentHeight;
                        float imageScale;
                        // Fits the image inside the content area while keeping its aspect ratio:
                        // an image relatively taller than the area fills the height, and a wider
                        // one fills the width. With a 1080x1440 area (ratio 0.75) and a 3000x2000
                        // source (ratio 1.5), the width wins, the scale is 0.36 and the view is
                        // 1080x720.
                        if (srcRatio <= contentRatio) {
                            imageScale = (float) BlurActivity.this.imageContentHeight / (float) srcHeight;
                            viewWidth = (int) (srcWidth * imageScale);
                        } else {
                            imageScale = (float) BlurActivity.this.imageContentWidth / (float) srcWidth;
                            viewHeight = (int) (srcHeight * imageScale);
                        }

                        lensBlurView.setImageBitmap(BlurActivity.this.src);

                        FrameLayout.LayoutParams ly = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                        // Centred in the content FrameLayout, leaving equal gaps on the axis it
                        // does not fill.
                        ly.gravity = Gravity.CENTER;

                        FrameLayout imageContentLayout = (FrameLayout) findViewById(R.id.image);
                        imageContentLayout.addView(lensBlurView, ly);
                        // Shape setup is posted 10 ms later instead of running inline, so it runs
                        // after addView has returned; it does the same as a first tap on shape 1
                        // in mode 2.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lensBlurView.iniStyleData();
                                setBlurMode(2.0f);
                                lensBlurView.loadBlurShape(1);
                            }
                        }, 10);
                    } else {
                        // A failed or recycled decode leaves nothing to edit, so the activity
                        // cancels.
                        setResult(RESULT_CANCELED, null);
                        finish();
                        Toast.makeText(filterApplication.getContext(), R.string.no_image, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    //*******************************************************************************
    //Recycler
    //******************************************************************************

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the bitmap from the view before src is recycled below.
        if (lensBlurView != null) {
            lensBlurView.setImageBitmap(null);
            lensBlurView.destroy();
        }

        if (src != null && !src.isRecycled()) {
            src.recycle();
        }
        src = null;
        // the editor holds the result now; left here, the next tool would recycle the editor's picture
        SwapBitmap.swapOut = null;
    }
}
