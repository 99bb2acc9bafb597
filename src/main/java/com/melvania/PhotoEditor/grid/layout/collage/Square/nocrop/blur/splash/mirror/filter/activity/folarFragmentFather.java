/*
 * Base fragment that acts like a small activity hosted in MainActivity. The host hands it an
 * intent, with a request code if it expects a reply, and the fragment reports its result through
 * the host's onActivityResult when it finishes. onCreateView copies screen and image sizes from
 * MainActivity, calls initIntentParam, initContentView and measureNoAd in that order, and returns
 * the view that setContentView inflated. finish removes the fragment after a short delay, and the
 * progress dialog calls are passed to the host.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class folarFragmentFather extends Fragment {
    protected static final int RESULT_OK = Activity.RESULT_OK;
    protected static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    private Intent intent;
    private Intent resultIntent;
    /**
     * requestCode -1 means unset; an unset result is RESULT_CANCELED, as for an Activity.
     */
    private int requestCode = -1;
    private int resultCode = Activity.RESULT_CANCELED;
    protected View rootView;
    private LayoutInflater inflater;
    private ViewGroup container;
    private Handler handler = new Handler();

    protected int screenWidthDp;
    protected int screenHeightDp;
    protected int imageContentWidth;
    protected int imageContentHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.container = container;
        this.inflater = inflater;

        // When the host is not MainActivity, the four size fields keep their default of 0.
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity){
            MainActivity mainActivity = (MainActivity)activity;
            screenWidthDp = mainActivity.getScreenWidthDp();
            screenHeightDp = mainActivity.getScreenHeightDp();
            imageContentWidth = mainActivity.getImageContentWidth();
            imageContentHeight = mainActivity.getImageContentHeight();
        }

        initIntentParam();
        initContentView();
        measureNoAd();
        // This is null unless initContentView called setContentView.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports under the same page name.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen"); //统计页面
    }
    /**
     * Uses the inflater and container saved in onCreateView, so it only works from initContentView
     * onward. The view is not attached here, because the framework adds the returned rootView to
     * the container.
     */
    protected void setContentView(int layoutResId){
        rootView = inflater.inflate(layoutResId, container, false);
    }

    /**
     * initIntentParam runs during onCreateView, so the host has to set the intent before then for
     * it to be seen there. Otherwise this returns null.
     */
    protected Intent getIntent(){
        return intent;
    }

    /**
     * used when click a button and the next step will return to this fragment
     * @param intent
     * @param requestCode
     */
    public void setIntentAndResult(Intent intent, int requestCode){
        this.intent = intent;
        this.requestCode = requestCode;
    }

    /**
     * used when the next step no need to return to this fragment
     * @param intent
     */
    public void setIntent(Intent intent){
        this.intent = intent;
    }

    /**
     * Searches only this fragment's inflated view, and returns null before setContentView.
     */
    protected View findViewById(int id){
        if(rootView != null){
            return rootView.findViewById(id);
        }

        return null;
    }

    /**
     * finish() passes retIntent back to the host.
     */
    protected void setResult(int resultCode, Intent retIntent){
        // Without a call here, finish reports RESULT_CANCELED with a null intent.
        this.resultCode = resultCode;
        this.resultIntent = retIntent;
    }

    protected void finish(){
        FragmentActivity activity = getActivity();
        // Reports back every result code, and only to MainActivity.
        // requestCode stays -1 after setIntent().
        if(activity instanceof MainActivity){
            ((MainActivity)activity).onActivityResult(requestCode, resultCode, resultIntent);
            ((MainActivity)activity).resumeHandle();
        }

        // The fragment is removed 200 ms after the result is delivered. If it was already
        // detached, activity is null and the resulting exception is caught and printed.
        if(handler != null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                        ft.remove(folarFragmentFather.this);
                        ft.commit();
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, 200);

        }
    }

    /**
     * Both dialog calls do nothing when the host is not MainActivity.
     */
    protected void showProcessDialog(){
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity) {
            ((MainActivity) activity).showProcessDialog();
        }

    }

    protected void dismissProcessDialog(){
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity) {
            ((MainActivity) activity).dismissProcessDialog();
        }
    }


    protected abstract void initContentView();
    protected abstract void measureNoAd();
    protected abstract void initIntentParam();
}
