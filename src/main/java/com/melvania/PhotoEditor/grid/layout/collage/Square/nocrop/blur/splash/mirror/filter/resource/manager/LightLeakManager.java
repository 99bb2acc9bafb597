/*
 * Nothing is listed until initResource runs, so getCount is 0 before it, and each further call
 * appends the four layers again.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import android.content.Context;

import org.sjokta.instafilter.resource.GPUFilterRes;

/** The light-leak layers; each picture is also its icon. The light-leak screen blends them itself. */
public class LightLeakManager extends ResManager<GPUFilterRes> {
    private Context context;

    public LightLeakManager(Context context) {
        this.context = context;
    }

    /**
     * The order here is the bar order, with Amber at index 0.
     */
    public void initResource() {
        addRes("Amber", "lightleak/leak1.png");
        addRes("Rose", "lightleak/leak2.png");
        addRes("Sun", "lightleak/leak3.png");
        addRes("Rainbow", "lightleak/leak4.png");
    }

    /**
     * Sets no filter type; one asset serves as both icon and layer picture.
     */
    private void addRes(String name, String image) {
        GPUFilterRes res = new GPUFilterRes();
        res.setContext(context);
        res.setName(name);
        res.setIconFileName(image);
        res.setImageFileName(image);
        resList.add(res);
    }
}
