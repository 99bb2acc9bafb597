package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror;

import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads a PuzzleInfo.xml:
 * <pre>
 * &lt;Puzzle&gt;
 *     &lt;Piece rect="0,0,0.5,1" src="0,0,0.5,1"/&gt;
 *     &lt;Piece rect="0.5,0,1,1" src="0,0,0.5,1" flip="h" blur="false"/&gt;
 * &lt;/Puzzle&gt;
 * </pre>
 * rect: left,top,right,bottom of the piece as shares of the square; src: the part of the photo as
 * shares of its width and height (the whole photo if left out); flip: h, v or hv; blur: true to show
 * the blurred copy. A file that cannot be read, or has no piece, gives a puzzle whose parse failed.
 */
public class PuzzleParser {

    public static Puzzle parse(InputStream in) {
        Puzzle puzzle = new Puzzle();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !parser.getName().equals("Piece")) {
                    continue;
                }
                PhotoPuzzlePiece piece = new PhotoPuzzlePiece();
                piece.rect = rect(parser.getAttributeValue(null, "rect"));
                String src = parser.getAttributeValue(null, "src");
                piece.src = src == null ? new RectF(0, 0, 1, 1) : rect(src);
                String flip = parser.getAttributeValue(null, "flip");
                piece.flipH = flip != null && flip.contains("h");
                piece.flipV = flip != null && flip.contains("v");
                piece.isBlur = "true".equals(parser.getAttributeValue(null, "blur"));
                puzzle.pieces.add(piece);
            }
            in.close();
        } catch (Exception e) {
            puzzle.parseFailed = true;
        }
        if (puzzle.pieces.isEmpty()) {
            puzzle.parseFailed = true;
        }
        return puzzle;
    }

    private static RectF rect(String value) {
        String[] v = value.split(",");
        return new RectF(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3]));
    }
}
