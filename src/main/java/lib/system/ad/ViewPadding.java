package lib.system.ad;

import android.view.View;
import android.widget.LinearLayout;

import lib.system.entry.UtilWithConext;

/**
 * Blank spacer in the ad layouts: a square of the given size until change() sets width and height.
 */
public class ViewPadding extends View {
	public ViewPadding(int size) {
		super(UtilWithConext.staticContext());
		change(size, size);
	}

	public void change(int w, int h) {
		setLayoutParams(new LinearLayout.LayoutParams(w, h));
	}
}
