package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.PuzzleRes;

/**
 * The mirror layouts of the mirror bar: m1 left and right, m2 top and bottom, m3 four ways; _1 and
 * _2 are a button's two modes. Each lies in the asset folder mirror/&lt;name&gt;/.
 */
public class FragmentPuzzleManager extends ResManager<PuzzleRes> {
    private static final String[] NAMES = {"m1_1", "m2_1", "m3_1", "m1_2", "m2_2", "m3_2"};

    public FragmentPuzzleManager(Context context) {
        for (String name : NAMES) {
            PuzzleRes res = new PuzzleRes();
            res.setName(name);
            res.setPuzzlePath("mirror/" + name + "/");
            resList.add(res);
        }
    }
}
