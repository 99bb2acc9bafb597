package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.LibCollageInfo;

import java.util.List;

import org.sjokta.lib.resource.WBImageRes;

/**
 * A collage template: its name ("g<cells>_<k>") and its cells, cell i showing picture i.
 */
public class TemplateRes extends WBImageRes {
    private List<LibCollageInfo> collageInfo;

    public List<LibCollageInfo> getCollageInfo() {
        return collageInfo;
    }

    public void setCollageInfo(List<LibCollageInfo> collageInfo) {
        this.collageInfo = collageInfo;
    }

    /** Templates start with square corners; the corner slider rounds them. */
    public int getRoundRadius() {
        return 0;
    }
}
