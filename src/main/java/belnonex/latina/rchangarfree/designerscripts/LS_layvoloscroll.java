/*
 * Scales every view in the map at a 0.3 rate and places nothing explicitly; width, height and
 * scale go unused.
 */
package belnonex.latina.rchangarfree.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layvoloscroll
{
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.300);
        LayoutBuilder.scaleAll(views);

    }
}
