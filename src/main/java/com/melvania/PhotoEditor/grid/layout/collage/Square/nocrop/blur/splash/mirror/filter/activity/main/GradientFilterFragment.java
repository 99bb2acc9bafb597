/*
 * Lets the user lay a color gradient over the image taken from SwapBitmap.swapIn, preview it live
 * in a GradientFilterView, and bake it in with a soft-light blend on confirm. The first valid
 * onResume shows the first gradient and builds the thumbnail strip. After that, list clicks, the
 * adjust panel (rotate, scale and move sliders) and the three-color panel each change the gradient
 * the view holds. Confirm renders a gradient bitmap from the view's current offsets, filters the
 * source asynchronously, and publishes the output through SwapBitmap.swapOut before finishing with
 * RESULT_OK. Touches caught by the root layout are forwarded to the view.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.GradientManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.GradientRes;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.GradientBitmapCreator;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.GradientFilterView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.GradientAdjustView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.GradientColorAdapter;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.GradientColorsView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.InterceptTouchRLayout;

import org.sjokta.instafilter.GPUFilter;
import org.sjokta.instafilter.resource.GPUFilterRes;
import org.sjokta.lib.bitmap.BitmapCrop;
import org.sjokta.lib.filter.gpu.blend.GPUImageSoftLightBlendFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;
import org.sjokta.lib.resource.widget.WBHorizontalListView;
import org.sjokta.lib.swap.SwapBitmap;

public class GradientFilterFragment extends folarFragmentFather implements
        AdapterView.OnItemClickListener, GradientAdjustView.GradientAdjustChangeListener,
        GradientColorAdapter.GradientBtnListener, GradientColorsView.OnColorChangeListener, InterceptTouchRLayout.TouchEventCall{


    private GPUFilterRes curFilterRes;
    private FrameLayout toolBarLayout;
    private WBHorizontalListView layerIconScrollView;
    private GradientColorAdapter filterIconAdapter;
    private GradientFilterView filterView;
    private GradientManager manager;
    private View bt_ok;
    private View bt_cancel;
    /**
     * Source bitmap read from SwapBitmap.swapIn on every resume. It is the input of the final
     * blend, and filteredToApp compares the output against it so the source is never published as
     * the result.
     */
    private Bitmap src;
    private int srcRotation;
    private float filterPercent = 1.0f;
    private View gradientAdjustLayout;
    private GradientAdjustView adjustView;
    private GradientColorsView colorsView;

    @Override
    protected void initIntentParam() {
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_gradient_filter);
        filterView = (GradientFilterView) findViewById(R.id.img_src);
        InterceptTouchRLayout rootLayout = (InterceptTouchRLayout) findViewById(R.id.rootLayout);
        rootLayout.setTouchEventCall(this);
        // onResume and setDataAdapter both read the manager, so it has to exist before either of
        // them runs.
        manager=new GradientManager(getActivity());
        layerIconScrollView = (WBHorizontalListView) findViewById(R.id.hrzListView);

        bt_cancel = (ImageView) findViewById(R.id.light_leak_back);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling finishes without touching SwapBitmap.swapOut, so nothing is handed
                // back.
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
        gradientAdjustLayout=findViewById(R.id.gradient_adjust_view_fl);
        adjustView=(GradientAdjustView) findViewById(R.id.gradient_adjust_view);
        adjustView.setGradientAdjustChangeListener(this);
        colorsView=(GradientColorsView) findViewById(R.id.gradient_colors_view);
        colorsView.setOnColorChangeListener(this);

    }

    /**
     * Shows the progress dialog and pauses the preview right away, then does the heavy work in a
     * later message on the same looper, after this click handler has returned.
     */
    protected void onOkClick() {
        showProcessDialog();
        filterView.onPause();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Disabling confirm stops a second tap from starting a second render while the
                // first is still in flight.
                bt_ok.setEnabled(false);
                final GPUImageSoftLightBlendFilter filter = new GPUImageSoftLightBlendFilter();
                GradientBitmapCreator creator=new GradientBitmapCreator();
                // Builds a gradient from the view's live state: rotation, move, scale, image
                // aspect and loop flag. The rotation is truncated to an int, so an offset of 45.7
                // becomes 45.
                final Bitmap colorBitmap = creator
                        .createGradientColorBitmap(filterView.getGradientRes(),
                                (int) filterView.getRotateOffset(), filterView.getMoveOffset(),filterView.getScaleOffset(),
                                filterView.getImgWHScale(),filterView.isLoopFlag());
                filter.setBitmap(colorBitmap);
                // The preview's alpha offset becomes the blend strength, so the saved image
                // matches the transparency the user saw.
                filter.setMix(filterView.getAlphaOffset());

                GPUFilter.asyncFilterForFilter(src, filter, new OnPostFilteredListener() {
                    @Override
                    public void postFiltered(Bitmap item) {
                        filteredToApp(item);
                        // The gradient bitmap is freed only here, once the filtered output has
                        // been delivered.
                        if(colorBitmap!=null&&!colorBitmap.isRecycled()){
                            colorBitmap.recycle();
                        }
                    }

                });
            }
        });
    }

    /**
     * Publishes the output only when it is a distinct, non-recycled bitmap. Otherwise swapOut is
     * left as it was, but RESULT_OK is still returned.
     */
    protected void filteredToApp(Bitmap bmp) {
        if (bmp != null && bmp != src
                && !bmp.isRecycled()) {
            SwapBitmap.swapOut = bmp;
            // Detaches the image from the preview once the output has been handed off.
            filterView.setImage((Bitmap) null);
        }
        setResult(Activity.RESULT_OK, null);
        dismissProcessDialog();
        finish();
    }

    /**
     * Runs its body only while no adapter exists, so later calls do nothing. Every gradient entry
     * shares one center-cropped 110x136 thumbnail of the source, which is cropped once rather than
     * per entry.
     */
    public void setDataAdapter(Bitmap src) {
        if (filterIconAdapter == null) {
            GradientRes[] colors = new GradientRes[manager.getCount()];
            Bitmap cropScale=BitmapCrop.cropCenterScaleBitmap(src, 110,136);
            for(int i=0;i<colors.length;i++){
                colors[i]=manager.getRes(i);
                colors[i].setSRC(cropScale);
            }
            filterIconAdapter = new GradientColorAdapter(filterApplication.getContext(),
                    manager);
            filterIconAdapter.setLeakBtnListener(this);
            layerIconScrollView.setAdapter(filterIconAdapter);
            layerIconScrollView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void measureNoAd() {

    }

    /**
     * Receives touches from the intercepting root layout and passes them to the preview for
     * gesture handling.
     */
    @Override
    public void onTouchEvent(MotionEvent e) {
        if (filterView != null) {
            filterView.MyTouchEvent(e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The source is re-read on every resume. If it is missing or recycled, the screen cancels,
        // finishes and shows a toast, and skips the setup below.
        src = SwapBitmap.swapIn;
        if ( src == null
                || src.isRecycled()) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
            Toast.makeText(filterApplication.getContext(), R.string.no_image,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The first resume with a valid source shows gradient 0 and builds the strip. Later
        // resumes only refresh the src field.
        if (iniFlag) {
            filterView.setImage(src);
            GradientRes curRes=manager.getRes(0);
            filterView.setGradientColorRes(curRes);
            setDataAdapter(src);
            iniFlag = false;
        }
    }

    /**
     * Cleared after the first successful setup in onResume.
     */
    private boolean iniFlag = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterIconAdapter != null) {
            filterIconAdapter.dispose();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The adapter is created in setDataAdapter before this listener is installed, so it is
        // non-null whenever a click arrives.
        if(filterView!=null&&manager!=null){
            filterIconAdapter.setSelectorPos(pos);
            GradientRes temp = manager.getRes(pos);
            // Loads the chosen preset's rotate, move and scale into the sliders before the view
            // takes the preset, then hides both panels.
            adjustView.iniData(temp.getRotate(), temp.getMove(), temp.getScale());
            filterView.setGradientColorRes(temp);
            gradientAdjustLayout.setVisibility(View.INVISIBLE);
            colorsView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the adjust panel and always hides the color panel, so at most one of the two panels
     * is shown.
     */
    @Override
    public void clickAdjust() {
        if(gradientAdjustLayout.getVisibility()==View.VISIBLE){
            gradientAdjustLayout.setVisibility(View.INVISIBLE);
        }else{
            gradientAdjustLayout.setVisibility(View.VISIBLE);
        }
        colorsView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void clickColors() {
        if(colorsView.getVisibility()==View.VISIBLE){
            colorsView.setVisibility(View.INVISIBLE);
        }else{
            // When the color panel opens, its buttons are seeded with the three colors of the
            // gradient the view currently holds.
            colorsView.setVisibility(View.VISIBLE);
            GradientRes temp = filterView.getGradientRes();
            colorsView.iniBtnColor(temp.getColor1(), temp.getColor2(), temp.getColor3());
        }
        // Closes the adjust panel whichever way the color panel was toggled.
        gradientAdjustLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdjustChangeListener(GradientAdjustView.GradientAdjustType adjustType) {
        // Maps slider progress to view parameters. For ROTATE, progress 25 gives 25*360/100 = 90
        // degrees. For GRADIENT (scale) and RATIO (move), progress 50 gives 0.5.
        switch (adjustType) {
            case ROTATE:
                filterView.toRotate(adjustType.getProgress()*360f/100f);
                break;
            case GRADIENT:
                filterView.toScale(adjustType.getProgress()/100f);
                break;
            case RATIO:
                filterView.toMove(adjustType.getProgress()/100f);
                break;

            default:
                break;
        }
    }

    @Override
    public void onColorChange(GradientColorsView.ColorsMode colorsMode) {
        // Replaces only the color that changed and keeps the other two from the current gradient.
        // For example, a Color2 change keeps color1 and color3.
        GradientRes temp = filterView.getGradientRes();
        switch (colorsMode) {
            case Color1:
                filterView.setColor(colorsMode.getColor(),temp.getColor2(),temp.getColor3());
                break;
            case Color2:
                filterView.setColor(temp.getColor1(), colorsMode.getColor(), temp.getColor3());
                break;
            case Color3:
                filterView.setColor(temp.getColor1(), temp.getColor2(), colorsMode.getColor());
                break;
            default:
                break;
        }
    }

}
