/*
 * After the normal RelativeLayout pass, finds the first non-GONE FamilyMemberView child and, if it
 * reports that it has moved, lays it out again at its stored left, top, right and bottom. A moved
 * member therefore keeps its own position instead of the one the layout rules would give it.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * component: 房间父级布局<br>
 */
public class LiveRelativeLayout extends RelativeLayout {

    public LiveRelativeLayout(Context context) {
        super(context);
    }

    public LiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The rules place every child first; the override below must run afterwards, or super
        // would put the member back.
        super.onLayout(changed, l, t, r, b);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View cell = this.getChildAt(i);

            // Hidden children are skipped so a GONE member is never the one chosen.
            if (cell.getVisibility() == View.GONE) {
                continue;
            }

            // keep the first visible member view at its own stored position
            if (cell instanceof FamilyMemberView) {
                FamilyMemberView familyMember = (FamilyMemberView) cell;
                if (familyMember.isMoved()) {
                    // This runs on every layout pass, so the stored bounds win each time the
                    // parent re-lays out.
                    cell.layout(familyMember.left, familyMember.top, familyMember.right, familyMember.bottom);
                }
                // The loop stops at the first visible member whether or not it moved, so any later
                // FamilyMemberView is left where the rules placed it.
                break;
            }
        }
    }
}
