/*
 * Screen for adding text labels to a picture. onResume loads SwapBitmap.swapIn into tagView, and
 * showEditView opens a masked text field with the keyboard. Done or the accept button ends the
 * edit through doneEditText, which asks TagDrawViewFactory for a label view and adds it to
 * tagView. The ok button publishes tagView's result bitmap as SwapBitmap.swapOut. onDestroy then
 * recycles the input unless it is that result, and clears swapOut.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.tagcore.TagDrawViewFactory;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.TagView;

import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class TagFragment extends folarFragmentFather {

    private TagView tagView;
    private View bt_cancel, bt_ok;
    private EditText editText;
    private View editLayout;
    private InputMethodManager imm;
    private View editTagLayout;
    private Bitmap src;
    private TagDrawViewFactory tagViewFactory;

    @Override
    protected void initIntentParam() {


    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_tag);
        tagView = (TagView) findViewById(R.id.tag_view);
        tagView.setTagFragment(this);

        editLayout = findViewById(R.id.mask_layout);

        editText = (EditText) findViewById(R.id.edit_tag_text);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action ends the edit, but true is returned for every action, so
                // the field consumes them all.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doneEditText();
                    imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
                }
                return true;
            }
        });


        // The text mask starts hidden and is shown only by showEditView.
        editLayout.setVisibility(View.INVISIBLE);

        imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        //关闭
        findViewById(R.id.edit_tag_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the mask and the keyboard without creating a label.
                editLayout.setVisibility(View.INVISIBLE);
                imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

            }
        });
        findViewById(R.id.edit_tag_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doneEditText();
                imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
            }
        });

        bt_cancel = (ImageView)findViewById(R.id.light_leak_back);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            //关闭该view
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        });

        bt_ok = (ImageView)findViewById(R.id.overlayAccept);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            //生成图片
            @Override
            public void onClick(View v) {
                onOkClick();
            }
        });

        editTagLayout = findViewById(R.id.edit_tag_layout);

        // The edit panel spans the screen width and half the screen height; sizing is skipped when
        // no activity is attached.
        if (getActivity() != null) {
            FrameLayout.LayoutParams la = new FrameLayout.LayoutParams(ScreenInfoUtil.screenWidth(getActivity()), (ScreenInfoUtil.screenHeight(getActivity()) / 2));
            editTagLayout.setLayoutParams(la);
        }

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.tag_draw_view_cache);
        // Label views are built inside the tag_draw_view_cache layout.
        tagViewFactory = new TagDrawViewFactory(rootLayout);

    }

    protected void onOkClick() {

        // With no usable result the screen closes without setting a result code.
        Bitmap resultBitmap = tagView.getResultBitmap();
        if (resultBitmap == null || resultBitmap.isRecycled()) {
            finish();
            return;
        }

        SwapBitmap.swapOut = resultBitmap;

        setResult(Activity.RESULT_OK, null);

        dismissProcessDialog();


        finish();

    }


    @Override
    protected void measureNoAd() {

    }


    /**
     * Clears the previous text on every opening, then focuses the field and asks for the soft
     * keyboard.
     */
    public void showEditView() {

        editLayout.setVisibility(View.VISIBLE);
        editText.setText("");
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    public void doneEditText(){

        editLayout.setVisibility(View.INVISIBLE);


        // The listener reads editText again when it delivers the view, and adds the label only
        // while both tagView and editText exist.
        tagViewFactory.createRightTextView(editText.getText(), new TagDrawViewFactory.ResultViewListener() {
            @Override
            public void resultView(View resultView) {
                if (tagView != null && editText != null) {
                    tagView.addLabelView(resultView, editText.getText());
                }
            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();

        // The input is read on every resume, because initIntentParam here does nothing.
        src = SwapBitmap.swapIn;

        if (src == null || src.isRecycled()) {

            setResult(Activity.RESULT_CANCELED, null);
            finish();
            Toast.makeText(filterApplication.getContext(), R.string.no_image, Toast.LENGTH_LONG).show();
            return;

        }

        tagView.setImage(src);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when a result was published: src is recycled unless it is the result
        // itself, and swapOut is reset either way. Without a result, src is left as it is.
        if (SwapBitmap.swapOut != null) {
            if ((src != null) && (!src.isRecycled()) && (src != SwapBitmap.swapOut)) {
                src.recycle();
                src = null;
            }

            SwapBitmap.swapOut = null;


        }

        // tagView's own teardown runs in every case.
        tagView.destroy();
    }

    public TagDrawViewFactory getTagViewFactory() {
        return tagViewFactory;
    }

    public void setTagViewFactory(TagDrawViewFactory tagViewFactory) {
        this.tagViewFactory = tagViewFactory;
    }
}
