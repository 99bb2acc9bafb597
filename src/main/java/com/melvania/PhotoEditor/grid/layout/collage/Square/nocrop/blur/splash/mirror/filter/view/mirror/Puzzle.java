package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.io.FileLocation;

/** A mirror layout read from its PuzzleInfo.xml: its pieces, in drawing order. */
public class Puzzle {
    List<PhotoPuzzlePiece> pieces = new ArrayList<PhotoPuzzlePiece>();
    boolean parseFailed;

    public List<PhotoPuzzlePiece> getPhotoPuzzlePieceArray() {
        return pieces;
    }

    public boolean getParseFailed() {
        return parseFailed;
    }

    /** The pieces hold all that is drawn, so where the layout was read from is not kept. */
    public void setRootPath(String rootPath) {
    }

    public void setLocation(FileLocation location) {
    }
}
