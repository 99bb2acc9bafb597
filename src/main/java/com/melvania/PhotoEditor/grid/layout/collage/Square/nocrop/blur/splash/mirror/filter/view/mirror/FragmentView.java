package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The mirror tool's picture. Piece i of the puzzle shows photo i: the piece's part of the photo,
 * cut to the piece's shape about its middle, just filling the piece, and flipped as the piece
 * says. The pieces are drawn in order.
 */
public class FragmentView extends View {
    private List<Bitmap> photos;
    private Puzzle puzzle;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The photos belong to the caller. */
    public void setPhotos(List<Bitmap> photos, List<Uri> uris, boolean keepState) {
        this.photos = photos;
        invalidate();
    }

    public void setPuzzle(Puzzle puzzle) {
        this.puzzle = puzzle;
        invalidate();
    }

    /** The mirror screen only ever shows the pieces at scale 1. */
    public void viewItemScale(float scale) {
        invalidate();
    }

    /** The picture drawn on a new square bitmap of the given side. */
    public Bitmap getCollageBitmap(int size) {
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawPieces(new Canvas(bmp), size, size);
        return bmp;
    }

    public void destroy() {
        photos = null;
        puzzle = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPieces(canvas, getWidth(), getHeight());
    }

    private void drawPieces(Canvas canvas, int w, int h) {
        if (puzzle == null || photos == null) {
            return;
        }
        List<PhotoPuzzlePiece> pieces = puzzle.getPhotoPuzzlePieceArray();
        for (int i = 0; i < pieces.size() && i < photos.size(); i++) {
            Bitmap bmp = photos.get(i);
            if (bmp == null || bmp.isRecycled()) {
                continue;
            }
            PhotoPuzzlePiece piece = pieces.get(i);
            RectF dst = new RectF(piece.rect.left * w, piece.rect.top * h, piece.rect.right * w, piece.rect.bottom * h);
            float bw = bmp.getWidth();
            float bh = bmp.getHeight();
            float fit = Math.max(dst.width() / (piece.src.width() * bw), dst.height() / (piece.src.height() * bh));
            float cx = piece.src.centerX() * bw;
            float cy = piece.src.centerY() * bh;
            float halfW = dst.width() / fit / 2;
            float halfH = dst.height() / fit / 2;
            Rect src = new Rect(Math.round(cx - halfW), Math.round(cy - halfH), Math.round(cx + halfW), Math.round(cy + halfH));
            canvas.save();
            canvas.scale(piece.flipH ? -1 : 1, piece.flipV ? -1 : 1, dst.centerX(), dst.centerY());
            canvas.drawBitmap(bmp, src, dst, paint);
            canvas.restore();
        }
    }
}
