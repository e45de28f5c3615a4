// Replacement of the B4A runtime's StringUtils: the height a text needs in a label.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
		android.view.ViewGroup.LayoutParams lp = label.getLayoutParams();
		int width = lp != null && lp.width > 0 ? lp.width : label.getWidth();
		width = Math.max(1, width - label.getPaddingLeft() - label.getPaddingRight());
		StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), width).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
		return l.getHeight() + label.getPaddingTop() + label.getPaddingBottom();
	}
}
