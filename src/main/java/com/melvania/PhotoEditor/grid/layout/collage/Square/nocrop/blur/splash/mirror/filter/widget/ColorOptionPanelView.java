/*
 * A panel that shows a grid of color swatches from GradientManager.GradientColors and reports the
 * tapped color through OnSelectorColor, along with three marker views whose visibility is set by
 * showMarker. A grid position maps straight to a color array index, because the adapter's count
 * and swatches come from the same array. Every visibility change attaches a fade animation before
 * it takes effect.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.GradientManager;

public class ColorOptionPanelView extends FrameLayout implements android.widget.AdapterView.OnItemClickListener {
	
	// 颜色选择器
	public interface OnSelectorColor{
		/**
		 * Receives the color value taken from GradientColors at the tapped position.
		 */
		public void selectorColor(int color);
	}
	
	public ColorOptionPanelView(Context context) {
		super(context);
		iniView();
	}
	
	public ColorOptionPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}
	
	private ColorOptionListAdapter adapter;
	private GridView gridView;
	private OnSelectorColor onSelectorColor;// 颜色选择器 接口


    private View marker1;
    private View marker2;
    private View marker3;
	
	/**
	 * Inflates the panel layout, then binds the grid with this view as its click listener, so taps
	 * arrive in onItemClick.
	 */
	private void iniView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_color_qption_panel, this, true);
		adapter = new ColorOptionListAdapter(getContext());
		gridView = (GridView) findViewById(R.id.color_option_grid);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);

        marker1 = findViewById(R.id.marker1_fl);
        marker2 = findViewById(R.id.marker2_fl);
        marker3 = findViewById(R.id.marker3_fl);
	}

    /**
     * 显示第pos个marker，总共len个marker
     */
	public void showMarker(int pos, int len) {
        // GONE takes a marker out of the layout while INVISIBLE keeps its space, so len decides
        // how many slots take room. For example, pos 0 with len 2 shows marker1, keeps marker2's
        // space empty, and gives marker3 no space.
        if (pos == 0) { // 第1个marker
            if (len == 1) {
                marker1.setVisibility(View.VISIBLE);
                marker2.setVisibility(View.GONE);
                marker3.setVisibility(View.GONE);
            } else if (len == 2) {
                marker1.setVisibility(View.VISIBLE);
                marker2.setVisibility(View.INVISIBLE);
                marker3.setVisibility(View.GONE);
            } else if (len == 3) {
                marker1.setVisibility(View.VISIBLE);
                marker2.setVisibility(View.INVISIBLE);
                marker3.setVisibility(View.INVISIBLE);
            }
        } else if (pos == 1) {  // 第2个marker
            // With pos 1, any len other than 2 or 3 matches no branch and leaves all markers as
            // they were; pos 0 behaves the same for len outside 1 to 3.
            if (len == 2) {
                marker1.setVisibility(View.INVISIBLE);
                marker2.setVisibility(View.VISIBLE);
                marker3.setVisibility(View.GONE);
            } else if (len == 3) {
                marker1.setVisibility(View.INVISIBLE);
                marker2.setVisibility(View.VISIBLE);
                marker3.setVisibility(View.INVISIBLE);
            }
        } else if (pos == 2) {  // 第3个marker
            // pos 2 ignores len and keeps all three slots in the layout.
            marker1.setVisibility(View.INVISIBLE);
            marker2.setVisibility(View.INVISIBLE);
            marker3.setVisibility(View.VISIBLE);
        } else {    // 没有marker
            // Any other pos, including negative values, hides all markers but keeps their space.
            marker1.setVisibility(View.INVISIBLE);
            marker2.setVisibility(View.INVISIBLE);
            marker3.setVisibility(View.INVISIBLE);
        }
    }

	@Override
	public void setVisibility(int v) {
		
		if(v == VISIBLE){
			// Drops any fade still attached from an earlier call before the new one is attached.
			this.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
			this.setAnimation(anim);
		}else{
			// Every value other than VISIBLE, including GONE, gets the fade-out.
			this.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
			this.setAnimation(anim);
		}
		super.setVisibility(v);
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
		// With no selector set, taps are ignored.
		if(onSelectorColor != null){
			onSelectorColor.selectorColor(GradientManager.GradientColors[pos]);
		}
	}

	public OnSelectorColor getOnSelectorColor() {
		return onSelectorColor;
	}

	public void setOnSelectorColor(OnSelectorColor onSelectorColor) {
		this.onSelectorColor = onSelectorColor;
	}
}
