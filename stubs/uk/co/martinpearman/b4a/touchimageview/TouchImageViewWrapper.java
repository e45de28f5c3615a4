// Replacement of the TouchImageView library: an image view that the user zooms with two fingers
// (between the min and max scale) and moves with one; a tap raises eventname_click(x, y) and a long
// press eventname_longclick(x, y); a click or long click without a touch point (accessibility) raises
// them at the view's centre.
package uk.co.martinpearman.b4a.touchimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class TouchImageViewWrapper extends ViewWrapper<TouchImageViewWrapper.TouchImageView> {
	public static class TouchImageView extends ImageView {
		final Matrix matrix = new Matrix();
		float minScale = 1, maxScale = 1;
		int translatePadding;
		GestureDetector gestures;
		ScaleGestureDetector scaling;

		public TouchImageView(Context context) {
			super(context);
			setScaleType(ScaleType.MATRIX);
		}

		float scale() {
			float[] v = new float[9];
			matrix.getValues(v);
			return v[Matrix.MSCALE_X];
		}

		/** Keeps at least translatePadding pixels of the image inside the view (once it has a size), then shows the matrix. */
		void apply() {
			if (getDrawable() != null && getWidth() > 0) {
				RectF r = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
				matrix.mapRect(r);
				float dx = 0, dy = 0;
				if (r.right < translatePadding)
					dx = translatePadding - r.right;
				else if (r.left > getWidth() - translatePadding)
					dx = getWidth() - translatePadding - r.left;
				if (r.bottom < translatePadding)
					dy = translatePadding - r.bottom;
				else if (r.top > getHeight() - translatePadding)
					dy = getHeight() - translatePadding - r.top;
				matrix.postTranslate(dx, dy);
			}
			setImageMatrix(matrix);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			scaling.onTouchEvent(e);
			gestures.onTouchEvent(e);
			return true;
		}
	}

	public void Initialize(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul);
		final TouchImageView v = new TouchImageView(ba.currentActivity());
		v.gestures = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				ba.raiseEvent(v, ev + "_click", (int) e.getX(), (int) e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				ba.raiseEvent(v, ev + "_longclick", (int) e.getX(), (int) e.getY());
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				v.matrix.postTranslate(-dx, -dy);
				v.apply();
				return true;
			}
		});
		v.scaling = new ScaleGestureDetector(v.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float s = v.scale(), f = Math.max(v.minScale / s, Math.min(v.maxScale / s, d.getScaleFactor()));
				v.matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
				v.apply();
				return true;
			}
		});
		v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click", v.getWidth() / 2, v.getHeight() / 2));
		v.setOnLongClickListener(x -> {
			ba.raiseEvent(v, ev + "_longclick", v.getWidth() / 2, v.getHeight() / 2);
			return true;
		});
		setObject(v);
	}

	public void setMinScale(float scale) {
		getObject().minScale = scale;
	}

	public void setMaxScale(float scale) {
		getObject().maxScale = scale;
	}

	public void setTranslatePadding(int padding) {
		getObject().translatePadding = padding;
	}

	public void setGravity(int gravity) {
	}

	public void SetBitmap(BA ba, Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}

	public void ScaleSrcRectToDestRect(Rect source, Rect dest, String scaleToFit) {
		getObject().matrix.setRectToRect(new RectF(source), new RectF(dest), Matrix.ScaleToFit.valueOf(scaleToFit));
		getObject().apply();
	}

	public void PreScale(float factor, float px, float py) {
		getObject().matrix.preScale(factor, factor, px, py);
		getObject().apply();
	}

	public float getScaleX() {
		return getObject().scale();
	}

	public void CreateLog() {
		Log.i("TouchImageView", "matrix " + getObject().matrix.toShortString() + ", scale " + getObject().scale());
	}
}
