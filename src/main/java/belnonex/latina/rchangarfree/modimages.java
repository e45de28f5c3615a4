/*
 * A code module of static helpers with no state between calls; its working helper scales a bitmap
 * to the image view's current width and height, then sets it on the view.
 */
package belnonex.latina.rchangarfree;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class modimages
{
	private static modimages mostCurrent = new modimages();
	public Common __c = null;

public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Fits the bitmap into the image view, keeping its aspect ratio.
 */
public static String  _setbitmaptoview(BA _ba,B4XViewWrapper.B4XBitmapWrapper _bmp,B4XViewWrapper _imageview) throws Exception{
_imageview.SetBitmap(_bmp.Resize(_imageview.getWidth(),_imageview.getHeight(),Common.True).getObject());
return "";
}
}
