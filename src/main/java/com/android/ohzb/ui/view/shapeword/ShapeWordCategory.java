/*
 * Holds one titled group of shape-word items, exposed through getters only, since neither class
 * has setters or constructors that take values.
 */
package com.android.ohzb.ui.view.shapeword;

import java.io.Serializable;
import java.util.List;

public class ShapeWordCategory {
    private String title;
    private List<ShapeWordItem> items;

    public String getTitle() {
        return title;
    }

    public List<ShapeWordItem> getItems() {
        return items;
    }

    /**
     * Serializable, unlike the enclosing class, so an item can be serialized on its own; emid,
     * emposition and etid are stored but have no getters.
     */
    public static class ShapeWordItem implements Serializable {
        private int emid;
        private String emname;
        private int emposition;
        private int emlength;
        private int etid;
        private String eword;
        private String keywords;

        public String getEmName() {
            return emname;
        }

        public String getWord() {
            return eword;
        }

        public String getKeywords() {
            return keywords;
        }

        public int getEmLength() {
            return emlength;
        }
    }
}
