/*
 * Integer ids for the bottom bar items, matched against the id passed to item clicks; BottomBar
 * checks BOTTOM_SPLASH and BOTTOM_FLARE to clear their new-user markers. The values are not
 * contiguous (0 to 9, 16 to 21, then 52), so code must not treat them as positions in a list.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

/**
 * bottom按钮点击id配置类
 */
public class ClickedIdConfig {
    public static final int BOTTOM_SPLASH = 0;
    public static final int BOTTOM_EDIT = 1;
    public static final int BOTTOM_ADJUST = 2;
    public static final int BOTTOM_FRAME = 3;
    public static final int BOTTOM_FILTER = 4;
    public static final int BOTTOM_CROP = 5;
    public static final int BOTTOM_STICKER = 6;
    public static final int BOTTOM_TEXT = 7;
    public static final int BOTTOM_OVERLAY = 8;
    public static final int BOTTOM_RESET = 9;

    public static final int BOTTOM_BLUR = 16;
    public static final int BOTTOM_SQUARE = 17;
    public static final int BOTTOM_MIRROR = 18;
    public static final int BOTTOM_COLORFILTER = 19;
    public static final int BOTTOM_TAG = 20;

    public static final int BOTTOM_FLARE = 21;

    public static final int BOTTOM_LIGHTLEAK = 52;
}
