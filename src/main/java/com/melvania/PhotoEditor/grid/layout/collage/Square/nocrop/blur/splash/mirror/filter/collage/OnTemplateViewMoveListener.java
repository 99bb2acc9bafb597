package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

/**
 * Told by a cell when dragging a dividing line further would make the cell too small, so the
 * drag in that direction stops until the handle is released.
 */
public interface OnTemplateViewMoveListener {
    void setCanToLeft(boolean flag);

    void setCanToRight(boolean flag);

    void setCanToTop(boolean flag);

    void setCanToBottom(boolean flag);
}
