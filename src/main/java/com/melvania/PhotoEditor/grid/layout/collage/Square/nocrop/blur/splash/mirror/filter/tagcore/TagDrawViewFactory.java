package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.tagcore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

/**
 * Makes the labels of the text tool. A label (a dot with the text on its right) is inflated for the
 * cache layout, laid out at its own size, drawn into a bitmap and handed on as an ImageView.
 */
public class TagDrawViewFactory {

    public interface ResultViewListener {
        void resultView(View resultView);
    }

    private LinearLayout cacheRoot;

    public TagDrawViewFactory(LinearLayout cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    public void createRightTextView(CharSequence text, ResultViewListener listener) {
        View label = LayoutInflater.from(cacheRoot.getContext()).inflate(R.layout.view_tag_label_right, cacheRoot, false);
        ((TextView) label.findViewById(R.id.tag_label_text)).setText(text);
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(label.getMeasuredWidth(), label.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        label.draw(new Canvas(bmp));
        ImageView view = new ImageView(cacheRoot.getContext());
        view.setImageBitmap(bmp);
        listener.resultView(view);
    }
}
