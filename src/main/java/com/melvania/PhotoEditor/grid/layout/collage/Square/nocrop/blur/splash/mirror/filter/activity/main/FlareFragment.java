/*
 * Draws a chosen lens-flare group over the bitmap from SwapBitmap.swapIn and returns the merged
 * image through SwapBitmap.swapOut. A TagImageView shows the source, and a FlareView on top is
 * resized to the image's drawn rectangle whenever its size changes. Tapping a list entry loads
 * that flare group into the FlareView, and the seek bar sets the group's alpha. Accept copies the
 * source, stretches the flare view's bitmap over the copy, and finishes.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.FlareManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.FlareView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.TagImageView;

import org.sjokta.lib.resource.WBRes;
import org.sjokta.lib.resource.widget.WBHorizontalListView;
import org.sjokta.lib.resource.widget.WBScrollBarArrayAdapter;
import org.sjokta.lib.swap.SwapBitmap;

public class FlareFragment extends folarFragmentFather {

    private WBHorizontalListView listView;
    private WBScrollBarArrayAdapter adapter;
    private TagImageView imageView;
    private Bitmap srcBitmap;
    private FlareView flareView;

    private FlareManager flareManager;
    private SeekBar seekBar;

    @Override
    protected void initIntentParam() {

    }

    @Override
    protected void initContentView() {
        this.setContentView(R.layout.activity_flare);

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
                // Without a flare view or a live source there is nothing to merge, so the screen
                // closes as cancelled.
                if(flareView == null || srcBitmap == null || srcBitmap.isRecycled()){
                    setResult(RESULT_CANCELED,null);
                    finish();
                }else{
                    // A mutable ARGB_8888 copy keeps srcBitmap untouched and gives the Canvas a
                    // bitmap it can draw on.
                    Bitmap bmp = srcBitmap.copy(Bitmap.Config.ARGB_8888,true);
                    if(bmp == null || bmp.isRecycled()){
                        setResult(RESULT_CANCELED,null);
                        finish();
                        return;
                    }
                    Canvas canvas=new Canvas(bmp);
                    Bitmap bitmap = flareView.drawInBitmap();
                    if(bitmap != null && !bitmap.isRecycled()){
                        // The flare bitmap is in view pixels. A null source rect with a full-image
                        // destination scales it to the image: for a 540x720 view over a 1080x1440
                        // image, every flare pixel becomes 2x2.
                        canvas.drawBitmap(bitmap, null, new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), null);
                        // replace old bmp with new bmp
                        if(bmp != srcBitmap && bmp != null
                                && !bmp.isRecycled()){
                            SwapBitmap.swapOut = bmp;
                        }
                    }
                    // RESULT_OK is set whether or not a flare bitmap was drawn and published.
                    setResult(RESULT_OK, null);
                    dismissProcessDialog();
                    finish();
                }
            }
        });

        this.imageView = (TagImageView)this.findViewById(R.id.flare_image);
        this.flareView = (FlareView)this.findViewById(R.id.flare_view);
        this.flareView.setSizeChangedListener(new FlareView.SizeChangedListener(){

            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // fit the flare view to the drawn image area once layout has settled
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (flareView == null
                                || imageView == null)
                            return;

                        imageView.invalidate();
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flareView.getLayoutParams();
                        if (lp != null) {
                            RectF outRect = imageView.getDrawImageRect();
                            // Adding 0.5 before the int cast rounds to nearest, e.g. 359.6 becomes
                            // 360 rather than 359.
                            lp.height = (int) (outRect.height() + 0.5f);
                            lp.width = (int) (outRect.width() + 0.5f);
                            flareView.setLayoutParams(lp);

                            // The flare view is made visible only once it has been sized to the
                            // image area.
                            flareView.setVisibility(View.VISIBLE);

                        }
                    }
                }, 100);
            }

        });

        // ini list view
        iniListView();

        seekBar = (SeekBar) this.findViewById(R.id.seekBarAdjust);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if(flareView != null) {
                    // The raw progress value is passed straight to the flare group as its alpha.
                    flareView.setGroupAlpha(progress);
                }
            }
        });
    }

    private void iniListView(){
        listView = (WBHorizontalListView)this.findViewById(R.id.hrzListView);

        // The flare list is built once, from initContentView. Each entry's flare path is read
        // again by position on tap.
        flareManager = new FlareManager(filterApplication.getContext());

        WBRes[] ress = new WBRes[flareManager.getCount()];

        for (int i = 0; i < flareManager.getCount(); i++) {
            ress[i] = flareManager.getRes(i);
        }

        adapter = new WBScrollBarArrayAdapter(filterApplication.getContext(),ress);
        adapter.setImageBorderViewLayout(70,50,70);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Looks up by position again.
                flareView.setFlareGroup(flareManager.getRes(position).getFlarePath());
            }

        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void measureNoAd() {

    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-read on every resume. A missing or recycled bitmap ends the screen as cancelled.
        Bitmap src = SwapBitmap.swapIn;
        if(src == null || src.isRecycled()){
            this.setResult(RESULT_CANCELED,null);
            this.finish();
            Toast.makeText(filterApplication.getContext(), R.string.no_image,
                    Toast.LENGTH_LONG).show();
        }else{
            srcBitmap = src;

            this.imageView.setImageBitmap(src);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(flareView != null){
            flareView.destroy();
        }
        // srcBitmap is SwapBitmap.swapIn, the editor's own bitmap: it is recycled only when a
        // different result was handed back.
        if(srcBitmap != null && SwapBitmap.swapOut != null && srcBitmap != SwapBitmap.swapOut && !srcBitmap.isRecycled()){
            srcBitmap.recycle();
        }
        srcBitmap = null;
    }


}
