/*
 * Lets the user lay a light-leak texture over the image from SwapBitmap.swapIn and blend it in.
 * initIntentParam creates and loads the manager, and initContentView hands it to the thumbnail
 * adapter. onResume sets the image on each visit and, the first time, loads item 0's texture into
 * layer. Item clicks replace layer, while the mirror and rotate buttons transform it and rebind
 * the view. Confirm builds a light-leak blend from the view's alpha, hue and scale, filters the
 * source asynchronously, and publishes the output through SwapBitmap.swapOut.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.LightLeakManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.LightLeakView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.InterceptTouchRLayout;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.LightLeakAdapter;

import org.sjokta.instafilter.GPUFilter;
import org.sjokta.instafilter.resource.GPUFilterRes;
import org.sjokta.lib.filter.gpu.blend.GPUImageLightLeakBlendFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;
import org.sjokta.lib.resource.widget.WBHorizontalListView;
import org.sjokta.lib.swap.SwapBitmap;

public class LightLeakFragment extends folarFragmentFather implements AdapterView.OnItemClickListener, InterceptTouchRLayout.TouchEventCall, LightLeakAdapter.LeakBtnListener{

    private GPUFilterRes curFilterRes;
    private FrameLayout toolBarLayout;
    private WBHorizontalListView layerIconScrollView;
    private LightLeakAdapter adapter;
    private LightLeakView lightLeakView;
    private LightLeakManager manager;
    private View bt_ok;
    private View bt_cancel;
    private Bitmap src;
    /**
     * Current light-leak texture, owned by this screen. It is recycled whenever it is replaced or
     * transformed, and in onDestroy.
     */
    private Bitmap layer;
    /**
     * Counts clockwise quarter turns of the texture; only rightRotate reads or writes it.
     */
    private int srcRotation;
    private float filterPercent = 1.0f;

    @Override
    protected void initIntentParam() {
        // Created and loaded here because initContentView passes it straight to setAdapter.
        manager = new LightLeakManager(filterApplication.getContext());
        manager.initResource();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_light_leak);
        lightLeakView = (LightLeakView) findViewById(R.id.img_src);
        toolBarLayout = (FrameLayout) findViewById(R.id.toolbar);
        layerIconScrollView = (WBHorizontalListView) findViewById(R.id.hrzListView);
        setAdapter(manager);
        bt_cancel = (ImageView) findViewById(R.id.light_leak_back);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        });
        bt_ok = (ImageView) findViewById(R.id.overlayAccept);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOkClick();
            }
        });
        InterceptTouchRLayout rootLayout = (InterceptTouchRLayout) findViewById(R.id.rootLayout);
        rootLayout.setTouchEventCall(this);
    }

    @Override
    protected void measureNoAd() {
    }

    /**
     * Wires the thumbnail strip. This screen receives both the item clicks and the mirror and
     * rotate button callbacks.
     */
    public void setAdapter(LightLeakManager manager) {
        adapter = new LightLeakAdapter(getActivity(),manager);
        adapter.setLeakBtnListener(this);
        layerIconScrollView.setAdapter(adapter);
        layerIconScrollView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the gradient screen, the image is pushed to the view on every resume, not only
        // the first.
        src = SwapBitmap.swapIn;
        if (src != null
                && !src.isRecycled()) {
            lightLeakView.setImage(src);
        } else {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
            Toast.makeText(filterApplication.getContext(), R.string.no_image,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The first resume shows the texture of item 0 with a fresh blend filter.
        if (iniFlag) {
            curFilterRes = (GPUFilterRes) adapter.getItem(0);
            if(layer!=null&&!layer.isRecycled()){
                layer.recycle();
                layer=null;
            }
            layer = curFilterRes.getLocalImageBitmap();
            final GPUImageLightLeakBlendFilter filter = new GPUImageLightLeakBlendFilter();
            lightLeakView.iniData();
            lightLeakView.setImage(src,layer,filter);

            iniFlag = false;
        }
    }

    private boolean iniFlag = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when a result was published. The source is recycled unless it is that same
        // bitmap, and swapOut is then set back to null.
        if (SwapBitmap.swapOut != null) {
            if (src != null && !src.isRecycled() && src != SwapBitmap.swapOut) {
                src.recycle();
                src = null;
            }
            SwapBitmap.swapOut = null;
        }
        // Frees the texture last, after the swap bookkeeping above.
        if(layer!=null&&!layer.isRecycled()){
            layer.recycle();
            layer=null;
        }
        if (adapter != null) {
            adapter.dispose();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent e) {
        if (lightLeakView != null) {
            lightLeakView.MyTouchEvent(e);
        }

    }

    /**
     * Same flow as the gradient screen: show the dialog, pause the preview, then do the work in a
     * later looper message.
     */
    protected void onOkClick() {
        showProcessDialog();
        lightLeakView.onPause();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                bt_ok.setEnabled(false);
                final GPUImageLightLeakBlendFilter filter = new GPUImageLightLeakBlendFilter();
                // The filter reads layer directly, with the view's alpha, hue and scale offsets.
                // The texture stays owned here and is freed in onDestroy.
                filter.setBitmap(layer);
                filter.setMix(lightLeakView.getAlphaOffset());
                filter.setHue(lightLeakView.getHueOffset());
                filter.setLightLeakScale(lightLeakView.getScaleOffset());

                GPUFilter.asyncFilterForFilter(src, filter, new OnPostFilteredListener() {
                    @Override
                    public void postFiltered(Bitmap item) {
                        filteredToApp(item);
                    }

                });
            }
        });
    }

    protected void filteredToApp(Bitmap bmp) {
        if (bmp != null && bmp != src
                && !bmp.isRecycled()) {
            SwapBitmap.swapOut = bmp;
            lightLeakView.setImage((Bitmap) null);
        }
        setResult(Activity.RESULT_OK, null);
        dismissProcessDialog();
        finish();
    }

    /**
     * Swaps in the clicked item's texture, recycling the old one first so only one is held at a
     * time, and rebinds the view with a new filter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        adapter.setSelectorPos(pos);
        curFilterRes = (GPUFilterRes) adapter.getItem(pos);
        if(layer!=null&&!layer.isRecycled()){
            layer.recycle();
            layer=null;
        }
        layer = curFilterRes.getLocalImageBitmap();
        final GPUImageLightLeakBlendFilter filter = new GPUImageLightLeakBlendFilter();
        lightLeakView.iniData();
        lightLeakView.setImage(src,layer,filter);
    }

    /**
     * Rotates the texture 90 degrees clockwise about its center. createBitmap applies the matrix
     * and resizes the bounds, so 400x300 becomes 300x400. srcRotation steps 0, 90, 180, 270, 360;
     * the next step gives 450, which is over 360, so it resets to 0.
     */
    private void rightRotate(){//向右旋转90度
        srcRotation+=90;
        if(srcRotation>360){
            srcRotation=0;
        }
        Bitmap bmp = layer;
        if(bmp == null){
            return;
        }

        Matrix matrix=new Matrix();

        matrix.postRotate(90 , bmp.getWidth()/2, bmp.getHeight()/2);

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Bitmap bmptmp =Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);

        // createBitmap can return the source itself when nothing changes, so the old bitmap is
        // recycled only when a new one was made.
        if(bmp != bmptmp && bmp != null && !bmp.isRecycled()){
            bmp.recycle();
        }
        layer = bmptmp;
    }

    /**
     * Mirrors the texture left to right. Scaling y by -1 and then rotating 180 degrees about the
     * center maps an offset (x, y) to (x, -y) and then to (-x, y).
     */
    private void horiMirror() {
        Bitmap bmp = layer;
        if(bmp == null){
            return;
        }

        Matrix matrix=new Matrix();
        matrix.postScale( 1, -1, bmp.getWidth()/2, bmp.getHeight()/2);
        matrix.postRotate(180 , bmp.getWidth()/2, bmp.getHeight()/2);

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Bitmap bmptmp =Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);

        if(bmp != bmptmp && bmp != null && !bmp.isRecycled()){
            bmp.recycle();
        }
        layer = bmptmp;
    }

    @Override
    public void clickMirror() {
        horiMirror();
        // The view is given the transformed texture and a new filter so the preview shows the
        // change.
        lightLeakView.setImage(src, layer, new GPUImageLightLeakBlendFilter());
    }

    @Override
    public void clickRotate() {
        rightRotate();
        // Same rebind as mirroring, now with the rotated texture.
        lightLeakView.setImage(src, layer, new GPUImageLightLeakBlendFilter());
    }


}
