// Plain stand-in for the home page's Facebook native ad: no ad network is served, so no ad ever
// loads and the view stays empty.
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class FacebookNativeView extends FrameLayout {

    public FacebookNativeView(Context context) {
        super(context);
    }

    public void setNativeView(RelativeLayout nativeView) {
    }
}
