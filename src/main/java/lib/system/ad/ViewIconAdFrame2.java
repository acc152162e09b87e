/*
 * Lays out a horizontal row of a left spacer and three started icon ad buttons separated by
 * spacers, anchored bottom-left and stacked over a bottom spacer in a vertical column.
 * changePadding resizes the left and bottom spacers to move the row, and destroy() removes the
 * tree and destroys each button found in _child. Its left margin and its gaps both start at 10
 * scaled units.
 */
package lib.system.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Vector;

import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;

public class ViewIconAdFrame2 extends FrameLayout {
    private Vector<View> _child = null;
    private LinearLayout _frame = null;
    private ViewPadding _left = null;
    private ViewPadding _under = null;

    public ViewIconAdFrame2() {
        super(UtilWithConext.staticContext());
        _child = new Vector<View>();

        final Context context = UtilWithConext.staticContext();
        final float rg = UtilPos.rg();
        LinearLayout master_root = new LinearLayout(context);
        master_root.setOrientation(LinearLayout.VERTICAL);
        master_root.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // The gap is 10 scaled units, so rg 2.0 gives 20 px.
        final int p10 = (int) (10 * rg);

        _frame = new LinearLayout(context);
        _frame.setOrientation(LinearLayout.HORIZONTAL);
        _frame.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // With rg at 2.0 the left spacer starts at 20 px, the same width as each gap.
        _left = new ViewPadding((int) (10 * rg));

        final ViewIconAdButton v1 = new ViewIconAdButton(1, rg);
        final View v2 = new ViewPadding(p10);
        final ViewIconAdButton v3 = new ViewIconAdButton(2, rg);
        final View v4 = new ViewPadding(p10);
        final ViewIconAdButton v5 = new ViewIconAdButton(3, rg);

        v1.start();
        v3.start();
        v5.start();

        // The order added to _child is the left-to-right order on screen, since the loop below
        // adds them to _frame as listed.
        _child.add(_left);
        _child.add(v1);
        _child.add(v2);
        _child.add(v3);
        _child.add(v4);
        _child.add(v5);

        // Multiplying by 0 makes the bottom spacer start at 0 for any rg.
        final int under = (int) (0 * rg);
        _under = new ViewPadding(under);
        for (View v : _child) _frame.addView(v);
        master_root.addView(_frame);
        master_root.addView(_under);
        addView(master_root);
    }

    /**
     * Call only before destroy(), since destroy() sets _under to null.
     */
    public void changePadding(final int left_padding, final int under_padding) {
        _left.change(left_padding, 15);
        _under.change(15, under_padding);
        invalidate();
    }

    public void destroy() {
        this.removeAllViews();
        _under = null;
        if (null != _frame) {
            _frame.removeAllViews();
            _frame = null;
        }

        if (null == _child) {
            return;
        }

        final int count = _child.size();
        for (int i = 0; i < count; i++) {
            final View v = _child.get(i);

            if (v instanceof ViewIconAdButton) {
                ((ViewIconAdButton) v).destroy();
            }
        }
        _child.clear();
        _child = null;
    }
}
