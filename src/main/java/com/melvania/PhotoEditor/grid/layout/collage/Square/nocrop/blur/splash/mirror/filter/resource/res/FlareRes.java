package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res;

import org.sjokta.lib.resource.WBImageRes;

/** A flare group: its icon and the asset folder of its pictures. */
public class FlareRes extends WBImageRes {
    private String flarePath;

    public String getFlarePath() {
        return flarePath;
    }

    public void setFlarePath(String flarePath) {
        this.flarePath = flarePath;
    }
}
