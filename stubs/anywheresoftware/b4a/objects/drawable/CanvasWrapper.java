// Replacement of the B4A runtime's CanvasWrapper.BitmapWrapper and RectWrapper: bitmaps loaded,
// resized, rotated and written, and rectangles.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

import java.io.OutputStream;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws java.io.IOException {
			setObject(Common.LoadBitmap(dir, fileName).getObject());
		}

		/** bmp scaled to width x height, or to the largest size that fits in it keeping the aspect ratio. */
		public static Bitmap scaled(Bitmap bmp, float width, float height, boolean keepAspectRatio) {
			if (keepAspectRatio) {
				float r = Math.min(width / bmp.getWidth(), height / bmp.getHeight());
				width = bmp.getWidth() * r;
				height = bmp.getHeight() * r;
			}
			return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
		}

		public BitmapWrapper Resize(float width, float height, boolean keepAspectRatio) {
			return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), scaled(getObject(), width, height, keepAspectRatio));
		}

		public BitmapWrapper Rotate(float degrees) {
			Matrix m = new Matrix();
			m.postRotate(degrees);
			Bitmap b = getObject();
			return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
