/*
 * Only scaling happens here: each view in the map is scaled at a 0.3 rate, with no per-view
 * position or size rules.
 */
package belnonex.latina.rchangarfree.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_searchtemplate
{
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.300);
        LayoutBuilder.scaleAll(views);
    }
}
