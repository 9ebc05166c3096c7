/*
 * Top-level holder whose only content is the list of word categories.
 */
package com.android.ohzb.ui.view.shapeword;

import java.util.List;

public class ShapeWordResponse {
    private List<ShapeWordCategory> groups;

    public List<ShapeWordCategory> getGroups() {
        return groups;
    }
}
