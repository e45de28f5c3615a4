// Replacement of the XUI library's B4XViewWrapper (with XUI and B4XBitmapWrapper): a view of any
// kind, the panels made in code and the bitmaps handed to the project's modimages.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private View view() {
		return (View) getObject();
	}

	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		view().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
	}

	public void LoadLayout(String layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layout, ba, (ViewGroup) getObject());
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : view().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : view().getHeight();
	}

	public void SetBitmap(Bitmap bitmap) {
		((ImageView) getObject()).setImageBitmap(bitmap);
	}

	public static class XUI {
		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			BALayout panel = new BALayout(ba.currentActivity());
			ViewWrapper.wireEvents(ba, panel, eventName);
			return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel);
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** A copy that fits in width x height, keeping the aspect ratio when asked. */
		public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
			return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(),
					anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper.scaled(getObject(), width, height, keepAspectRatio));
		}
	}
}
