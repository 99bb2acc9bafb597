/*
 * Shows one of two recommended-app banner images and reports the current app to a listener when
 * its download area is tapped. The single-argument constructor inflates the layout and schedules a
 * task on a Handler. Every 8000 ms that task picks an app at random with getRecAppIndex and
 * reloads the bitmap through resetImage. The mode constructor fixes the app and starts no
 * rotation. recycle cancels the pending task and frees the bitmap.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.bitmap.BitmapUtil;

public class HomeRecommendAppView extends FrameLayout {

    public static final int REC_APP_XPLASH = 2561;
    public static final int REC_APP_MIRRORSQUARE = 2562;


    /**
     * Both the click handler and resetImage read this. A value other than the two constants loads
     * no image.
     */
    private int curRecApp = REC_APP_XPLASH;//初始的推荐App

    ImageView img_rec;
    Bitmap img_rec_bmp;
    private int timerMillis = 8000;

    private final int recAppCount = 2;//推荐App的数量

    //定义了一个回调接口
    public interface OnRecommendAppViewClickListener {
        void downLoadApp(int recApp);
    }

    //持有该接口的一个对象
    private OnRecommendAppViewClickListener mListener;
    //暴露给外层使用者，用以设置监听器

    public void setOnRecommendAppViewClickListener(OnRecommendAppViewClickListener l) {
        mListener = l;
    }

    public HomeRecommendAppView(Context context) {
        super(context);
        initView();
        randomApp();
    }

    public HomeRecommendAppView(Context context, int mode) {
        super(context);
        curRecApp = mode;
        initView();
    }

    /**
     * 获取推荐的App索引值
     *
     * @return 推荐App的标识
     */
    public int getRecAppIndex() {
        // A value in [0, 100) is truncated and taken mod 2. For example, 37.4 becomes 37, and 37 %
        // 2 = 1, which maps to REC_APP_MIRRORSQUARE. Since both remainders are mapped, only the
        // two constants come back.
        float ran = (float) (Math.random() * 100);
        int num = (int) ran % recAppCount;
        if (num == 0) {
            num = REC_APP_XPLASH;
        } else if (num == 1) {
            num = REC_APP_MIRRORSQUARE;
        }
        return num;
    }

    public void resetImage() {
        // The old bitmap is recycled before decoding the next one, so at most one banner is held.
        if (img_rec_bmp != null && !img_rec_bmp.isRecycled()) {
            img_rec_bmp.recycle();
            img_rec_bmp = null;
        }
        if (curRecApp == REC_APP_XPLASH) {
            img_rec_bmp = BitmapUtil.getImageFromAssetsFile(getResources(), "home/rec_xsplash.jpg");
        } else if (curRecApp == REC_APP_MIRRORSQUARE) {
            img_rec_bmp = BitmapUtil.getImageFromAssetsFile(getResources(), "home/rec_photomirror.jpg");
        }
        // When curRecApp matched neither constant, img_rec_bmp is null here and the view is
        // cleared.
        img_rec.setImageBitmap(img_rec_bmp);
    }

    public void recycle() {
        // the timed rotation stops, so it loads nothing more into a recycled view
        handler.removeCallbacks(task);
        if (img_rec_bmp != null && !img_rec_bmp.isRecycled()) {
            img_rec_bmp.recycle();
            img_rec_bmp = null;
        }
        // Clearing the view keeps it from drawing the bitmap that was just recycled.
        img_rec.setImageBitmap(null);
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_home_top_app, this, true);
        img_rec = (ImageView) findViewById(R.id.img_rec);

        View lyDownLoad = findViewById(R.id.ly_rec_download);
        lyDownLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.downLoadApp(curRecApp);
                }
            }
        });
    }

    private Handler handler = new Handler();
    private Runnable task = new Runnable() {
        public void run() {
            // The task re-posts itself first, so the image changes every timerMillis ms (8000 = 8
            // s).
            handler.postDelayed(this, timerMillis);
            // Each pick is independent, so the same app can come up again and be reloaded
            // unchanged.
            curRecApp = getRecAppIndex();//刷新当前推荐的App；
            resetImage();
        }
    };

    public void randomApp() {
        // This schedules only the first run. After that, task reschedules itself until recycle
        // removes it.
        handler.postDelayed(task, timerMillis);
    }
}
