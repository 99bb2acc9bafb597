/*
 * Runs a collage editor for the picture URIs and template name that arrive in the launching
 * intent. The template is resolved first, because both the crop size and the copy-padding step
 * read its name. AsyncBitmapsCrop then delivers cropped bitmaps, and extendSrcBitmaps pads the
 * list with mirrored or plain copies until it fills the template's cells, before TemplateView lays
 * them out. Adjust-bar callbacks change spacing, shadow, corner radius, aspect ratio, mirroring
 * and rotation. Share renders the collage, saves it as a JPEG and opens MainActivity with the
 * saved URI. The activity owns the source bitmaps and recycles them when they are replaced and on
 * destroy.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.MainActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.AsyncBitmapsCrop;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.TemplateView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.ViewTemplateAdjust;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateRes;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.savekit.ProgressSaveDoneListener;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.savekit.ProgressSaveToSD;
import com.melvania.lib.mopub.folarAdmobAdLoder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.sjokta.lib.activity.FragmentActivityTemplate;
import org.sjokta.lib.bitmap.output.save.SaveDIR;
import org.sjokta.lib.sysutillib.PreferencesUtil;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;
import org.sjokta.sysad.lib.AdLoader;

/**
 * Implements the adjust bar's two listener interfaces, so seek-bar and edit-button events land in
 * this activity. It also implements OnAdmobLoadFailed, so a failed banner load can fall back to
 * the second ad view.
 */
public class TemplateActivity extends FragmentActivityTemplate implements ViewTemplateAdjust.OnCropSeekBarChangeListener, ViewTemplateAdjust.OnEditCurImgListener, folarAdmobAdLoder.OnAdmobLoadFailed {
    /**
     * Mirror modes for getMirrorCollageBmp: V flips top to bottom, H flips left to right, and NONE
     * makes an unflipped copy.
     */
    private static final int BMP_MIRROR_MODE_V = 0;
    private static final int BMP_MIRROR_MODE_H = 1;
    private static final int BMP_MIRROR_MODE_NONE = 2;

    private TemplateView collageTemplateView;
    private TemplateRes curTemplateRes = null;
    private ViewTemplateAdjust mCollageAdjustBar;
    private View v_back;
    private View v_reset;
    private View v_share;
    private AdView adViewFacebook;
    private TemplateManager mtlManager;
    private TextView longPressTip;
    /**
     * Parsed form of string_uris, filled in initView just before cropping; its size drives
     * getCropSize.
     */
    private List<Uri> bitmapPathUris = new ArrayList<Uri>();
    private String intentResName;
    /**
     * Source bitmaps shown in the collage, owned by this activity; every bitmap in it is recycled
     * before the list is refilled and in onDestroy.
     */
    private List<Bitmap> mSrcBitmaps = new ArrayList<Bitmap>();
    /**
     * Pixel size of the collage area, set by initCollageView and again by changeScale; it is
     * passed to every setCollageStyle call as height then width.
     */
    private int containerWidth = 0;
    private int containerHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collage);
        // initView also starts the crop, so the whole collage load begins here in onCreate.
        initView();
        // Either shows a banner or, with ads off, reclaims the banner space by shifting the
        // content down.
        measureAndLoadAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //初始化UI 以及注册回调
    private void initView() {

        v_back = findViewById(R.id.vBack);
        v_back.setOnClickListener(new BtnBackOnClickListener());
        v_reset = findViewById(R.id.vReset);
        v_reset.setOnClickListener(new BtnResetOnClickListener());
        v_reset.setVisibility(View.INVISIBLE);
        v_share = findViewById(R.id.vShare);

        ((ImageView) findViewById(R.id.btShare)).setImageResource(R.drawable.img_collage_share);
        v_share.setOnClickListener(new BtnShareOnClickListener());

        longPressTip = (TextView) findViewById(R.id.long_press_tip);
        // Any stored value for this key means the user has already tapped a collage cell once, so
        // the long-press hint stays hidden.
        if (PreferencesUtil.get(filterApplication.getContext(), "temp", "click_collage_image") != null) {
            longPressTip.setVisibility(View.INVISIBLE);
        }
        mCollageAdjustBar = (ViewTemplateAdjust) findViewById(R.id.adjustView);
        mCollageAdjustBar.setOnCropSeekBarChangeListener(this);
        mCollageAdjustBar.setOnEditCurImgListener(this);

        collageTemplateView = (TemplateView) findViewById(R.id.squareCollageTemplateView);

        Intent it = getIntent();
        // string_uris must be set before initCollageData, because that method sizes its
        // TemplateManager by string_uris.size().
        string_uris = it.getStringArrayListExtra("uris");
        intentResName = it.getStringExtra("res_name");
        if (string_uris.size() > 0) {
            // Order matters here: initCollageView sizes the container and initCollageData sets
            // curTemplateRes, and getCropSize below dereferences curTemplateRes.
            initCollageView();
            // At this point mSrcBitmaps is still empty, so the view gets the style but no images
            // yet.
            initCollageData();
            for (int i = 0; i < string_uris.size(); i++) {
                bitmapPathUris.add(Uri.parse(string_uris.get(i)));
            }
            if (collageTemplateView != null) {
                //清空之前的图片列表
                collageTemplateView.resetCollageViewAndClearBitmap();
            }
            // Computed after bitmapPathUris is filled, since the crop size depends on how many
            // pictures were chosen.
            int cropSize = getCropSize();
// Create crop task
            AsyncBitmapsCrop.AsyncBitmapCropExecute(TemplateActivity.this, bitmapPathUris, cropSize, new AsyncBitmapsCrop.OnAsyncBitmapCropListener() {
                @Override
                public void onBitmapCropStart() {
                    showProcessDialog();
                }

                @Override
                public void onBitmapCropSuccess(List<Bitmap> bmps) {
                    // Recycles the bitmaps from any earlier crop before replacing them, so
                    // repeated crops do not keep old pixel memory alive.
                    if (mSrcBitmaps == null) {
                        mSrcBitmaps = new ArrayList<Bitmap>();
                    }
                    int count = mSrcBitmaps.size();
                    for (int i = 0; i < count; i++) {
                        recycleBitmap(mSrcBitmaps.get(i));
                    }
                    mSrcBitmaps.clear();
                    mSrcBitmaps.addAll(bmps);
                    // An empty crop result leaves the view without images and only closes the
                    // progress dialog.
                    if (mSrcBitmaps == null || mSrcBitmaps.size() < 1) {
                        dismissProcessDialog();
                        return;
                    }
                    // Padding must happen before the layout call, so the view receives as many
                    // bitmaps as the template has cells.
                    extendSrcBitmaps();
                    withTemplateAndCollage();
                    dismissProcessDialog();
                }

                @Override
                public void onBitmapCropFailed() {
                    dismissProcessDialog();
                }
            });
        }
    }

    /**
     * Works out how many cells the template really has, which can be more than the number of
     * pictures, and asks the view for a per-cell crop size at a requested size of 960. For
     * example, one picture with "g4_1" gives 4, and the later checks for 2 and 3 then do not
     * match. Two pictures with "g6_1" give 6. One picture with an unlisted name stays 1. Counts
     * above 3 pass through unchanged.
     */
    public int getCropSize() {
        int picCount = bitmapPathUris.size();
        String resName = curTemplateRes.getName();
        if (picCount == 1) {
            if (resName.equals("g2_1") || resName.equals("g2_2") || resName.equals("g2_1_a") || resName.equals("g2_2_a")) {
                picCount = 2;
            } else if (resName.equals("g3_1") || resName.equals("g3_2")) {
                picCount = 3;
            } else if (resName.equals("g4_1") || resName.equals("g4_1_a")) {
                picCount = 4;
            } else if (resName.equals("g6_1")) {
                picCount = 6;
            } else if (resName.equals("g9_1")) {
                picCount = 9;
            }
        }
        // This also catches a count that was just raised from 1 to 2 (such as "g2_1"); its else
        // branch keeps it at 2.
        if (picCount == 2) {
            if (resName.equals("g4_1")) {
                picCount = 4;
            } else if (resName.equals("g6_1")) {
                picCount = 6;
            } else {
                picCount = 2;
            }
        }
        if (picCount == 3) {
            if (resName.equals("g6_1")) {
                picCount = 6;
            } else {
                picCount = 3;
            }
        }
        return collageTemplateView.getCollageCropSize(960, picCount);
    }

    private void initCollageView() {
        // The first cell tap records the preference flag and hides the long-press hint; every tap
        // switches the adjust bar to the mode that the view reports.
        collageTemplateView.mItemlistener = new TemplateView.OnItemClickListener() {
            @Override
            public void ItemClick(int mode) {
                mCollageAdjustBar.setCurMode(mode);
                if (PreferencesUtil.get(filterApplication.getContext(), "temp", "click_collage_image") == null) {
                    PreferencesUtil.save(filterApplication.getContext(), "temp", "click_collage_image", "yes");
                    longPressTip.setVisibility(View.INVISIBLE);
                }

            }
        };

        RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) collageTemplateView.getLayoutParams();
        ly.width = ScreenInfoUtil.screenWidth(TemplateActivity.this);
        // Starting shape is the full screen width by that width minus 20dp, which is just short of
        // square; changeScale can replace it later.
        ly.height = ScreenInfoUtil.screenWidth(TemplateActivity.this) - ScreenInfoUtil.dip2px(TemplateActivity.this, 20);
        containerWidth = ly.width;
        containerHeight = ly.height;
    }

    private void initCollageData() {

        // Builds a manager for the picture count and looks the template up by the intent's name;
        // curTemplateRes set here is read by getCropSize, extendSrcBitmaps and resetAdjustBar.
        TemplateManager manager = new TemplateManager(TemplateActivity.this, string_uris.size());
        TemplateRes tlRes = manager.getRes(intentResName);

        curTemplateRes = tlRes;
        collageTemplateView.imagecount = mSrcBitmaps.size();
        collageTemplateView.setCollageStyle(tlRes, containerHeight, containerWidth);
        collageTemplateView.setBitmapList(mSrcBitmaps);
        collageTemplateView.setRotationDegree(0);
        // Must run after curTemplateRes is set, because it branches on the template name.
        resetAdjustBar();
    }

    /**
     * Some templates start at a fixed aspect ratio. Progress 100 maps to 30/20 = 1.5 (height over
     * width), and progress 0 maps to 10/20 = 0.5. These are the same values that progressChanged's
     * RATIO formula gives for those progress values, so the bar and the layout agree.
     */
    public void resetAdjustBar() {
        if (curTemplateRes != null && mCollageAdjustBar != null) {
            if (curTemplateRes.getName().equals("g2_3") || curTemplateRes.getName().equals("g3_8")) {
                mCollageAdjustBar.setRatioProgress(100);
                changeScale((30) / (float) 20);
            } else if (curTemplateRes.getName().equals("g2_4") || curTemplateRes.getName().equals("g3_9")) {
                mCollageAdjustBar.setRatioProgress(0);
                changeScale((10) / (float) 20);
            }
        }
    }

    private void recycleBitmap(Bitmap bmp) {
        // Skips null and already-recycled bitmaps, so calling it twice on the same bitmap is
        // harmless.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        //清空之前的图片列表
        if (collageTemplateView != null) {
            // The view's bitmaps are cleared before the owned list is recycled below.
            collageTemplateView.resetCollageViewAndClearBitmap();
        }
        if (bitmapPathUris != null) {
            bitmapPathUris.clear();
        }
        if (string_uris != null) {
            string_uris.clear();
        }

        if (mSrcBitmaps != null) {
            int count = mSrcBitmaps.size();
            for (int i = 0; i < count; i++) {
                Bitmap bmp = mSrcBitmaps.get(i);
                recycleBitmap(bmp);
            }
            mSrcBitmaps.clear();
        }

        // Requests a collection after large bitmaps were released; super.onDestroy runs last so
        // cleanup sees live views.
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes the editor directly and consumes the key; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TemplateActivity.this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void withTemplateAndCollage() {
        TemplateRes tlRes = curTemplateRes;
        // If no template was resolved from the intent, this falls back to the first template of a
        // one-picture manager, created once and kept in mtlManager.
        if (tlRes == null) {

            if (mtlManager == null) {
                mtlManager = new TemplateManager(TemplateActivity.this, 1);
            }

            tlRes = mtlManager.getRes(0);
        }

        if (tlRes == null) {

            HashMap<String, String> TemName = new HashMap<String, String>();
            TemName.put("TemplateResIsNull", "TemplateResIsNull_" + mSrcBitmaps.size());
        }
        if (tlRes != null && mSrcBitmaps.size() > 0) {
            collageTemplateView.imagecount = mSrcBitmaps.size();

            collageTemplateView.setCollageStyle(tlRes, containerHeight, containerWidth);
            collageTemplateView.setBitmapList(mSrcBitmaps);
            // Sets both the bitmap list and the displayed images; with true as the second
            // argument, the view is handed the padded list from extendSrcBitmaps.
            collageTemplateView.setCollageImages(mSrcBitmaps, true);

        }
    }

    /**
     * 拓展，原有图片的镜像！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！
     */
    public void extendSrcBitmaps() {
        // Pads mSrcBitmaps with copies, chosen by picture count and template name, so the list
        // length matches the template's cells. For example, one picture with "g4_1" yields [orig,
        // H-flip, H-flip, copy], which is 4 bitmaps. Any combination not listed leaves the list
        // unchanged.
        Bitmap b0, b1, b2, b3, b;
        if (mSrcBitmaps.size() == 1) {
            if (curTemplateRes.getName().equals("g2_1")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_V, 0);
                mSrcBitmaps.add(b0);
            } else if (curTemplateRes.getName().equals("g2_1_a")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b0);
            } else if (curTemplateRes.getName().equals("g2_2")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_H, 0);
                mSrcBitmaps.add(b0);
            } else if (curTemplateRes.getName().equals("g2_2_a")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b0);
            } else if (curTemplateRes.getName().equals("g3_1")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b0);
                b1 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b1);
            } else if (curTemplateRes.getName().equals("g3_2")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b0);
                b1 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b1);
            } else if (curTemplateRes.getName().equals("g4_1")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_H, 0);
                mSrcBitmaps.add(b0);
                b1 = getMirrorCollageBmp(BMP_MIRROR_MODE_H, 0);
                mSrcBitmaps.add(b1);
                b2 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b2);
            } else if (curTemplateRes.getName().equals("g4_1_a")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b0);
                b1 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b1);
                b2 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b2);
            } else if (curTemplateRes.getName().equals("g9_1")) {
                // Adds 8 unflipped copies of the single picture, giving 9 bitmaps for "g9_1".
                for (int i = 0; i < (9 - 1); i++) {
                    b = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                    mSrcBitmaps.add(b);
                }
            }
        } else if (mSrcBitmaps.size() == 2) {
            if (curTemplateRes.getName().equals("g4_1")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b0);
                b1 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 1);
                mSrcBitmaps.add(b1);
                // [A, B, A', B'] becomes [A, A', B, B'], so each picture's copy sits next to its
                // original.
                exchangeSrcBitmapList(1, 2);
            } else if (curTemplateRes.getName().equals("g6_1")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b0);
                b1 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b1);
                b2 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 1);
                mSrcBitmaps.add(b2);
                b3 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 1);
                mSrcBitmaps.add(b3);
                // [A, B, A', A'', B', B''] becomes [B, A, A', A'', B', B''].
                exchangeSrcBitmapList(1, 0);

            }
        } else if (mSrcBitmaps.size() == 3) {
            if (curTemplateRes.getName().equals("g6_1")) {
                b0 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 0);
                mSrcBitmaps.add(b0);
                b1 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 1);
                mSrcBitmaps.add(b1);
                b2 = getMirrorCollageBmp(BMP_MIRROR_MODE_NONE, 2);
                mSrcBitmaps.add(b2);
                // [A, B, C, A', B', C'] becomes [A, A', C, B, B', C'].
                exchangeSrcBitmapList(1, 3);
            }
        }
    }

    public void exchangeSrcBitmapList(int i, int j) {
        // Out-of-range indices are ignored silently rather than throwing.
        if (i < mSrcBitmaps.size() && j < mSrcBitmaps.size()) {
            Bitmap temp = mSrcBitmaps.get(i);
            mSrcBitmaps.set(i, mSrcBitmaps.get(j));
            mSrcBitmaps.set(j, temp);

        }
    }

    /**
     * 得到得到镜像后的里层的图片;方向；镜像方向；
     */
    public Bitmap getMirrorCollageBmp(int mode, int index) {
        // The matrix stays identity for BMP_MIRROR_MODE_NONE, so that mode gives a same-size copy
        // without flipping.
        Matrix m = new Matrix();
        Bitmap b = null;
        if (mode == BMP_MIRROR_MODE_V) {
            m.postScale(1, -1);
        } else if (mode == BMP_MIRROR_MODE_H) {
            m.postScale(-1, 1);
        }
        // An index past the end of the list returns null, and callers add that null to the list
        // unchecked.
        if (mSrcBitmaps.size() > index) {
            b = Bitmap.createBitmap(mSrcBitmaps.get(index), 0, 0, mSrcBitmaps.get(index).getWidth(), mSrcBitmaps.get(index).getHeight(), m, true);
        }
        return b;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Frees the rendered output if the screen stops before the save callback has recycled it.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }


    protected class BtnShareOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            saveToSD();
            return;
        }
    }

    List<String> string_uris;
    /**
     * URI of the last saved collage, set in onSaveDone and forwarded to MainActivity.
     */
    Uri shareUri = null; //保存到sd卡

    private void saveToSD() {
        try {
            // Renders the collage at a requested size of 960 into shareBitmap, which is then
            // released in onSaveDone or onStop.
            shareBitmap = collageTemplateView.getOutputImage(960);
            if (null != shareBitmap && !shareBitmap.isRecycled()) {
                // Saves as JPEG into the app's pictures directory; the result comes back through
                // the listener below.
                ProgressSaveToSD.saveImage(TemplateActivity.this, shareBitmap, SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new ProgressSaveDoneListener() {

                    @Override
                    public void onSavingException(Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TemplateActivity.this, R.string.data_error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSaveDone(String filePath, Uri fileUri) {
                        // The rendered bitmap is no longer needed once it is written, so it is
                        // recycled before the next screen opens.
                        if (null != shareBitmap && !shareBitmap.isRecycled()) {
                            shareBitmap.recycle();
                            shareBitmap = null;
                        }
                        shareUri = fileUri;
                        // A failed save hands no Uri; onSavingException has told the user.
                        if (shareUri == null) {
                            return;
                        }
                        Intent intent = new Intent(TemplateActivity.this, MainActivity.class);
                        // MainActivity receives a collagePic flag and the saved image's URI as a
                        // string.
                        intent.putExtra("collagePic", true);
                        intent.putExtra("uri", shareUri.toString());
                        TemplateActivity.this.startActivity(intent);

                    }

                    @Override
                    public void onProgressUpdate(Integer... values) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Full-size rendered output awaiting save; it is set in saveToSD and cleared by onSaveDone or
     * onStop.
     */
    Bitmap shareBitmap = null;


    protected class BtnBackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TemplateActivity.this.finish();
        }
    }

    protected class BtnResetOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both buttons only dismiss the dialog.
            Dialog dialog = new AlertDialog.Builder(TemplateActivity.this)
                    .setTitle(getString(R.string.prompt))
                    .setMessage(getString(R.string.dialogexitask))
                    .setPositiveButton(getString(R.string.dialogyes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.dialogno), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * Resizes the collage area to the ratio screenscale, which is height over width. Usable height
     * is the screen height in dp minus 210 when ads are shown, or minus 160 otherwise, converted
     * to pixels. If the full-width box fits, the width stays at screen width; otherwise the height
     * is capped and the width shrinks. For example, a width of 1080 at scale 1.5 wants a height of
     * 1620, so with 1500 available the box becomes 1000 by 1500.
     */
    public void changeScale(float screenscale) {
        int screenHeight;
        if (SysConfig.isShowAD()) {
            screenHeight = ScreenInfoUtil.dip2px(this, (ScreenInfoUtil.screenHeightDp(TemplateActivity.this) - 210));
        } else {
            screenHeight = ScreenInfoUtil.dip2px(this, (ScreenInfoUtil.screenHeightDp(TemplateActivity.this) - 160));
        }
        int screenWidth = ScreenInfoUtil.screenWidth(TemplateActivity.this);
        if (screenHeight > (int) (screenWidth * screenscale)) {
            RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) collageTemplateView.getLayoutParams();
            ly.width = screenWidth;
            ly.height = (int) (screenWidth * screenscale);
            containerWidth = ly.width;
            containerHeight = ly.height;
        } else {
            RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) collageTemplateView.getLayoutParams();
            ly.width = (int) (screenHeight / screenscale);
            ly.height = screenHeight;
            containerWidth = ly.width;
            containerHeight = ly.height;
        }

        // Looks the template up again by name and reapplies it, so the cells are laid out for the
        // new container size.
        TemplateManager manager = new TemplateManager(TemplateActivity.this, string_uris.size());
        TemplateRes tlRes = manager.getRes(intentResName);
        collageTemplateView.setCollageStyle(tlRes, containerHeight, containerWidth);
    }

    @Override
    public void onClickTopBottom() {
        collageTemplateView.VMirrorImage();
    }


    @Override
    public void onClickLeftRight() {
        collageTemplateView.HMirrorImage();
    }

    @Override
    public void onClickRight90() {
        collageTemplateView.RotateImage(90);
    }

    @Override
    public void progressChanged(int mode, int progress) {
        if (mode == ViewTemplateAdjust.SPACING) {
            // One progress value drives all three layout arguments, the second and third at twice
            // the first.
            collageTemplateView.Changelayout(progress, 2 * progress, 2 * progress);
        } else if (mode == ViewTemplateAdjust.SHADOW) {
            // Integer division halves the progress, so odd values round down; for example, 7 gives
            // a shadow of 3.
            collageTemplateView.setShadow(true, progress / 2);
        } else if (mode == ViewTemplateAdjust.FILLET) {
            collageTemplateView.changeCornerRadius(ScreenInfoUtil.dip2px(this, progress));
        } else if (mode == ViewTemplateAdjust.RATIO) {
            // Integer division groups the progress into steps of 5: progress 0 gives 0.5, 50 gives
            // 1.0 and 100 gives 1.5.
            changeScale(((progress / 5) + 10) / (float) 20);
        }
    }

    @Override
    public void selectFunc() {
        collageTemplateView.clearDrawRectangle();
    }

    //--------------------------------------------------------------------------------------------------------------

    private void measureAndLoadAd() {
        // Also decides whether changeScale keeps 210dp or 160dp of vertical space free.
        if (SysConfig.isShowAD()) {
            loadAdmobNormalAd();
        } else {
            measureNoAd();
        }
    }

    protected void measureNoAd() {
        RelativeLayout squareContent = (RelativeLayout) findViewById(R.id.square_pic_content);
        FrameLayout toolBarLayout = (FrameLayout) findViewById(R.id.toolBarLayout);
        RelativeLayout.LayoutParams lpimgMain = (RelativeLayout.LayoutParams) squareContent.getLayoutParams();
        // With no banner, the content keeps 110dp at the bottom and the toolbar drops to the
        // bottom edge.
        lpimgMain.bottomMargin = ScreenInfoUtil.dip2px(this, 110);
        squareContent.setLayoutParams(lpimgMain);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolBarLayout.getLayoutParams();
        lp.bottomMargin = 0;
        toolBarLayout.setLayoutParams(lp);
    }

    private void loadAdmobNormalAd() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
        layout.setVisibility(View.VISIBLE);
        AdLoader adLoader = new folarAdmobAdLoder();
        ((folarAdmobAdLoder) adLoader).setOnAdmobLoadFailed(this);
        adLoader.loadAdView(this, layout, "YOUR_ADMOB_AD_UNIT_ID");
    }

    @Override
    public void doSomeThing() {
        loadFaceBookAdView();
    }

    protected void loadFaceBookAdView() {
        adViewFacebook = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
        layout.setVisibility(View.VISIBLE);
        // Added to the same banner container that the first loader used.
        layout.addView(adViewFacebook);
        adViewFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        try {
            adViewFacebook.loadAd();
        } catch (Exception e1) {
            // If starting the second load throws, the first loader is tried again, which can again
            // end in doSomeThing.
            loadAdmobNormalAd();
        }
    }
}
