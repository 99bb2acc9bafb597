/*
 * Displays a testimonial sentence and an underlined author line taken from string resources. Taps
 * on the author text or on the like area are forwarded to an optional listener. Both constructors
 * store the context before calling initView, which reads the strings through it. The setters can
 * replace either text after construction.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

public class HomeRecommendCardView extends RelativeLayout {

    /**
     * These initial values hold only until initView overwrites both fields with the resource
     * strings.
     */
    private String strSentence = "It's my favorite . I can find any amazing effect what I want .  Love it .";
    private String strAuthor = "--Lena ";

    private TextView sentenceTextView;
    private TextView authorTextView;

    Context mContext;

    //定义了一个回调接口
    public interface OnRecommendLikeViewClickListener {
        void likeHeartClick();

        void likeAuthorClick();
    }

    //持有该接口的一个对象
    private OnRecommendLikeViewClickListener mListener;
    //暴露给外层使用者，用以设置监听器

    public void setOnRecommendLikeViewClickListener(OnRecommendLikeViewClickListener l) {
        mListener = l;
    }

    public HomeRecommendCardView(Context context) {
        super(context);
        // This must be set before initView, because initView calls mContext.getResources() and a
        // null field would throw.
        mContext = context;
        initView();
    }

    public HomeRecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_home_top_card, this, true);

        strSentence = mContext.getResources().getString(R.string.home_rec_card_sentece);
        strAuthor = mContext.getResources().getString(R.string.home_rec_card_auther);
        sentenceTextView = (TextView) findViewById(R.id.txt_sentence);
        authorTextView = (TextView) findViewById(R.id.txt_auther);

        // Setting the paint's flags to the underline flag makes the author text draw underlined.
        authorTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        sentenceTextView.setText(strSentence);
        authorTextView.setText(strAuthor);

        authorTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener != null) {
                    mListener.likeAuthorClick();
                }
            }
        });
        View lyLike = findViewById(R.id.ly_rec_card_like);
        lyLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.likeHeartClick();
                }
            }
        });
    }

    public void setStrSentence(String strSentence) {
        // Both the field and the TextView are updated. This relies on initView having already
        // found the views, which each constructor ensures.
        this.strSentence = strSentence;
        sentenceTextView.setText(strSentence);
    }

    public void setStrAuthor(String strAuthor) {
        this.strAuthor = strAuthor;
        authorTextView.setText(strAuthor);
    }
}
