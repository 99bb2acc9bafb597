package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.PuzzleRes;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.resource.WBRes;
import org.sjokta.lib.resource.manager.WBManager;

/**
 * The mirror layouts of the mirror bar: m1 left and right, m2 top and bottom, m3 four ways; _1 and
 * _2 are a button's two modes. Each lies in the asset folder mirror/&lt;name&gt;/.
 */
public class FragmentPuzzleManager implements WBManager {
    private static final String[] NAMES = {"m1_1", "m2_1", "m3_1", "m1_2", "m2_2", "m3_2"};
    private List<PuzzleRes> resList = new ArrayList<PuzzleRes>();

    public FragmentPuzzleManager(Context context) {
        for (String name : NAMES) {
            PuzzleRes res = new PuzzleRes();
            res.setContext(context);
            res.setName(name);
            res.setPuzzlePath("mirror/" + name + "/");
            resList.add(res);
        }
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        for (PuzzleRes res : resList) {
            if (res.getName().equals(name))
                return res;
        }
        return null;
    }
}
