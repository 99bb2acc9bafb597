package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import org.sjokta.lib.resource.adapter.ResImageAdapter;
import org.sjokta.lib.resource.view.ResImageLayout;

/**
 * A tool bar view that shows the items of an adapter; MainActivity adds it to its tool bar area.
 */
public interface IScrollBarView {
	void loadAdapter(ResImageAdapter imgAdapter);

	void clearAdapter();

	void setItemClickListener(ResImageLayout.OnItemClickListener listener);
}
