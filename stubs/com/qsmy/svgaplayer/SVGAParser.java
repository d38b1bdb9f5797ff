// Stand-in for the SVGA animation player library (no registry serves it): the shared parser only
// keeps the context it is initialised with.
package com.qsmy.svgaplayer;

import android.content.Context;

public class SVGAParser {

    private static final SVGAParser SHARED = new SVGAParser();

    private Context context;

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
