/*
 * Shows an image inside a frame shape and returns the framed picture through SwapBitmap.swapOut.
 * Unlike screens that read SwapBitmap.swapIn, it decodes its own copy from the "uri" intent extra,
 * asynchronously and capped at the "high" quality size. Once decoded, a FrameShapeView is created
 * with shape 1, scaled to fit the content area, and added centred. Accept renders that view into a
 * new bitmap the size of the decoded source.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.SysConfig;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.FrameShapeView;

import org.sjokta.lib.bitmap.AsyncBitmapCropExecute;
import org.sjokta.lib.bitmap.OnBitmapCropListener;
import org.sjokta.lib.swap.SwapBitmap;

public class FrameFragment extends folarFragmentFather {

    private FrameShapeView mFrameShapeView;
    private Bitmap src;
    private Uri srcUri;
    private int mCurSplashShape = 1;

    @Override
    protected void initIntentParam() {
        Intent it=this.getIntent();
        String uri = null;
        if(it != null){
            uri =it.getStringExtra("uri");
        }

        // A missing or empty uri leaves srcUri null, so onResume also sees it and ends the screen
        // again.
        if(uri == null || uri.equals("")) {
            Toast.makeText(filterApplication.getContext(), R.string.no_image,
                    Toast.LENGTH_LONG).show();
            this.setResult(RESULT_CANCELED, null);
            this.finish();
        }else{
            srcUri = Uri.parse(uri);
        }
    }

    @Override
    protected void initContentView() {
        this.setContentView(R.layout.activity_frame);

        View cancelView = this.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED,null);
                finish();
            }
        });
        View acceptView = this.findViewById(R.id.accept);
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFrameShapeView == null || src == null || src.isRecycled()){
                    setResult(RESULT_CANCELED,null);
                    finish();
                }else{
                    // A blank bitmap the size of src receives the view's drawing, so the result
                    // keeps the decoded image's pixel size.
                    Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas bmpCanvas = new Canvas(bmp);
                    mFrameShapeView.drawImage(bmpCanvas);
                    if(bmp != src && bmp != null
                            && !bmp.isRecycled()){
                        SwapBitmap.swapOut = bmp;
                    }
                    setResult(RESULT_OK, null);
                    dismissProcessDialog();
                    finish();
                }
            }
        });

    }

    @Override
    protected void measureNoAd() {

    }

    @Override
    public void onResume(){
        super.onResume();
        if(srcUri == null){
            this.setResult(RESULT_CANCELED,null);
            this.finish();
            Toast.makeText(filterApplication.getContext(), R.string.no_image,
                    Toast.LENGTH_LONG).show();
        } else if(mFrameShapeView == null){
            int maxSize = SysConfig.getImageQuality("high");
            showProcessDialog();
            AsyncBitmapCropExecute.asyncBitmapCrop(filterApplication.getContext(), srcUri, maxSize,
                    new OnBitmapCropListener(){
                        @Override
                        public void onBitmapCropFinish(Bitmap bitmap) {
                            dismissProcessDialog();
                            if(bitmap != null && !bitmap.isRecycled()){
                                src = bitmap;
                                mFrameShapeView = new FrameShapeView(filterApplication.getContext());
                                // set bitmap and fit the view to the image content area
                                int width=src.getWidth();
                                int height=src.getHeight();
                                // Compares aspect ratios to fit the image. For example, a
                                // 1000x2000 image (0.5) in a 600x800 area (0.75) takes the first
                                // branch: scale = 800/2000 = 0.4, giving a 400x800 view centred in
                                // the area.
                                float fx=(float)width/height;
                                float fy=(float)imageContentWidth/imageContentHeight;
                                float scale = 1.0f;
                                // clip view size
                                int clipViewWidth = imageContentWidth;
                                int clipViewHeight = imageContentHeight;
                                if(fx<=fy){
                                    scale=(float)imageContentHeight/(float)height;
                                    clipViewWidth = (int)(((float)width)*scale);
                                }else{
                                    scale=(float)imageContentWidth/(float)width;
                                    clipViewHeight = (int)(((float)height)*scale);
                                }

                                // The shape is loaded before the bitmap and its display scale are
                                // set on the view.
                                mFrameShapeView.loadFrameShape(mCurSplashShape);
                                mFrameShapeView.setImageBitmap(src, scale);
                                android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(clipViewWidth,clipViewHeight);
                                lp.gravity=Gravity.CENTER;
                                // add to frame layout
                                FrameLayout imageContentLayout = (FrameLayout) findViewById(R.id.image);
                                imageContentLayout.addView(mFrameShapeView, lp);
                            }else{
                                setResult(RESULT_CANCELED,null);
                                finish();
                                Toast.makeText(filterApplication.getContext(), R.string.no_image,
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                    });
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(mFrameShapeView != null){
            mFrameShapeView.destroy();
        }
        // src is this screen's own decoded bitmap and never the published result, so it is always
        // recycled here.
        if(src != null && !src.isRecycled()){
            src.recycle();
        }
        src = null;
    }




}
