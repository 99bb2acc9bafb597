/*
 * Shows a splash screen of three asset images, then opens the home screen after a fixed delay.
 * onCreate decodes each image into a Bitmap field through its own init method, binds it to an
 * ImageView, and posts a 1500 ms Runnable that starts HomeActivity, finishes this activity and
 * applies a fade transition. Each init method picks a downsampling factor from application-wide
 * memory flags and retries with coarser sampling on OutOfMemoryError. onDestroy recycles whichever
 * bitmaps were decoded, so nothing should touch them after the activity is destroyed.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.startpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.HomeActivity;

import java.io.InputStream;

import org.sjokta.lib.activity.FragmentActivityTemplate;

public class StartPageActivity extends FragmentActivityTemplate {
    /**
     * Each bitmap stays null if its asset could not be opened or decoded, and the matching
     * ImageView then gets null.
     */
    Bitmap backgroundBitmap;
    Bitmap logoBitmap;
    Bitmap titleBitmap;
    ImageView imgBack;
    ImageView imgLogo;
    ImageView imgTitle;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and each init method runs before its view is
        // filled so the field holds the decoded bitmap.
        setContentView(R.layout.activity_start_page);
        initBackgroundImage();
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setImageBitmap(backgroundBitmap);

        initLogoImage();
        imgLogo = (ImageView) findViewById(R.id.imageLogo);
        imgLogo.setImageBitmap(logoBitmap);

        initTitleImage();
        imgTitle = (ImageView) findViewById(R.id.imgTitle);
        imgTitle.setImageBitmap(titleBitmap);
        // The Handler is created on the UI thread, so the Runnable runs on it after 1500 ms;
        // finish() removes the splash from the back stack, so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(StartPageActivity.this,HomeActivity.class);
                StartPageActivity.this.startActivity(mainIntent);
                StartPageActivity.this.finish();
                StartPageActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
            }
        }, 1500);
    }

    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check and nulling keep a bitmap from being recycled twice.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
           backgroundBitmap = null;
        }
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        if (titleBitmap != null && !titleBitmap.isRecycled()) {
            titleBitmap.recycle();
            titleBitmap = null;
        }
    }

    /**
     * inSampleSize 2 decodes at half width and height, a quarter of the pixels. The low-memory
     * check runs last, so it wins when both flags are set. On OutOfMemoryError the factor doubles
     * and decoding retries, up to twice: 2, then 4, then 8 (or 1, 2, 4 on a large-memory device).
     */
    protected void initBackgroundImage() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 2;
        if (filterApplication.isLargeMemoryDevice) {
            opt.inSampleSize = 1;
        }
        if (filterApplication.isLowMemoryDevice) {
            opt.inSampleSize = 2;
        }
        // False is the default, so decodeStream returns real pixels, not just bounds.
        opt.inJustDecodeBounds = false;
        try {
            try {
                InputStream is = getResources().getAssets().open("ui/start_bg.jpg");
                this.backgroundBitmap = BitmapFactory.decodeStream(is, null, opt);
                is.close();
            } catch (OutOfMemoryError e) {
                try {
                    opt.inSampleSize *= 2;
                    InputStream is = getResources().getAssets().open("ui/start_bg.jpg");
                    this.backgroundBitmap = BitmapFactory.decodeStream(is, null, opt);
                    is.close();
                } catch (OutOfMemoryError ex) {
                    opt.inSampleSize *= 2;
                    InputStream is = getResources().getAssets().open("ui/start_bg.jpg");
                    this.backgroundBitmap = BitmapFactory.decodeStream(is, null, opt);
                    is.close();
                }
            }
        } catch (Exception e2) {
        }
    }

    protected void initLogoImage() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Unlike the other two images, the logo starts at full resolution unless the device is
        // flagged low-memory, giving 1, 2, 4 on retries.
        opt.inSampleSize = 1;
        if (filterApplication.isLargeMemoryDevice) {
            opt.inSampleSize = 1;
        }
        if (filterApplication.isLowMemoryDevice) {
            opt.inSampleSize = 2;
        }
        opt.inJustDecodeBounds = false;
        try {
            try {
                InputStream is = getResources().getAssets().open("ui/start_folar_logo.png");
                this.logoBitmap = BitmapFactory.decodeStream(is, null, opt);
                is.close();
            } catch (OutOfMemoryError e) {
                try {
                    opt.inSampleSize *= 2;
                    InputStream is = getResources().getAssets().open("ui/start_folar_logo.png");
                    this.logoBitmap = BitmapFactory.decodeStream(is, null, opt);
                    is.close();
                } catch (OutOfMemoryError ex) {
                    opt.inSampleSize *= 2;
                    InputStream is = getResources().getAssets().open("ui/start_folar_logo.png");
                    this.logoBitmap = BitmapFactory.decodeStream(is, null, opt);
                    is.close();
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Same sampling and retry rules as initBackgroundImage, applied to the title image.
     */
    protected void initTitleImage() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 2;
        if (filterApplication.isLargeMemoryDevice) {
            opt.inSampleSize = 1;
        }
        if (filterApplication.isLowMemoryDevice) {
            opt.inSampleSize = 2;
        }
        opt.inJustDecodeBounds = false;
        try {
            try {
                InputStream is = getResources().getAssets().open("ui/start_folar_title.png");
                this.titleBitmap = BitmapFactory.decodeStream(is, null, opt);
                is.close();
            } catch (OutOfMemoryError e) {
                try {
                    opt.inSampleSize *= 2;
                    InputStream is = getResources().getAssets().open("ui/start_folar_title.png");
                    this.titleBitmap = BitmapFactory.decodeStream(is, null, opt);
                    is.close();
                } catch (OutOfMemoryError ex) {
                    opt.inSampleSize *= 2;
                    InputStream is = getResources().getAssets().open("ui/start_folar_title.png");
                    this.titleBitmap = BitmapFactory.decodeStream(is, null, opt);
                    is.close();
                }
            }
        } catch (Exception e2) {
        }
    }
}
