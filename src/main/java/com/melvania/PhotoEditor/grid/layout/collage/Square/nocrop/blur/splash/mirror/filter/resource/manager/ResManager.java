/*
 * Subclasses fill resList; lookups read it in insertion order. getRes(int) throws
 * IndexOutOfBoundsException outside 0..getCount()-1, while getRes(String) returns the first exact
 * match or null.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.resource.WBRes;
import org.sjokta.lib.resource.manager.WBManager;

/**
 * The resources a manager lists, in their order, found by position or by name.
 */
public abstract class ResManager<T extends WBRes> implements WBManager {
    protected List<T> resList = new ArrayList<T>();

    public int getCount() {
        return resList.size();
    }

    public T getRes(int index) {
        return resList.get(index);
    }

    public T getRes(String name) {
        for (T res : resList) {
            // A listed res with a null name makes this throw.
            if (res.getName().equals(name)) {
                return res;
            }
        }
        return null;
    }
}
