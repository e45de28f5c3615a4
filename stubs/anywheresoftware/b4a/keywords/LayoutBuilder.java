// Replacement of the B4A runtime's LayoutBuilder. B4A's designer files are not available: a layout
// is read from the app's asset <layout name in lower case>.json, a list of views with name, type,
// parent, position and size (dip, or "N%x" / "N%y" of the parent) and, where given, text, textSize
// (sp), textColor, color (background) and gravity "center". Each view is bound to the module's field
// "_" + lower case name, keeps its name as its tag and raises the events of its name; then designerscripts.LS_<layout>.LS_general
// runs when that class exists.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int layoutWidth, layoutHeight;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales positions, sizes and text sizes by the layout's size against a 320 x 480 dip screen. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double delta = (layoutWidth + layoutHeight) / BALayout.getDeviceScale() / (320.0 + 480.0) - 1;
		float s = (float) (1 + scaleRate * delta);
		for (ViewWrapperAndAnchor v : views.values()) {
			View view = v.vw.getObject();
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp instanceof BALayout.LayoutParams) {
				((BALayout.LayoutParams) lp).left *= s;
				((BALayout.LayoutParams) lp).top *= s;
			}
			if (lp.width > 0)
				lp.width *= s;
			if (lp.height > 0)
				lp.height *= s;
			if (view instanceof TextView)
				((TextView) view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * s);
		}
	}

	private static int size(View v, boolean width) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int s = lp == null ? -1 : width ? lp.width : lp.height;
		return s >= 0 ? s : width ? v.getWidth() : v.getHeight();
	}

	private static int dim(Object value, int parentWidth, int parentHeight) {
		String s = String.valueOf(value);
		if (s.endsWith("%x"))
			return (int) (Float.parseFloat(s.substring(0, s.length() - 2)) / 100 * parentWidth);
		if (s.endsWith("%y"))
			return (int) (Float.parseFloat(s.substring(0, s.length() - 2)) / 100 * parentHeight);
		return Common.DipToCurrent(Integer.parseInt(s));
	}

	private static View create(String type, Context c) {
		switch (type) {
		case "Label":
			return new TextView(c);
		case "Button":
			return new Button(c);
		case "EditText":
			return new EditText(c);
		case "CheckBox":
			return new CheckBox(c);
		case "ImageView":
			ImageView iv = new ImageView(c);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return iv;
		case "Spinner":
			Spinner sp = new Spinner(c, Spinner.MODE_DROPDOWN);
			ArrayAdapter<String> a = new ArrayAdapter<String>(c, android.R.layout.simple_spinner_item, new ArrayList<String>());
			a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(a);
			return sp;
		default:
			return new BALayout(c);
		}
	}

	/** A plain colour that turns darker while the view is pressed. */
	private static android.graphics.drawable.Drawable background(int color) {
		StateListDrawable d = new StateListDrawable();
		int pressed = Color.argb(Color.alpha(color), Color.red(color) * 7 / 10, Color.green(color) * 7 / 10, Color.blue(color) * 7 / 10);
		d.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressed));
		d.addState(new int[0], new ColorDrawable(color));
		return d;
	}

	public static void loadLayout(String layout, BA ba, ViewGroup root) throws Exception {
		Context context = ba.currentActivity();
		Object module = context;
		JSONArray list = new JSONObject(File.GetText(File.getDirAssets(), layout.toLowerCase(BA.cul) + ".json")).getJSONArray("views");
		HashMap<String, ViewGroup> panels = new HashMap<String, ViewGroup>();
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject v = list.getJSONObject(i);
			String name = v.getString("name").toLowerCase(BA.cul);
			String type = v.getString("type");
			ViewGroup parent = v.optString("parent").length() == 0 ? root : panels.get(v.getString("parent").toLowerCase(BA.cul));
			int pw = size(parent, true), ph = size(parent, false);
			int w = dim(v.get("width"), pw, ph), h = dim(v.get("height"), pw, ph);
			boolean custom = type.contains(".");
			View view = type.equals("ScrollView") ? anywheresoftware.b4a.objects.ScrollViewWrapper.create(context, h) : create(type, context);
			// In this stub the tag is the view's name, unlike B4A, where a designer view's tag is
			// whatever its Tag property was set to.
			view.setTag(v.getString("name"));
			parent.addView(view, new BALayout.LayoutParams(dim(v.get("left"), pw, ph), dim(v.get("top"), pw, ph), w, h));
			if (view instanceof ScrollView) {
				view = ((ScrollView) view).getChildAt(0);
				view.getLayoutParams().width = w;
				panels.put(name, (ViewGroup) view);
				view = (View) view.getParent();
			} else if (view instanceof BALayout)
				panels.put(name, (ViewGroup) view);
			if (v.has("color"))
				view.setBackground(background(Color.parseColor(v.getString("color"))));
			if (view instanceof TextView) {
				TextView t = (TextView) view;
				t.setText(v.optString("text"));
				if (v.has("textSize"))
					t.setTextSize((float) v.getDouble("textSize"));
				if (v.has("textColor"))
					t.setTextColor(Color.parseColor(v.getString("textColor")));
				if (v.optString("gravity").equals("center"))
					t.setGravity(android.view.Gravity.CENTER);
			}
			Field field = null;
			try {
				field = module.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
				// a view without a field only raises events
			}
			if (custom) {
				Object o = Class.forName(type).getDeclaredConstructor().newInstance();
				o.getClass().getMethod("_initialize", BA.class, String.class).invoke(o, ba, v.getString("name"));
				// This stub passes only the base panel, unlike B4A, where a custom view's
				// DesignerCreateView also receives a label and a map of the designer properties.
				o.getClass().getMethod("_designercreateview", PanelWrapper.class).invoke(o, AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), view));
				if (field != null)
					field.set(module, o);
			} else {
				ViewWrapper.wireEvents(ba, view, v.getString("name"));
				if (field != null)
					field.set(module, AbsObjectWrapper.ConvertToWrapper(field.getType().getDeclaredConstructor().newInstance(), view));
			}
			views.put(name, new ViewWrapperAndAnchor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), view)));
		}
		Class<?> script;
		try {
			script = Class.forName(BA.packageName + ".designerscripts.LS_" + layout.toLowerCase(BA.cul));
		} catch (ClassNotFoundException e) {
			return;
		}
		layoutWidth = size(root, true);
		layoutHeight = size(root, false);
		script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, layoutWidth, layoutHeight, BALayout.getDeviceScale());
	}
}
