/*
 * Base activity that works out screen and image-area sizes, lets a subclass read its intent and
 * build its view, then either fills the ad_banner container with a banner or lets the subclass lay
 * out without one. onCreate runs these steps in that order. Banners start with the Admob loader,
 * which has this activity registered as its callback. That callback, doSomeThing, switches to a
 * Facebook banner, and a Facebook load exception sends it back to Admob. onDestroy releases
 * whichever ad views were created.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.lib.mopub.folarAdmobAdLoder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import org.sjokta.lib.activity.FragmentActivityTemplate;
import org.sjokta.lib.feedback.Feedback;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;
import org.sjokta.sysad.lib.AdLoader;
import org.sjokta.sysad.lib.AdLoaderFactory;

public abstract class folarActivityFather extends FragmentActivityTemplate implements folarAdmobAdLoder.OnAdmobLoadFailed {
    protected int screenWidthDp;
    protected int screenHeightDp;
    protected int imageContentWidth;
    protected int imageContentHeight;
    protected Feedback feedback;

    protected abstract void showSelfAd(boolean isNeedActionBarSupport);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedback = new Feedback(this);
        feedback.getMessage();
        screenWidthDp = ScreenInfoUtil.screenWidthDp(this);
        screenHeightDp = ScreenInfoUtil.screenHeightDp(this);
        imageContentWidth = ScreenInfoUtil.dip2px(this, screenWidthDp);
        // The image height takes 50 + 160 dp off the screen height before converting, so a 640 dp
        // screen gives 430 dp, turned into px for the current density.
        imageContentHeight = ScreenInfoUtil.dip2px(this, screenHeightDp - 50 - 160);

        initIntentParam();
        initContentView();
        // Any Throwable from the ad setup is printed and swallowed, so a failing ad SDK leaves the
        // activity running with no banner.
        try {
            // Make sure AsyncTask is loaded before the ad SDKs are used
            Class.forName("android.os.AsyncTask");
            measureAndLoadAd();
        } catch (final Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void measureAndLoadAd() {
        // When ads are off, ad_banner is left untouched and the subclass measures its layout with
        // no banner.
        if (SysConfig.isShowAD()) {
            loadAdmobNormalAd();
        } else {
            measureNoAd();
        }
    }

    protected void loadFaceBookAdView() {
        // Each call adds a new Facebook banner to ad_banner and shows the container. The listener
        // only logs successful loads, and onError does nothing.
        adViewFacebook = new AdView(this,
                "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_banner);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(adViewFacebook);

        // Set the AdListener
        adViewFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("photoeditor_fbbanner", "load");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        // Only an exception thrown by loadAd itself falls back to Admob.
        try {
            adViewFacebook.loadAd();
        } catch (Exception e) {
            loadAdmobNormalAd();
        }
    }

    private void loadAdmobNormalAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_banner);
        adContainer.setVisibility(View.VISIBLE);

        // A new loader replaces any earlier one, and registering this activity sends its failure
        // callback to doSomeThing.
        admobAdLoader = new folarAdmobAdLoder();
        ((folarAdmobAdLoder) admobAdLoader).setOnAdmobLoadFailed(this);
        admobAdLoader.loadAdView(this, adContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_banner);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        // The shared default loader is cleared on every destroy. The Admob and Facebook views are
        // released only if they were created.
        AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
        adLoader.clearAdView();
        if (admobAdLoader != null)
            admobAdLoader.clearAdView();
        if (adViewFacebook != null)
            adViewFacebook.destroy();
    }

    protected abstract void initContentView();

    protected abstract void measureNoAd();

    private AdView adViewFacebook;
    private AdLoader admobAdLoader;

    protected abstract void initIntentParam();

    /**
     * Admob failure callback, which retries with a Facebook banner in the same container.
     */
    @Override
    public void doSomeThing() {
        loadFaceBookAdView();
    }

}
