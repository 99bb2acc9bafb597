package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
        PuzzleRes res = (PuzzleRes) new FragmentPuzzleManager(app).getRes(name);
        return PuzzleParser.parse(app.getAssets().open(res.getPuzzlePath() + "PuzzleInfo.xml"));
    }

    /** One photo per piece, the blurred one (here plain blue) where the piece asks for it. */
    private Bitmap draw(Puzzle puzzle, Bitmap photo) {
        Bitmap blur = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        blur.eraseColor(Color.BLUE);
        List<Bitmap> photos = new ArrayList<Bitmap>();
        for (PhotoPuzzlePiece piece : puzzle.getPhotoPuzzlePieceArray()) {
            photos.add(piece.getIsBlur() ? blur : photo);
        }
        FragmentView view = new FragmentView(app, null);
        view.setPhotos(photos, null, false);
        view.setPuzzle(puzzle);
        return view.getCollageBitmap(100);
    }

    private static void assertSameColour(int a, int b) {
        assertTrue(Math.abs(Color.red(a) - Color.red(b)) <= 2 && Math.abs(Color.green(a) - Color.green(b)) <= 2);
    }

    @Test
    public void layoutsParseAndMirrorThePhoto() throws Exception {
        String[] names = {"m1_1", "m1_2", "m2_1", "m2_2", "m3_1", "m3_2"};
        int[] pieces = {2, 2, 2, 2, 4, 3};
        for (int i = 0; i < names.length; i++) {
            Puzzle puzzle = load(names[i]);
            assertFalse(names[i], puzzle.getParseFailed());
            assertEquals(names[i], pieces[i], puzzle.getPhotoPuzzlePieceArray().size());
        }
        assertTrue(PuzzleParser.parse(new ByteArrayInputStream("<Puzzle><Piece rect=\"0,0\"/>".getBytes())).getParseFailed());

        // red grows to the right, green downwards
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 120; y++) {
                photo.setPixel(x, y, Color.rgb(x, y * 2, 0));
            }
        }

        Bitmap out = draw(load("m1_1"), photo);
        assertSameColour(out.getPixel(10, 50), out.getPixel(89, 50));
        assertNotEquals(Color.red(out.getPixel(10, 50)), Color.red(out.getPixel(60, 50)));
        out = draw(load("m2_1"), photo);
        assertSameColour(out.getPixel(50, 10), out.getPixel(50, 89));
        out = draw(load("m3_1"), photo);
        assertSameColour(out.getPixel(10, 10), out.getPixel(89, 89));

        out = draw(load("m3_2"), photo);
        assertEquals(Color.BLUE, out.getPixel(3, 3));
        assertSameColour(out.getPixel(20, 50), out.getPixel(79, 50));
        assertNotEquals(Color.BLUE, out.getPixel(20, 50));
    }
}
