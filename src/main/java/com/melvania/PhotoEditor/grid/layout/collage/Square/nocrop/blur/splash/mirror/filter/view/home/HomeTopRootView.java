/*
 * Hosts one home-page header mode inside an inflated root layout: a native ad view, a rotating app
 * recommendation, or a testimonial card. The mode is chosen once by the index passed to the
 * constructor. App and card events are relayed to a single outer listener. resetImageView and
 * recycle load and free the fill image and the app view's banner, so they are meant to be called
 * as a pair around the view's visible life.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.sjokta.lib.bitmap.BitmapUtil;

public class HomeTopRootView extends FrameLayout implements HomeRecommendAppView.OnRecommendAppViewClickListener, HomeRecommendCardView.OnRecommendLikeViewClickListener {
    /**
     * Any other index passed to the constructor adds no child beyond the root layout.
     */
    public static int HOMEPAGE_MODE_RECOMMEND_APP = 1;
    public static int HOMEPAGE_MODE_RECOMMEND_CARD = 2;
    public static int HOMEPAGE_MODE_NATIVEAD = 3;

    //定义了一个回调接口
    public interface OnRecommendRootViewClickListener {
        void downLoadApp(int recApp);

        void likeHeartClick();

        void likeAuthorClick();
    }

    //持有该接口的一个对象
    private OnRecommendRootViewClickListener mListener;
    //暴露给外层使用者，用以设置监听器

    public void setOnRecommendRootViewClickListener(OnRecommendRootViewClickListener l) {
        mListener = l;
    }

    Context mContext;

    HomeRecommendAppView recommendAppView ;
    HomeRecommendCardView recommendCardView;
    ImageView imgNativeView;
    FacebookNativeView homeNativeView;
    Bitmap imgNativeViewBmp;

    private RelativeLayout nativeView;


    /**
     * This constructor stores only the context. It inflates no layout and adds no child, so
     * nativeView and imgNativeView stay null.
     */
    public HomeTopRootView(Context context) {
        super(context);
        mContext = context;
    }

    public HomeTopRootView(Context context,int index) {
        super(context);
        mContext = context;
        // The layout must be inflated first, because initNativeAd hands the inflated nativeView
        // container to its child.
        initView();

        // Each mode adds its child here: the native ad, the app recommendation or the card.
        if (index == HOMEPAGE_MODE_NATIVEAD) {
            initNativeAd();
        } else if (index == HOMEPAGE_MODE_RECOMMEND_APP) {
            initRecommendApp();
        } else if (index == HOMEPAGE_MODE_RECOMMEND_CARD) {
            initRecommendCard();
        }
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_home_top_root, this, true);
        nativeView = (RelativeLayout) findViewById(R.id.nativeView);
        imgNativeView = (ImageView) findViewById(R.id.imgNativeView);
    }

    public void initRecommendApp() {
        recommendAppView = new HomeRecommendAppView(mContext);
        recommendAppView.setOnRecommendAppViewClickListener(this);
        addView(recommendAppView);
    }

    public void initRecommendCard() {
        recommendCardView = new HomeRecommendCardView(mContext);
        recommendCardView.setOnRecommendLikeViewClickListener(this);
        addView(recommendCardView);
    }

    public void initNativeAd() {
        homeNativeView = new FacebookNativeView(mContext);
        homeNativeView.setNativeView(nativeView);
        addView(homeNativeView);
    }

    @Override
    public void downLoadApp(int rec_app) {
        // An event is forwarded only in app mode, where recommendAppView exists. Otherwise it is
        // dropped.
        if (recommendAppView != null && mListener != null) {
            mListener.downLoadApp(rec_app);
        }
    }

    @Override
    public void likeHeartClick() {
        // The same rule applies to card mode: both card events pass through only when
        // recommendCardView was created.
        if (recommendCardView != null && mListener != null) {
            mListener.likeHeartClick();
        }
    }

    @Override
    public void likeAuthorClick() {
        if (recommendCardView != null && mListener != null) {
            mListener.likeAuthorClick();
        }
    }

    public void resetImageView() {
        if (imgNativeViewBmp != null && !imgNativeViewBmp.isRecycled()) {
            imgNativeViewBmp.recycle();
            imgNativeViewBmp = null;
        }
        // The old fill bitmap is recycled before the asset is decoded again, so repeated calls
        // keep a single copy.
        imgNativeViewBmp = BitmapUtil.getImageFromAssetsFile(getResources(), "home/img_home_native_fill.jpg");
        imgNativeView.setImageBitmap(imgNativeViewBmp);

        if (recommendAppView != null) {
            // In app mode this also loads the first banner. The app view would otherwise show none
            // until its first 8000 ms tick.
            recommendAppView.resetImage();
        }
    }

    public void recycle() {
        if (imgNativeViewBmp != null && !imgNativeViewBmp.isRecycled()) {
            imgNativeViewBmp.recycle();
            imgNativeViewBmp = null;
        }
        // Only the fill image and the app view are released here. The card and native ad children
        // are left as they are.
        imgNativeView.setImageBitmap(null);
        if (recommendAppView != null) {
            recommendAppView.recycle();
        }
    }
}
