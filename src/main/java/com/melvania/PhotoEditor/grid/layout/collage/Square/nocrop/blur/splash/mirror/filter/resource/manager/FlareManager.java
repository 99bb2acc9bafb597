package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.FlareRes;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.resource.WBRes;
import org.sjokta.lib.resource.manager.WBManager;

/** The flare groups, in the asset folders flare/1 .. flare/3; a group's first picture is its icon. */
public class FlareManager implements WBManager {
    private List<FlareRes> resList = new ArrayList<FlareRes>();

    public FlareManager(Context context) {
        for (int i = 1; i <= 3; i++) {
            FlareRes res = new FlareRes();
            res.setContext(context);
            res.setName("flare" + i);
            res.setIconFileName("flare/" + i + "/1.png");
            res.setFlarePath("flare/" + i);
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
        for (FlareRes res : resList) {
            if (res.getName().equals(name))
                return res;
        }
        return null;
    }
}
