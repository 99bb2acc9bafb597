/*
 * A bottom toolbar view that inflates its layout, fills a ResImageLayout from a BottomAdapter, and
 * forwards item clicks to a listener set by the host. loadAdapter must run before clicks or
 * clearSelectViewBackImage can do their work, because both read the adapter field; clearAdapter
 * disposes the adapter and hides the bar. On each forwarded click the inner listener recolors the
 * item labels so only items with the clicked id are highlighted. On the first click of the splash
 * or flare item, it also clears that item's new-user marker and records the click in preferences,
 * so this happens only once.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import java.util.Map;

import org.sjokta.lib.resource.adapter.ResImageAdapter;
import org.sjokta.lib.resource.view.ResImageLayout;
import org.sjokta.lib.sysutillib.PreferencesUtil;

public class BottomBar extends RelativeLayout {

    public static final int ADJUST = 1;

    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private Context mContext;
    private ResImageLayout imgLayout;
    private ResImageAdapter adapter;

    private View imgNew;

    /**
     * Inflates view_bottom_bar into this layout and hooks the internal click listener by assigning
     * the ResImageLayout's public mitemListener field directly.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bottom_bar, this, true);
        mContext = context;
        imgLayout = (ResImageLayout) findViewById(R.id.bottomImageLayout);
        imgLayout.mitemListener = new ItemClickListener();
    }

    public void loadAdapter() {
        // Releases any earlier adapter before a new one replaces it, so loadAdapter can be called
        // again to rebuild the items.
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        adapter = new BottomAdapter(mContext);
        // Items are drawn at 22 by 22 here, while EditBarView uses 32 by 32 for the same adapter
        // base type.
        adapter.setImageItemSize(22, 22);
        imgLayout.setAdapter(adapter);
        // Loading shows the bar; clearAdapter is the counterpart that hides it.
        setVisibility(View.VISIBLE);
    }

    /**
     * Resets every label to black after the layout clears its selection background, leaving no
     * item highlighted. Labels are read per item under the TextViewObgect key, entries that are
     * null or not TextViews are skipped, and any exception is printed and swallowed.
     */
    public void clearSelectViewBackImage() {
        imgLayout.clearSelectViewBackImage();

        /* 把bottom图标的文字颜色设为黑色 */
        try {
            for (int i = 0; i < adapter.getCount(); i++) {
                Map<String, Object> obj = adapter.getItem(i);
                if (obj != null) {
                    Object tempImg = obj.get("TextViewObgect");
                    if (tempImg instanceof TextView) {
                        TextView img = (TextView) tempImg;
                        img.setTextColor(Color.BLACK);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling this with no adapter loaded only hides the bar; INVISIBLE keeps the bar's layout
     * space.
     */
    public void clearAdapter() {
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
            imgLayout.setAdapter(null);
        }
        setVisibility(View.INVISIBLE);
    }

    /**
     * Host listener for item clicks; while it is null, clicks are neither forwarded nor recolored.
     */
    public ResImageLayout.OnItemClickListener mListener;

    public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Sits between the layout and the host: it forwards the click first, then refreshes the
     * adapter, applies label colors and handles the new-user markers.
     */
    private class ItemClickListener implements ResImageLayout.OnItemClickListener {
        @Override
        public void ItemClick(View vw, int id, String strMessage) {
            if (mListener != null) {
                mListener.ItemClick(vw, id, strMessage);
                adapter.notifyDataSetChanged();

                /* 点击哪个图标时，调整颜色 */
                try {
                    // Example: a click with id 3 turns the label of each item whose stored id is 3
                    // to rgb(255, 54, 92) and every other label black.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Map<String, Object> obj = adapter.getItem(i);
                        if (obj != null) {
                            if (id == (Integer) obj.get("id")) {
                                Object tempImg = obj.get("TextViewObgect");
                                if (tempImg instanceof TextView) {
                                    TextView img = (TextView) tempImg;
                                    img.setTextColor(Color.rgb(255, 54, 92));
                                }
                            } else {
                                Object tempImg = obj.get("TextViewObgect");
                                if (tempImg instanceof TextView) {
                                    TextView img = (TextView) tempImg;
                                    img.setTextColor(Color.BLACK);
                                }
                            }
                        }
                    }

                    // 新用户标识点击后取消显示
                    if (id ==  ClickedIdConfig.BOTTOM_SPLASH) {// splash按钮
                        // No stored value means this is the first splash click; saving yes below
                        // makes later clicks skip this branch.
                        if (PreferencesUtil.get(BottomBar.this.getContext(), "temp",
                                "click_new_splash_btn") == null) {
                            // The splash marker is read at adapter position 0 and the flare marker
                            // at position 5, so these positions must match the order in which
                            // BottomAdapter adds its items.
                            Object tempImg = adapter.getItem(0).get("ImageViewObgect");
                            if (tempImg instanceof View) {
                                View img = (View) tempImg;
                                img.setBackgroundColor(Color.TRANSPARENT);
                            }

                            PreferencesUtil.save(BottomBar.this.getContext(), "temp",
                                    "click_new_splash_btn", "yes");
                        }
                    } else if (id ==  ClickedIdConfig.BOTTOM_FLARE) {// flare按钮
                        if (PreferencesUtil.get(BottomBar.this.getContext(), "temp",
                                "click_new_flare_btn") == null) {
                            Object tempImg = adapter.getItem(5).get("ImageViewObgect");
                            if (tempImg instanceof View) {
                                View img = (View) tempImg;
                                img.setBackgroundColor(Color.TRANSPARENT);
                            }

                            PreferencesUtil.save(BottomBar.this.getContext(), "temp",
                                    "click_new_flare_btn", "yes");
                        }
                    }

                }catch (Exception e) {
                    // Any failure while recoloring or updating markers is printed and ignored; the
                    // host listener has already been called by then.
                    e.printStackTrace();
                }
            }
        }
    }
}
