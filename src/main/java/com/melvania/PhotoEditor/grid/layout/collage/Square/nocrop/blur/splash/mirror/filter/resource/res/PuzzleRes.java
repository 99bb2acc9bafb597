package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res;

import org.sjokta.lib.resource.WBRes;

/** A mirror layout: the asset folder, ending in "/", that holds its PuzzleInfo.xml. */
public class PuzzleRes extends WBRes {
    private String puzzlePath;

    public String getPuzzlePath() {
        return puzzlePath;
    }

    public void setPuzzlePath(String puzzlePath) {
        this.puzzlePath = puzzlePath;
    }
}
