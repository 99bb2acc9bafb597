package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.FlareRes;

/** The flare groups, in the asset folders flare/1 .. flare/3; a group's first picture is its icon. */
public class FlareManager extends ResManager<FlareRes> {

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
}
