// Stand-in for NewbieGuide (not on Maven Central): only the members this app calls.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One step of a guide: its layout and the views it highlights. */
public class GuidePage {
    public final List<HighLight> highLights = new ArrayList<>();
    public int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        highLights.add(new HighLight(view, shape));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}
