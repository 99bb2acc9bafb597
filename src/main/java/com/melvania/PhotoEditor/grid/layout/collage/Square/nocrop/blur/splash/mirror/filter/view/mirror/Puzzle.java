package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.io.FileLocation;

/** A mirror layout read from its PuzzleInfo.xml: its pieces, in drawing order. */
public class Puzzle {
    List<PhotoPuzzlePiece> pieces = new ArrayList<PhotoPuzzlePiece>();
    boolean parseFailed;
    private String rootPath;
    private FileLocation location;

    public List<PhotoPuzzlePiece> getPhotoPuzzlePieceArray() {
        return pieces;
    }

    public boolean getParseFailed() {
        return parseFailed;
    }

    /** The folder the layout was read from. */
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setLocation(FileLocation location) {
        this.location = location;
    }
}
