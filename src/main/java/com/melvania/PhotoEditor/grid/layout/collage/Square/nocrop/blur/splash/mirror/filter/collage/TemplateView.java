/*
 * Arranges up to nine photo cells into a collage template and lets the user edit the result by
 * touch. The template's cell list is scaled from its fixed LibCollageInfo.SIZE coordinate space
 * into the pixel size given to setCollageStyle, which sizes, positions, masks and clips each
 * CollageLibMaskImageViewTouch. Cell i pairs with template entry i and with slot i of the shared
 * bitmaps list. Tapping a cell selects it and shows border handles along its edges; dragging a
 * handle moves template corner points and re-lays out the cells, and a long press starts a drag
 * that swaps two cells' bitmaps on release. Rotate, mirror and reset rebuild the selected cell's
 * bitmap and write it back into its slot, and getOutputImage redraws every template cell into one
 * bitmap.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateMoveViewManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateRes;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.collagelib.resource.collage.LibCollagePoint;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

/**
 * Implements OnTemplateViewMoveListener so that each LibCollageInfo, registered in layoutCompose,
 * can switch the four canTo flags that limit which way a border handle may be dragged.
 */
public class TemplateView extends RelativeLayout
        implements OnTemplateViewMoveListener {
    /**
     * Slot i holds the bitmap shown by m_vws[i], and many loops run to bitmaps.size() while
     * indexing m_vws, so the list must hold at most m_vwCount entries. It is null until
     * setCollageImages or setBitmapList runs, and touch handling reads it, so one of those must
     * come first.
     */
    private  List<Bitmap> bitmaps = null;
    /**
     * Corner radius shared by all cells; loaded from the template in setCollageStyle and reapplied
     * to every cell after setViewBitmap.
     */
    private float radius = 0;
    /**
     * When this is 1, setCollageImages turns off long-click on the first cell, so no swap drag can
     * start from it.
     */
    public int imagecount = 1;
    /**
     * Read once in initView to size m_vws and m_vfilenames and to create that many cells; changing
     * it afterwards does not resize those arrays.
     */
    public int m_vwCount = 9;
    /**
     * Frame widths start from template cell 0 in layoutCompose and are overwritten by either
     * Changelayout overload.
     */
    int minnerWidth = 5;
    int mouterWidth = 5;

    /**
     * Last degree passed to setRotationDegree, returned by getRotationDegree.
     */
    int mRotation = 0;
    List<CollageLibMaskImageViewTouch> maskViewList = new ArrayList<>();

    public String[] m_vfilenames;

    /**
     * Currently selected cell, set by a tap, a long press or a drop target. Most public edit
     * methods dereference it without a check, so a selection must exist before they are called.
     */
    CollageLibMaskImageViewTouch m_vSel;
    /**
     * Source cell of a long-press drag, captured in setOriginalView and used by ExchangeImage as
     * the other side of the swap.
     */
    CollageLibMaskImageViewTouch m_vSelOri;
    /**
     * Each cell's tag and index equal its array position, so listener callbacks receive that
     * position as currentTag and it is used directly as an index here and in mCgInfoList.
     */
    CollageLibMaskImageViewTouch m_vws[];

    /**
     * Scratch bitmap shared by the drag code: it is set to the source cell's bitmap on long press,
     * and during ExchangeImage it holds whichever bitmap setExchangeViewBitmap should write next.
     */
    public Bitmap m_vOriginalBitmap;
    public String m_vOriginalfilename;

    /**
     * Passed as the last argument of setImageBitmap when two cells swap bitmaps.
     */
    private float mMaxZoom = 2.5f;
    int viewWidth = 720;

    ImageView img_fg;

    /**
     * Parent of the cells; each cell is placed by FrameLayout margins computed in layoutCompose
     * and Changelayout.
     */
    FrameLayout imgvwlayout;
    //pinch
    private boolean isLongMode = false;
    /**
     * Index of the long-pressed cell, excluded from drop targets so a drag never resolves to its
     * own source.
     */
    private int curDownIndex = -1;
    /**
     * Translucent copy of the dragged bitmap that follows the finger during a long-press drag.
     */
    ImageView curMoveImageView;

    /**
     * Supplies the border line segments for the current template name and cell count; built once
     * in initMoveImageView.
     */
    private TemplateMoveViewManager moveViewManager;
    TemplateRes mComposeInfo;
    /**
     * Geometry of each template cell; entry i drives the layout of m_vws[i], and its size bounds
     * the layout, shadow and output loops.
     */
    List<LibCollageInfo> mCgInfoList;
    /**
     * Pixel size last passed to setCollageStyle; handle drags divide by these to turn pixel
     * offsets into template units.
     */
    int mHeight, mWidth;
    /**
     * Running tag for border handles. Handles are created once into an empty list, so each tag
     * also equals the handle's index in moveImageViewList, which resetOtherMoveImageView relies
     * on.
     */
    int globalMoveViewIndex = 0;
    List<StartToEndPoint> linePointList = new ArrayList<StartToEndPoint>();
    List<StartToEndView> moveImageViewList = new ArrayList<StartToEndView>();

    /**
     * Guards initMoveImageView so that later layoutCompose calls do not add a second set of
     * handles.
     */
    private boolean isInitMoveView = false;
    //pinch end
    int mShadowValue = 10;

    int finalRadius;
    /**
     * Receives ViewTemplateAdjust.SHOW_CUR when an outlined cell is tapped again, and
     * ViewTemplateAdjust.NONE when a new cell is selected.
     */
    public OnItemClickListener mItemlistener;
    /**
     * The four canTo flags are cleared by template cells through the listener methods and all
     * reset to true when a handle drag ends; while one is false, drag offsets in that direction
     * are forced to zero.
     */
    boolean canToLeft = true;
    boolean canToRight = true;
    boolean canToTop = true;
    boolean canToBottom = true;
    /**
     * All three constructors store the context before initView, because initView passes mContext
     * to each new cell and to the handles created later.
     */
    public TemplateView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    Context mContext;
    /**
     * Only observes the touch stream and always returns false, so children still receive every
     * event. While isLongMode is set, a move updates the floating copy and outlines the cell under
     * the finger in blue, and a release over another cell swaps the bitmaps and selects that cell
     * in red. Long mode itself is ended by the cell's CustomTouchUp callback, not here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
		/*
		 获取xy
		 */
        int curX = (int)  ev.getX();
        int curY = (int)  ev.getY();
        if ( isLongMode ){
			/*
			 更新位置
			 */
            int moveIndex ;
            switch(action){
                case MotionEvent.ACTION_UP:
					/*
					应该所处的view
					 */
                    moveIndex = getLongUpPointFromViewIndex(curX,curY);
                    // The floating copy is hidden on release even when the finger is outside every
                    // cell, in which case nothing is swapped.
                    curMoveImageView.setVisibility(View.INVISIBLE);
                    if ( moveIndex != -1){
                        ExchangeImage(m_vws[moveIndex]);
                        m_vSel = m_vws[moveIndex];
                        setSelectIndexRectColor(moveIndex,Color.RED);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    setCurMoveView(curX, curY);
				/*
				跟踪
				 */
                    setSelectIndexRectColor(getLongUpPointFromViewIndex(curX,curY),Color.BLUE);
                    break;
            }
        }
        return false;
    }

    /**
     * Gives the outline color to the cell at index and clears the outline (mode -1) on the others,
     * covering only the first bitmaps.size() cells. An out-of-range index such as -1 clears them
     * all.
     */
    public void setSelectIndexRectColor(int index,int color){
        for( int i = 0; i < bitmaps.size();i++){
            if ( i == index){
                m_vws[i].setDrawLineMode(color);
            }else{
                m_vws[i].setDrawLineMode(-1);
            }
            m_vws[i].invalidate();
        }
    }

    /**
     * Scans cells in index order and returns the first one, other than the drag source, whose
     * isInViewArea accepts the point; returns -1 when none does.
     */
    public int getLongUpPointFromViewIndex(int curX,int curY){
        for( int i = 0; i < bitmaps.size();i++) {
            if ( m_vws[i].isInViewArea(curX,curY)
                    && i != curDownIndex){
                return i;
            }
        }
        return -1;
    }
    /**
     * Sizes the floating copy to 160 dp wide, as converted by ScreenInfoUtil.dip2px, and keeps the
     * bitmap's aspect ratio, then centres it on the finger through its margins. For a 1200x900
     * bitmap the rate is 0.75; if 160 dp is 320 px the copy is 320x240, and a finger at (500,400)
     * gives margins 340 and 280.
     */
    public void setCurMoveView(int curX, int curY){
        Bitmap bmp = m_vSel.getSrcBitmap();
        float rate = (float)bmp.getHeight()/bmp.getWidth();
        float showVW = ScreenInfoUtil.dip2px(mContext,160);
        float showVH = showVW*rate;
        curMoveImageView.getLayoutParams().width = (int)showVW;
        curMoveImageView.getLayoutParams().height = (int)showVH;

        LayoutParams lp = (LayoutParams)curMoveImageView.getLayoutParams();
        lp.leftMargin =curX - (int)showVW/2;
        lp.topMargin = curY - (int)showVH/2;
        // ImageView.setAlpha(int) takes 0 to 255, so 160 draws the copy at roughly 63 percent
        // opacity.
        curMoveImageView.setAlpha(160);
        curMoveImageView.setVisibility(View.VISIBLE);
        curMoveImageView.setImageBitmap(bmp);
        // The size and margins were changed on the existing params object, so a layout pass is
        // needed for them to take effect.
        curMoveImageView.requestLayout();
        curMoveImageView.invalidate();
    }
    /**
     * Inflates the layout into this view, finds its children and creates the cells. Cells start
     * invisible and stay that way until setViewsVisible, setRotationDegree or setShadowValue shows
     * them.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_collage_template_realimage,
                this, true);

        m_vfilenames = new String[m_vwCount];
        imgvwlayout = (FrameLayout) findViewById(R.id.imgvwlayout);
        img_fg = (ImageView)findViewById(R.id.img_fg);

        maskViewList.clear();

        curMoveImageView = (ImageView)findViewById(R.id.move_img_view);
        m_vws = new CollageLibMaskImageViewTouch[m_vwCount];
        for (int i = 0; i < m_vwCount; i++) {
            CollageLibMaskImageViewTouch msv = createMaskView();
            msv.setTag(i);
            m_vws[i] = msv;
            m_vws[i].setIndex(i);
            // A tap always hides all border handles first. Tapping a cell that is already outlined
            // clears its outline and reports SHOW_CUR; otherwise the cell gets a red outline and
            // the others are cleared, the handles on its edges are shown, and NONE is reported.
            msv.mClickListener = new LibMaskImageViewTouch.OnCustomClickListener(){
                @Override
                public void CustomClick(int currentTag) {
					/*
						所有移动view清空
					 */
                    setImageViewAllHide();
                    m_vSel = m_vws[currentTag];
                    if ( m_vSel.getDrawLineMode() != -1 ){
                        m_vSel.setDrawLineMode(-1);
                        m_vSel.invalidate();

                        if ( mItemlistener != null ){
                            mItemlistener.ItemClick(ViewTemplateAdjust.SHOW_CUR);
                        }
                    } else{
                        setSelectIndexRectColor(currentTag,Color.RED);

						/*
						根据选中view来激活移动view
						 */
                        if ( mCgInfoList != null && mCgInfoList.size() > currentTag){
                            LibCollageInfo cInfo = mCgInfoList.get(currentTag);
                            List<LibCollagePoint> pointList = cInfo.getOldpoints();
                            List<Point> curPoints = cInfo.getCurPoints();
                            setImageViewShow(pointList,curPoints);
                        }
                        if ( mItemlistener != null ){
                            mItemlistener.ItemClick(ViewTemplateAdjust.NONE);
                        }
                    }
                }
                @Override
                public void CustomTouchUp(int endTag) {
                    // Ends drag mode when the finger lifts from the cell, after
                    // onInterceptTouchEvent has had the chance to handle the release.
                    isLongMode = false;
                }
            };
            msv.setCustomLongClickListener(new LibMaskImageViewTouch.OnCustomLongClickListener() {
                @Override
                public void CustomLongClick(int currentTag) {
                    isLongMode = true;
                    curDownIndex = currentTag;
                    m_vSel = m_vws[currentTag];
                    setOriginalView();
                    setSelectIndexRectColor(currentTag,Color.GREEN);
                }
            });
            // Inserting at position i keeps the FrameLayout's child order matching the array.
            imgvwlayout.addView(msv, i);
        }
    }
    public void setViewsVisible() {
        for (int i = 0; i < m_vws.length; i++) {
            m_vws[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only what the selected cell displays; its slot in bitmaps is not updated, so
     * getSelBitmap still returns the previous bitmap.
     */
    public void setPictureImageBitmapNoReset(Bitmap bmp) {
        m_vSel.setImageBitmapWithStateKeep(null);

        m_vSel.setImageBitmap(bmp, false);
        m_vSel.invalidate();
    }

    /**
     * Undoes the selected cell's edits. Each mirror flag that is false marks one pending flip, and
     * applying the same flip again cancels it. The rotation is brought back to 360 degrees: a
     * stored 90 leads to doRotation(270). Scale is then reset to 1.
     */
    public void setOriginal() {
        if (m_vSel.isSetImage()) {
            m_vSel.setImageBitmap(m_vSel.getImageBitmap());

            if (!m_vSel.isHMirrorIsCorrect()) {
                this.doReversal(180);
                m_vSel.setHMirrorIsCorrect(true);
            }
            if (!m_vSel.isVMirrorIsCorrect()) {
                this.doReversal(0);
                m_vSel.setVMirrorIsCorrect(true);
            }

            float rt = m_vSel.getCurRotation();
            if (rt != 0) {
                this.doRotation(360 - rt);
                m_vSel.setCurRotation(0);
            }
            m_vSel.SetScale(1.0f);
        }

    }

    /**
     * Adds to the stored angle with one wrap, so 270 plus 90 gives 360, which is stored as 0, then
     * rotates the bitmap by the step alone.
     */
    public void RotateImage(float rotation) {

        if (m_vSel.isSetImage()) {
            float rt = m_vSel.getCurRotation();

            rt += rotation;
            if (rt >= 360) {
                rt -= 360;
            }
            m_vSel.setCurRotation(rt);

            doRotation(rotation);
        }
    }

    /**
     * doReversal(180) flips vertically and then turns 180 degrees, which nets to a left-right
     * flip; toggling the flag means two calls leave it true again.
     */
    public void HMirrorImage() {

        if (m_vSel.isSetImage()) {

            m_vSel.setHMirrorIsCorrect(!m_vSel.isHMirrorIsCorrect());
            doReversal(180);
        }
    }

    /**
     * doReversal(0) applies only the vertical flip.
     */
    public void VMirrorImage() {

        if (m_vSel.isSetImage()) {

            m_vSel.setVMirrorIsCorrect(!m_vSel.isVMirrorIsCorrect());
            doReversal(0);
        }
    }

    public void ZoomImage(float scale) {
        if (m_vSel.isSetImage()) {
            m_vSel.Zoom(scale);
            m_vSel.invalidate();
        }
    }

    /**
     * Walks all cells but invalidates only those whose outline actually changes.
     */
    public void clearDrawRectangle() {
        for (int j = 0; j < m_vwCount; j++) {
            if (m_vws[j].getDrawLineMode() != -1) {
                m_vws[j].setDrawLineMode(-1);
                m_vws[j].invalidate();
            }
        }

    }

    public void noBg() {
        this.setBackgroundColor(Color.WHITE);
    }

    /**
     * The view is matched by identity, and its slot in the bitmaps list is replaced. viewWidth
     * becomes half the new bitmap's width; a null bitmap leaves it as it was.
     */
    private void setViewBitmap(View v, Bitmap bmp, String filename) {
        for (int i = 0; i < m_vwCount; i++) {
            if (m_vws[i] == v) {
                m_vws[i].setImageBitmap(bmp);
                // Uses List.set, so the matched cell must already have a slot in bitmaps.
                bitmaps.set(i, bmp);
                if (bmp != null) {
                    viewWidth = bmp.getWidth() / 2;
                }
                break;
            }
        }
    }

    /**
     * A null bitmap also blanks the filename. After the swap, the current radius is reapplied to
     * every cell. Nothing happens when no cell is selected.
     */
    public void setViewBitmap(Bitmap bmp, String filename) {
        if (m_vSel != null) {
            if (bmp == null) {
                filename = "";
            }
            setViewBitmap(m_vSel, bmp, filename);
            this.changeCornerRadius((int) radius);
        }
    }
    /**
     * Keeps the caller's list object itself, so later writes to slots and
     * resetCollageViewAndClearBitmap change that same list. Cells beyond the list's size keep
     * their previous state. Long-click on the first cell depends on imagecount.
     */
    public void setCollageImages(List<Bitmap> bitmaps, boolean isFirstSet) {
        this.bitmaps = bitmaps;
        if (imagecount == 1) {
            m_vws[0].setIsLongclick(false);
        } else {
            m_vws[0].setIsLongclick(true);
        }
        for (int i = 0; i < m_vwCount; i++) {
            m_vws[i].setTag(i);
            m_vws[i].setIndex(i);
            if (i < bitmaps.size()) {
                m_vws[i].setImageBitmap(bitmaps.get(i), isFirstSet, null, 4.0f);
                m_vws[i].setSampleBitmapFlag(false);
                m_vws[i].setHasImage(true);
            }
        }
    }

    public  float getRadius() {
        return radius;
    }

    public float getInnerWidth() {
        return minnerWidth;
    }

    public float getOuterWidth() {
        return mouterWidth;
    }

    /**
     * Applies the radius to all m_vwCount cells, including those not used by the template, and
     * stores it for later reapplication.
     */
    public void changeCornerRadius(int radius) {
        for (int i = 0; i < m_vwCount; i++) {
            m_vws[i].changeRadius(radius);
        }
        this.radius = radius;
    }

    /**
     * Stores the pixel size, refits any existing handles to it, adopts the template when one is
     * given (null keeps the previous one), resizes this view through its existing layout params,
     * and lays out the cells. The view must already have layout params, so it has to be attached
     * to a parent first.
     */
    public void setCollageStyle(TemplateRes info, int height, int width) {
        mHeight = height;
        mWidth = width;
        if ( moveImageViewList != null){
            for( int i = 0; i < moveImageViewList.size();i++ ){
                StartToEndView imageView = moveImageViewList.get(i);
                imageView.resetCurPoint();
                imageView.initParamsView(width, height);
            }
        }
        if (info != null) {
            mComposeInfo = info;
            mCgInfoList = info.getCollageInfo();
            radius = info.getRoundRadius();
        }
        ViewGroup.LayoutParams ly = this.getLayoutParams();
        ly.height = height;
        ly.width = width;
        this.setLayoutParams(ly);

        layoutCompose(height, width);

        this.requestLayout();
    }

    public int getCollageWidth() {
        return mWidth;
    }

    public  int getCollageHeight() {
        return mHeight;
    }
    /**
     * Swaps only the template data; cells are not repositioned until the three-argument overload
     * runs layoutCompose.
     */
    public void setCollageStyle(TemplateRes info) {
        mComposeInfo = info;
        mCgInfoList = info.getCollageInfo();
        invalidate();
    }

    /**
     * Output height follows the view's aspect ratio, rounded: with a 720x960 view and squaresize
     * 1080, scale is 1.3333 and out_height is 1440. Each cell's template rect is scaled by
     * out_width over SIZE and drawn in index order on white, so later cells cover earlier ones
     * where they overlap. Template geometry and a prior setCollageStyle call are required.
     */
    public Bitmap getOutputImage(int squaresize) {
        Paint paint = new Paint();
        int out_width = squaresize;
        float scale = mHeight / (float) mWidth;
        int out_height = (int) (out_width * scale + 0.5f);
        Bitmap result = Bitmap.createBitmap(out_width, out_height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        c.drawColor(Color.WHITE);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        for (int i = 0; i < mCgInfoList.size(); i++) {
            Rect r1 = mCgInfoList.get(i).GetRect(scale);
            Rect cellRect = getLayoutPosition(out_width, r1);

            int width = cellRect.right - cellRect.left;
            int height = cellRect.bottom - cellRect.top;
            Bitmap b1 = m_vws[i].getDisplayImage(width, height);
            if (b1 != null) {
                c.drawBitmap(b1, null, cellRect, paint);
                // Each cell image is recycled right after drawing, so getDisplayImage must return
                // a bitmap that nothing else holds.
                b1.recycle();
            }
        }
        return result;
    }

    /**
     * Clears every cell, recycles every bitmap in the shared list and empties it. Because the list
     * is the one passed in, the caller's list is emptied too. The original bitmap is then released
     * and the background turned white.
     */
    public void resetCollageViewAndClearBitmap() {
        for (int i = 0; i < m_vwCount; i++) {

            if (m_vws[i] != null) {
                m_vws[i].clear();
            }
        }

        if (bitmaps != null) {
            for ( Bitmap bmp : bitmaps){
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            bitmaps.clear();
        }

        if (m_vOriginalBitmap != null) {
            if (!m_vOriginalBitmap.isRecycled()) {
                m_vOriginalBitmap.recycle();
            }
            m_vOriginalBitmap = null;
        }
        this.noBg();
    }

    /**
     * After this the handle list is null; setCollageStyle checks for that, but
     * setImageViewAllHide, setImageViewShow and initMoveImageView do not, so none of them may run
     * afterwards.
     */
    public void destroy() {
        if ( moveImageViewList != null){
            moveImageViewList.clear();
            moveImageViewList = null;
        }
    }

    /**
     * Scales a template-unit rect to pixels by width over SIZE, rounding the origin and the size
     * separately. At scale 0.5, the rect (100,200)-(301,400) gives left 50, top 100, width 101 and
     * height 100, so the result is (50,100)-(151,200).
     */
    private Rect getLayoutPosition(int width, Rect rx) {
        float scale = width / (float) LibCollageInfo.SIZE;

        int x1 = (int) (rx.left * scale + 0.5f);
        int y1 = (int) (rx.top * scale + 0.5f);
        int rwidth = (int) ((rx.right - rx.left) * scale + 0.5f);
        int rheight = (int) ((rx.bottom - rx.top) * scale + 0.5f);

        Rect r = new Rect();
        r.left = x1;
        r.top = y1;
        r.right = x1 + rwidth;
        r.bottom = y1 + rheight;

        return r;
    }

    /**
     * Does nothing without a template, and reads frame widths from cell 0, so the template must
     * hold at least one cell. For each template cell it registers this view as move listener,
     * resets the cell's offsets, converts its rect to pixel margins and size, and applies the clip
     * path, mask, corner and frame settings. The display matrix is reset because the cell's size
     * may have changed. Handles are created afterwards, once.
     */
    private void layoutCompose(int height, int width) {
        if (mComposeInfo == null) {
            return;
        }
        float mScale = (float) height / width;
        float scaleW = width / (float) LibCollageInfo.SIZE;
        // height / (3060 * height / width) reduces to width / 3060, so both axes use the same
        // factor. For a 720x960 view, mScale is 1.333 and scaleW and scaleH are both about
        // 0.235.
        float scaleH = height / (LibCollageInfo.SIZE * mScale);
        float scale = 1.0f;
        minnerWidth = mCgInfoList.get(0).getInnerFrameWidth();
        mouterWidth = mCgInfoList.get(0).getOutFrameWidth();

        for (int i = 0; i < mCgInfoList.size(); i++) {
            if (mCgInfoList.size() < 1) {
                continue;
            }
            LibCollageInfo cInfo = mCgInfoList.get(i);
            cInfo.setOnTemplateViewMoveListener(this);
            cInfo.initPointOffsetList();
            Rect r1 = cInfo.GetRect(mScale);
            // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
            int x1 = (int) (r1.left * scale * scaleW + 0.5f);
            int y1 = (int) (r1.top * scale * scaleH + 0.5f);
            int width1 = (int) ((r1.right - r1.left) * scale * scaleW + 0.5f);
            int height1 = (int) ((r1.bottom - r1.top) * scale * scaleH + 0.5f);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width1, height1);
            lp.setMargins(x1, y1, 0, 0);
            lp.gravity = Gravity.LEFT;

            Path path = cInfo.getPath(scaleW, scaleH, r1.left
                    , r1.top, mScale);

            // Cells without a mask URI have any earlier mask removed, so a previous template's
            // mask does not carry over.
            if (cInfo.getMaskUri() != null) {
                m_vws[i].setMask(cInfo.getMaskBitmap(getContext()));
            } else {
                m_vws[i].setMask(null);
            }

            m_vws[i].setIsCanCorner(cInfo.getIsCanCorner());
            m_vws[i].setIsShowFrame(cInfo.getIsShowFrame());

            m_vws[i].setLayoutParams(lp);
            m_vws[i].setPath(path);
            m_vws[i].resetDisplayMatrix();
            m_vws[i].setFitToScreen(true);
            m_vws[i].invalidate();
        }
        initMoveImageView();
    }

    public void setImageViewAllHide(){
        for( int i = 0; i < moveImageViewList.size();i++){
            moveImageViewList.get(i).setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Acts only on four-corner cells. Edge i runs from corner i to corner (i+1)%4, so edge 3
     * closes back to corner 0. A handle is shown when both original corners of the edge lie on its
     * original segment; it is then moved to the edge's current corners, ordered by getStart and
     * getEnd. Matching on original points keeps it stable after corners have moved. curPointList
     * must list the corners in the same order.
     */
    public void setImageViewShow(List<LibCollagePoint> pointList,List<Point> curPointList){
        if ( pointList.size() == 4){
            for( int i = 0 ;i < pointList.size();i++){
                int j = (i+1)%(pointList.size());
                Point startPoint = new Point((int)(pointList.get(i).moriPoint.x),
                        (int)(pointList.get(i).moriPoint.y));
                Point endPoint = new Point((int)(pointList.get(j).moriPoint.x),
                        (int)(pointList.get(j).moriPoint.y));
                Point curStart = new Point(curPointList.get(i).x,
                        curPointList.get(i).y);
                Point curEnd = new Point(curPointList.get(j).x,
                        curPointList.get(j).y);
                for( int m = 0; m < moveImageViewList.size();m++){
                    StartToEndView moveView = moveImageViewList.get(m);
                    StartToEndPoint moveViewPoint = moveView.getOriPoint();
                    boolean startPointAtThisLine = StartToEndPoint.isPointAtThisLineAndInThisLine(moveViewPoint.startPoint, moveViewPoint.endPoint,
                            startPoint);
                    boolean endPointAtThisLine = StartToEndPoint.isPointAtThisLineAndInThisLine(moveViewPoint.startPoint, moveViewPoint.endPoint,
                            endPoint);
                    if (startPointAtThisLine&&endPointAtThisLine ) {
                        moveView.setVisibility(View.VISIBLE);
                        StartToEndPoint newPoint = new StartToEndPoint();
                        newPoint.startPoint = StartToEndPoint.getStart(curStart,
                                curEnd);
                        newPoint.endPoint = StartToEndPoint.getEnd(curStart,
                                curEnd);
                        moveView.setCurPoint(newPoint);
                        moveView.initParamsView(mWidth, mHeight);
                    }
                }
            }
        }
    }
    /**
     * Runs once. For every segment from the manager it creates a handle tagged with its list
     * index, attaches the drag listener and adds it to this layout after the cell container, so it
     * draws above the cells. All handles start hidden until a cell is selected.
     */
    public void initMoveImageView(){
        if ( !isInitMoveView) {
            String mComposeName = mComposeInfo.getName();
            int count = mCgInfoList.size();
            moveViewManager = new TemplateMoveViewManager(mContext,count,mComposeName);
            if ( moveViewManager != null){
                linePointList = moveViewManager.getPointList();
            }
            for ( int i = 0; i < linePointList.size();i++){
                StartToEndPoint point = linePointList.get(i);
                StartToEndView imageView = new StartToEndView(mContext);
                imageView.setPoint(point);
                imageView.setTag(globalMoveViewIndex);
                moveImageViewList.add(imageView);
                resetMoveImageView(imageView);
                addView(imageView);
                globalMoveViewIndex++;
            }
            setImageViewAllHide();
            isInitMoveView = true;
        }
    }
    /**
     * Offsets of the latest handle drag, shared by all handles.
     */
    int offsetX;
    int offsetY;
    /**
     * Each move measures the offset from the finger's down point. A vertical segment (equal x
     * ends) moves only sideways and any other moves only up or down, and blocked directions are
     * zeroed. The offset is passed to the other handles, then converted to template units by
     * integer division, which truncates toward zero, before the cells are relaid. Returning true
     * keeps the whole gesture on this handle.
     */
    public void resetMoveImageView(final StartToEndView imageView){
        final PointF mOriPoint = new PointF();
        final PointF mCurPoint = new PointF();
        final StartToEndPoint point = imageView.getOriPoint();
        imageView.initParamsView(mWidth, mHeight);
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                            mOriPoint.set(event.getX(), event.getY());
                            mCurPoint.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        resetMoveMode();
                        break;
                    case MotionEvent.ACTION_MOVE:
                            mCurPoint.set(event.getX(), event.getY());

                            offsetX = (int) (mCurPoint.x - mOriPoint.x);
                            offsetY = (int) (mCurPoint.y - mOriPoint.y);
                            if (point.startPoint.x == point.endPoint.x) {
                                offsetY = 0;
                            } else {
                                offsetX = 0;
                            }

                            if ((!canToLeft && offsetX < 0) || (!canToRight && offsetX > 0)) {
                                offsetX = 0;
                            }
                            if ((!canToTop && offsetY < 0) || (!canToBottom && offsetY > 0)) {
                                offsetY = 0;
                            }

                            imageView.move(offsetX, offsetY);
                            // The tag was set from an int, so it unboxes to the handle's index in
                            // moveImageViewList.
                            int curIndex = (Integer) imageView.getTag();
                            resetOtherMoveImageView(curIndex, point, offsetX, offsetY);
                            Changelayout(mHeight, mWidth, minnerWidth,
                                    mouterWidth, offsetX * LibCollageInfo.SIZE / mWidth,
                                    offsetY * LibCollageInfo.SIZE / mHeight, point);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Forwards the move only to handles of the other orientation, for example vertical handles
     * when a horizontal one moves; handles parallel to the moved one are left as they are.
     */
    public void resetOtherMoveImageView(int curIndex,StartToEndPoint point,int offsetX,int offsetY){
        for( int i = 0; i < moveImageViewList.size();i++){
            boolean curLineModeIsHorizontal = moveImageViewList.get(curIndex)
                    .isMovePicHorizontal();
            if ( i != curIndex){
                StartToEndView imageView = moveImageViewList.get(i);
                if ( imageView.isMovePicHorizontal() != curLineModeIsHorizontal ){
                    imageView.resetMoveView(point,offsetX,offsetY);
                }
            }
        }
    }

    /**
     * Re-lays out all template cells, optionally with new frame widths (-1 keeps the current one)
     * and, when p is given, after shifting their corner points along segment p. As in
     * layoutCompose, scaleH reduces to width over SIZE. Width and height come from rounded right
     * and bottom minus rounded left and top, so two cells whose edges meet at one template
     * coordinate also meet at the same pixel.
     */
    public void Changelayout(int height, int width, int innerWidth,
                             int outerWidth, int offsetX, int offsetY ,StartToEndPoint p) {

        float rateHw = height/(float)width;
        float heightProjection = LibCollageInfo.SIZE * rateHw;

        float scaleW = width / (float) LibCollageInfo.SIZE;
        float scaleH = height / (heightProjection);

        float mScale = height/(float)width;
        float scale = 1.0f;
        for (int i = 0; i < mCgInfoList.size(); i++) {
            if ( mCgInfoList.size() < 1){
                continue;
            }
            LibCollageInfo ci = mCgInfoList.get(i);
            if (innerWidth != -1) {
                ci.setInnerFrameWidth(innerWidth);
                minnerWidth = innerWidth;
            }
            if (outerWidth != -1) {
                ci.setOutFrameWidth(outerWidth);
                mouterWidth = outerWidth;
            }
            if ( p != null){
                ci.moveCurPoints(offsetX, offsetY,p,mScale);
            }

            Rect r1 = ci.GetRect(mScale);
            Path path = ci.getPath(scaleW, scaleH, r1.left, r1.top,mScale);
            int x1 = (int) (r1.left * scaleW * scale + 0.5f);
            int y1 = (int) (r1.top * scaleH * scale + 0.5f);
            int width1 = (int) (r1.right * scaleW * scale + 0.5f) - x1;
            int height1 = (int) (r1.bottom * scaleH * scale + 0.5f) - y1;

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width1, height1);
            lp.setMargins(x1, y1, 0, 0);
            lp.gravity = Gravity.LEFT;

            m_vws[i].setLayoutParams(lp);
            m_vws[i].setPath(path);
            m_vws[i].resetDisplayMatrix();
            m_vws[i].setFitToScreen(true);
            m_vws[i].invalidate();
        }
    }

    /**
     * Relayout at the stored size with the new frame widths and no point movement.
     */
    public void Changelayout(int proportion, int innerWidth,
                                            int outerWidth) {
        minnerWidth = innerWidth;
        mouterWidth = outerWidth;
        Changelayout(mHeight, mWidth, innerWidth, outerWidth,0, 0 ,null);
    }

    /**
     * Records the drag source and its bitmap; the bitmap becomes null when the cell has no slot.
     */
    public void setOriginalView() {
        m_vSelOri = m_vSel;
        setOriginalBitmap(m_vSelOri);
    }

    public Bitmap getSelBitmap() {
        return getViewBitmap(m_vSel);
    }

    public CollageLibMaskImageViewTouch getSelView() {
        return m_vSel;
    }

    /**
     * Matches by identity among the first bitmaps.size() cells; returns null for no match or
     * before any bitmaps are set.
     */
    private Bitmap getViewBitmap(View vw) {
        if (m_vws == null || bitmaps == null) {
            return null;
        }
        for (int i = 0; i < bitmaps.size(); i++) {
            if (vw == m_vws[i]) {
                return bitmaps.get(i);
            }
        }
        return null;
    }

    private void setOriginalBitmap(View vw) {
        if (m_vws == null || bitmaps == null
                ) {
            return;
        }
        for (int i = 0; i < m_vwCount; i++) {
            if (vw == m_vws[i]) {
                if (i < bitmaps.size()){
                    m_vOriginalBitmap = bitmaps.get(i);
                }else{
                    m_vOriginalBitmap = null;
                }
                return;
            }
        }
    }

    public void setBitmapList(List<Bitmap> bmps) {
        bitmaps = bmps;
    }

    /**
     * Swaps the bitmaps of the drag source and the drop cell. m_vOriginalBitmap is loaded before
     * each setExchangeViewBitmap call because that method writes whatever it holds, so the order
     * of steps matters. With A in cell 0 and B in cell 2, slot 2 ends with A and slot 0 with B.
     * Dropping on the source itself changes nothing. A null bitmap is not displayed, but its null
     * still lands in the other slot.
     */
    private void ExchangeImage(View vw) {
        if (vw != m_vSelOri) {
            CollageLibMaskImageViewTouch mskvw = (CollageLibMaskImageViewTouch) vw;
            CollageLibMaskImageViewTouch mskvwSelOri = m_vSelOri;

            m_vOriginalBitmap = getViewBitmap(m_vSelOri);
            Bitmap bitmap = getViewBitmap(vw);
            if (m_vOriginalBitmap != null) {
                mskvw.setImageBitmap(m_vOriginalBitmap, true, null, mMaxZoom);
            }
            setExchangeViewBitmap(vw);

            if (bitmap != null) {
                mskvwSelOri.setImageBitmap(bitmap, true, null, mMaxZoom);
            }
            m_vOriginalBitmap = bitmap;
            setExchangeViewBitmap(m_vSelOri);
            mskvw.setDrawLineMode(Color.RED);
        }
    }

    /**
     * Writes m_vOriginalBitmap into the slot of the matched cell; cells without a slot are
     * skipped.
     */
    private void setExchangeViewBitmap(View vw){
        for (int i = 0; i < m_vwCount; i++) {
            if (vw == m_vws[i]) {
                if (i < bitmaps.size()){
                    bitmaps.set(i, m_vOriginalBitmap);
                }
                break;
            }
        }
    }

    private CollageLibMaskImageViewTouch createMaskView() {
        CollageLibMaskImageViewTouch msk = new CollageLibMaskImageViewTouch(mContext);
        msk.setFitToScreen(true);
        msk.setVisibility(View.INVISIBLE);
        return msk;
    }

    /**
     * Bitmap.createBitmap with a matrix shifts the transformed bounds to the origin, so the pivot
     * point has no effect on the result; a 90-degree turn of a 1200x900 bitmap yields 900x1200.
     * The new bitmap is installed through setViewBitmap before the old one is recycled.
     */
    public void doRotation(float rotation) {
        Bitmap bmp = getViewBitmap(m_vSel);
        if (bmp == null)
            return;

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation, this.getWidth()/2, this.getHeight()/2);
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Bitmap bmptmp = Bitmap
                .createBitmap(bmp, 0, 0, width, height, matrix, true);
        setViewBitmap(bmptmp, "");
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Flips vertically about the view centre and then rotates: 0 gives a vertical flip, and 180
     * gives a net horizontal flip. Here the old bitmap is recycled before the new one is
     * installed.
     */
    public void doReversal(float rotation) {
        Bitmap bmp = getViewBitmap(m_vSel);
        if (bmp == null)
            return;
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1, this.getWidth()/2, this.getHeight()/2);
        matrix.postRotate(rotation, this.getWidth()/2, this.getHeight()/2);

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        Bitmap bmptmp = Bitmap
                .createBitmap(bmp, 0, 0, width, height, matrix, true);

        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }

        setViewBitmap(bmptmp, "");

    }

    /**
     * Rotates the selected cell by 90 degrees without updating its stored rotation, unlike
     * RotateImage.
     */
    protected class RotateImgOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            doRotation(90);
        }
    }

    /**
     * Flips the selected cell left-right without toggling its mirror flag, unlike HMirrorImage.
     */
    protected class MirrorImgOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            doReversal(180);
        }
    }

    /**
     * No effect without a template. Padding goes to every template cell, but the shadow is enabled
     * only where the template allows it.
     */
    public void setShadow(boolean value, int shadowWidth) {
        if (mComposeInfo == null) {
            return;
        }
        for (int i = 0; i < mCgInfoList.size(); i++) {
            m_vws[i].setChangePadding(shadowWidth);
            if (!mCgInfoList.get(i).getIsCanShadow()) {
                m_vws[i].setIsUsingShadow(false);
            } else {
                m_vws[i].setIsUsingShadow(value);
            }
            m_vws[i].invalidate();
        }
    }

    /**
     * Applies the degree to each template cell and makes it visible; with an empty template list
     * the stored degree is left unchanged.
     */
    public void setRotationDegree(int degree) {
        for (int i = 0; i < mCgInfoList.size(); i++) {
            if (mCgInfoList.size() < 1) {
                continue;
            }
            mRotation = degree;
            m_vws[i].setRotationDegree(degree);
            m_vws[i].invalidate();
            m_vws[i].setVisibility(View.VISIBLE);
        }
    }

    public int getRotationDegree() {
        return mRotation;
    }

    /**
     * Same pattern as setRotationDegree, using value as the cell padding.
     */
    public void setShadowValue(int value) {
        for (int i = 0; i < mCgInfoList.size(); i++) {
            if (mCgInfoList.size() < 1) {
                continue;
            }


            mShadowValue = value;

            m_vws[i].setChangePadding(value);
            m_vws[i].invalidate();
            m_vws[i].setVisibility(View.VISIBLE);
        }
    }

    public int getShadowValue() {
        return mShadowValue;
    }

    /**
     * Picks a per-image crop size that shrinks as the image count grows and is smaller on
     * low-memory devices; 4 images give 600, or 400 on a low-memory device. Counts outside 1 to 9
     * get 612.
     */
    public int getCollageCropSize(int sys_img_quality,int imageNum) {

        boolean isNotLowMemory = true;

        if(filterApplication.isLowMemoryDevice){  //if low memory device
            isNotLowMemory = false;
        }

        int cropResolution;

        switch (imageNum) {
            case 1:
                if (isNotLowMemory) {
                    cropResolution = 960;
                } else {
                    cropResolution = 800;
                }
                break;
            case 2:
                if (isNotLowMemory) {
                    cropResolution = 800;
                } else {
                    cropResolution = 600;
                }
                break;
            case 3:
                if (isNotLowMemory) {
                    cropResolution = 700;
                } else {
                    cropResolution = 500;
                }
                break;
            case 4:
                if (isNotLowMemory) {
                    cropResolution = 600;
                } else {
                    cropResolution = 400;
                }
                break;
            case 5:
                if (isNotLowMemory) {
                    cropResolution = 520;
                } else {
                    cropResolution = 340;
                }
                break;
            case 6:
                if (isNotLowMemory) {
                    cropResolution = 460;
                } else {
                    cropResolution = 300;
                }
                break;
            case 7:
                if (isNotLowMemory) {
                    cropResolution = 450;
                } else {
                    cropResolution = 300;
                }
                break;
            case 8:
                if (isNotLowMemory) {
                    cropResolution = 430;
                } else {
                    cropResolution = 280;
                }
                break;
            case 9:
                if (isNotLowMemory) {
                    cropResolution = 400;
                } else {
                    cropResolution = 260;
                }
                break;
            default:
                cropResolution = 612;
                break;
        }
        return cropResolution;
    }

    /**
     * The four setCanTo callbacks come from template cells during handle drags and are undone by
     * resetMoveMode.
     */
    @Override
    public void setCanToLeft(boolean flag) {
        canToLeft = flag;
    }

    @Override
    public void setCanToRight(boolean flag) {
        canToRight = flag;
    }

    @Override
    public void setCanToTop(boolean flag) {
        canToTop = flag;
    }

    @Override
    public void setCanToBottom(boolean flag) {
        canToBottom = flag;
    }

    /**
     * showType carries ViewTemplateAdjust constants such as SHOW_CUR and NONE.
     */
    public interface OnItemClickListener{
        void ItemClick(int showType);
    }
    public interface onFilterClickListener{
        void addFilterBar(RelativeLayout view);
        void removeFilterBar(RelativeLayout view);
    }
    /**
     * Called when a handle drag ends, so the next drag starts with every direction allowed.
     */
    public void resetMoveMode(){
        canToLeft = true;
        canToRight = true;
        canToTop = true;
        canToBottom = true;
    }
}
