/*
 * Checks puzzle layouts in the mirror package: parsing of PuzzleInfo.xml and how FragmentView
 * fills pieces marked blur. load looks a layout up by name in FragmentPuzzleManager and parses the
 * XML in the asset folder its PuzzleRes points to. draw gives FragmentView one bitmap per piece
 * and renders the collage at size 100.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.FragmentPuzzleManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.PuzzleRes;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MirrorPuzzleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Puzzle load(String name) throws Exception {
        // The cast assumes the manager returns a PuzzleRes for this name. The XML file name is
        // appended to its puzzle path.
        PuzzleRes res = (PuzzleRes) new FragmentPuzzleManager(app).getRes(name);
        return PuzzleParser.parse(app.getAssets().open(res.getPuzzlePath() + "PuzzleInfo.xml"));
    }

    /** One photo per piece, the blurred one (here plain blue) where the piece asks for it. */
    private Bitmap draw(Puzzle puzzle, Bitmap photo) {
        Bitmap blur = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        blur.eraseColor(Color.BLUE);
        List<Bitmap> photos = new ArrayList<Bitmap>();
        for (PhotoPuzzlePiece piece : puzzle.getPhotoPuzzlePieceArray()) {
            // Photos are added in the same order as the pieces, one for each.
            photos.add(piece.getIsBlur() ? blur : photo);
        }
        FragmentView view = new FragmentView(app, null);
        view.setPhotos(photos, null, false);
        view.setPuzzle(puzzle);
        // The pixel checks in the test use the coordinates of this size-100 bitmap.
        return view.getCollageBitmap(100);
    }

    /** Rules the mirror job does not reach: a broken layout fails to parse; a blur piece shows the blurred photo. */
    @Test
    public void aBrokenLayoutFailsAndABlurPieceShowsTheBlurredPhoto() throws Exception {
        // Truncated XML with a two-value rect must come back with getParseFailed set, not throw.
        assertTrue(PuzzleParser.parse(new ByteArrayInputStream("<Puzzle><Piece rect=\"0,0\"/>".getBytes())).getParseFailed());
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Bitmap out = draw(load("m3_2"), photo);
        // In layout m3_2, point (3, 3) is expected to lie in a blur piece and show blue, and point
        // (20, 50) in a plain piece and show red.
        assertEquals(Color.BLUE, out.getPixel(3, 3));
        assertEquals(Color.RED, out.getPixel(20, 50));
    }
}
