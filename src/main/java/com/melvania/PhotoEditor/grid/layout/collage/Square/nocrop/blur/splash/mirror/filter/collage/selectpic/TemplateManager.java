/*
 * Gives each picture count from 1 to 9 its templates, each a TemplateWithImageRes with newly built
 * cells. The CELLS table maps a template name to a comma-separated list of cells. Each cell holds
 * four space-separated numbers, left, top, right and bottom, in sixtieths of the side. getCells
 * parses one entry into LibCollageInfo objects scaled to 3060 units. It is also used by
 * TemplateMoveViewManager, so both get the same geometry for a name.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic;

import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.LibCollageInfo;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.ResManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The templates offered for a number of pictures. Most have a cell per picture; the rest are the
 * ones TemplateActivity fills with copies: for one picture g2_1, g2_1_a, g2_2, g2_2_a, g3_1,
 * g3_2, g4_1, g4_1_a and g9_1, for two g4_1 and g6_1, for three g6_1. Every manager makes new
 * cells, because the collage view changes them.
 */
public class TemplateManager extends ResManager<TemplateRes> {
    /** Cell rectangles (left top right bottom) in sixtieths of the 3060-unit side. */
    private static final HashMap<String, String> CELLS = new HashMap<String, String>();
    /**
     * The row index is the picture count minus one, and a row's order is the order in which
     * templates are added to resList.
     */
    private static final String[][] NAMES = {
            {"g2_1", "g2_1_a", "g2_2", "g2_2_a", "g3_1", "g3_2", "g4_1", "g4_1_a", "g9_1"},
            {"g2_1", "g2_2", "g2_3", "g2_4", "g2_5", "g2_6", "g4_1", "g6_1"},
            {"g3_1", "g3_2", "g3_3", "g3_4", "g3_5", "g3_6", "g3_7", "g3_8", "g3_9", "g6_1"},
            {"g4_1", "g4_2", "g4_3", "g4_4", "g4_5", "g4_6"},
            {"g5_1", "g5_2", "g5_3", "g5_4", "g5_5", "g5_6"},
            {"g6_1", "g6_2", "g6_3", "g6_4", "g6_5"},
            {"g7_1", "g7_2", "g7_3", "g7_4"},
            {"g8_1", "g8_2", "g8_3", "g8_4"},
            {"g9_1", "g9_2", "g9_3"}};

    static {
        // These layouts are shared by several names. getCells still parses a new list on every
        // call, so no two templates share LibCollageInfo objects.
        String topBottom = "0 0 60 30,0 30 60 60";
        String leftRight = "0 0 30 60,30 0 60 60";
        String columns3 = "0 0 20 60,20 0 40 60,40 0 60 60";
        String rows3 = "0 0 60 20,0 20 60 40,0 40 60 60";
        String grid2x2 = "0 0 30 30,30 0 60 30,0 30 30 60,30 30 60 60";
        CELLS.put("g2_1", topBottom);
        CELLS.put("g2_1_a", topBottom);
        CELLS.put("g2_2", leftRight);
        CELLS.put("g2_2_a", leftRight);
        CELLS.put("g2_3", topBottom);
        CELLS.put("g2_4", leftRight);
        // Splits the width one third to two thirds: the cells span 0 to 1020 and 1020 to 3060
        // units.
        CELLS.put("g2_5", "0 0 20 60,20 0 60 60");
        CELLS.put("g2_6", "0 0 60 40,0 40 60 60");
        CELLS.put("g3_1", columns3);
        CELLS.put("g3_2", rows3);
        CELLS.put("g3_3", "0 0 30 60,30 0 60 30,30 30 60 60");
        CELLS.put("g3_4", "0 0 30 30,0 30 30 60,30 0 60 60");
        CELLS.put("g3_5", "0 0 60 30,0 30 30 60,30 30 60 60");
        CELLS.put("g3_6", "0 0 30 30,30 0 60 30,0 30 60 60");
        CELLS.put("g3_7", "0 0 40 30,0 30 40 60,40 0 60 60");
        CELLS.put("g3_8", rows3);
        CELLS.put("g3_9", columns3);
        CELLS.put("g4_1", grid2x2);
        CELLS.put("g4_1_a", grid2x2);
        CELLS.put("g4_2", "0 0 15 60,15 0 30 60,30 0 45 60,45 0 60 60");
        CELLS.put("g4_3", "0 0 60 15,0 15 60 30,0 30 60 45,0 45 60 60");
        // The left half is one cell, and the right half is cut into three rows of 20 sixtieths
        // each.
        CELLS.put("g4_4", "0 0 30 60,30 0 60 20,30 20 60 40,30 40 60 60");
        CELLS.put("g4_5", "0 0 60 30,0 30 20 60,20 30 40 60,40 30 60 60");
        CELLS.put("g4_6", "0 0 60 20,0 20 30 40,30 20 60 40,0 40 60 60");
        CELLS.put("g5_1", "0 0 30 30,30 0 60 30,0 30 20 60,20 30 40 60,40 30 60 60");
        CELLS.put("g5_2", "0 0 30 30,0 30 30 60,30 0 60 20,30 20 60 40,30 40 60 60");
        CELLS.put("g5_3", "0 0 20 30,20 0 40 30,40 0 60 30,0 30 30 60,30 30 60 60");
        // Five full-width rows, each 12 sixtieths, or 612 units, high.
        CELLS.put("g5_4", "0 0 60 12,0 12 60 24,0 24 60 36,0 36 60 48,0 48 60 60");
        CELLS.put("g5_5", "0 0 30 60,30 0 45 30,45 0 60 30,30 30 45 60,45 30 60 60");
        CELLS.put("g5_6", "0 0 60 20,0 20 30 40,30 20 60 40,0 40 30 60,30 40 60 60");
        // Cells 0 and 1, 3 and 4, 2 and 5 are the three columns; 0, 4, 5 and 1, 2, 3 a checkerboard.
        CELLS.put("g6_1", "0 0 20 30,0 30 20 60,40 30 60 60,20 0 40 30,20 30 40 60,40 0 60 30");
        CELLS.put("g6_2", "0 0 30 20,30 0 60 20,0 20 30 40,30 20 60 40,0 40 30 60,30 40 60 60");
        CELLS.put("g6_3", "0 0 40 40,40 0 60 20,40 20 60 40,0 40 20 60,20 40 40 60,40 40 60 60");
        CELLS.put("g6_4", "0 0 20 30,20 0 40 30,40 0 60 30,0 30 20 60,20 30 40 60,40 30 60 60");
        // The left column has three equal rows, while the right column is split 15, 30 and 15
        // sixtieths.
        CELLS.put("g6_5", "0 0 30 20,0 20 30 40,0 40 30 60,30 0 60 15,30 15 60 45,30 45 60 60");
        CELLS.put("g7_1", "0 0 20 30,20 0 40 30,40 0 60 30,0 30 15 60,15 30 30 60,30 30 45 60,45 30 60 60");
        CELLS.put("g7_2", "0 0 30 60,30 0 45 20,45 0 60 20,30 20 45 40,45 20 60 40,30 40 45 60,45 40 60 60");
        // The middle row is one full-width cell between two rows of three.
        CELLS.put("g7_3", "0 0 20 20,20 0 40 20,40 0 60 20,0 20 60 40,0 40 20 60,20 40 40 60,40 40 60 60");
        CELLS.put("g7_4", "0 0 20 20,0 20 20 40,0 40 20 60,20 0 40 60,40 0 60 20,40 20 60 40,40 40 60 60");
        CELLS.put("g8_1", "0 0 15 30,15 0 30 30,30 0 45 30,45 0 60 30,0 30 15 60,15 30 30 60,30 30 45 60,45 30 60 60");
        CELLS.put("g8_2", "0 0 30 15,30 0 60 15,0 15 30 30,30 15 60 30,0 30 30 45,30 30 60 45,0 45 30 60,30 45 60 60");
        CELLS.put("g8_3", "0 0 20 20,20 0 40 20,40 0 60 20,0 20 30 40,30 20 60 40,0 40 20 60,20 40 40 60,40 40 60 60");
        // The top-left quarter is one cell, and the top-right quarter is a 2x2 grid of 15-sixtieth
        // squares.
        CELLS.put("g8_4", "0 0 30 30,30 0 45 15,45 0 60 15,30 15 45 30,45 15 60 30,0 30 20 60,20 30 40 60,40 30 60 60");
        CELLS.put("g9_1", "0 0 20 20,20 0 40 20,40 0 60 20,0 20 20 40,20 20 40 40,40 20 60 40,0 40 20 60,20 40 40 60,40 40 60 60");
        CELLS.put("g9_2", "0 0 20 20,20 0 40 20,40 0 60 20,0 20 15 40,15 20 45 40,45 20 60 40,0 40 20 60,20 40 40 60,40 40 60 60");
        // The centre cell is 30 by 30 sixtieths, with narrower cells around it.
        CELLS.put("g9_3", "0 0 20 15,20 0 40 15,40 0 60 15,0 15 15 45,15 15 45 45,45 15 60 45,0 45 20 60,20 45 40 60,40 45 60 60");
    }

    /**
     * imageCount must be 1 to 9; any other value is outside NAMES and throws
     * ArrayIndexOutOfBoundsException.
     */
    public TemplateManager(Context context, int imageCount) {
        for (String name : NAMES[imageCount - 1]) {
            TemplateWithImageRes res = new TemplateWithImageRes();
            res.setContext(context);
            res.setName(name);
            res.setCollageInfo(getCells(name));
            resList.add(res);
        }
    }

    /** New cells of the template with this name. */
    public static List<LibCollageInfo> getCells(String name) {
        // A name missing from CELLS gives null here, and the split below then throws
        // NullPointerException.
        String cells = CELLS.get(name);
        // 3060 / 60 is exactly 51, so converting sixtieths loses nothing to rounding.
        int unit = LibCollageInfo.SIZE / 60;
        List<LibCollageInfo> list = new ArrayList<LibCollageInfo>();
        // Entries must use single spaces and no extra blanks, or Integer.parseInt throws
        // NumberFormatException.
        for (String cell : cells.split(",")) {
            String[] v = cell.split(" ");
            // For example, "30 0 60 30" becomes the cell from (1530, 0) to (3060, 1530).
            list.add(new LibCollageInfo(Integer.parseInt(v[0]) * unit, Integer.parseInt(v[1]) * unit,
                    Integer.parseInt(v[2]) * unit, Integer.parseInt(v[3]) * unit));
        }
        // The list keeps the order of the string, so a cell's index here is its position in the
        // CELLS entry.
        return list;
    }
}
