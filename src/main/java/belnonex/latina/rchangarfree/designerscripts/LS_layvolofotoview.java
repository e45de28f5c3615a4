/*
 * Sets the layout for one screen by scaling every view at a 0.3 rate, then stretching ivvoloview
 * across the full width as a square.
 */
package belnonex.latina.rchangarfree.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layvolofotoview
{
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.300);
        LayoutBuilder.scaleAll(views);
        views.get("ivvoloview").vw.setLeft((int)((0)*width));
        views.get("ivvoloview").vw.setWidth((int)((1)*width));
        // Height reuses the width just set, so a 480-pixel-wide layout gives a 480 by 480 view.
        views.get("ivvoloview").vw.setHeight((int)((views.get("ivvoloview").vw.getWidth())));

    }
}
