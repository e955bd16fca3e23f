// Stand-in for com.devs.vectorchildfinder.VectorChildFinder (VectorChildFinder library), which no
// registry serves: loads a vector drawable into an ImageView and finds its paths by name, so
// that their colours can be changed.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

public class VectorChildFinder {
    private final VectorDrawableCompat vectorDrawable;

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        vectorDrawable = VectorDrawableCompat.create(context.getResources(), vectorRes, context.getTheme());
        imageView.setImageDrawable(vectorDrawable);
    }

    /** The path with this android:name, or null if the drawable has none. */
    public VectorDrawableCompat.VFullPath findPathByName(String pathName) {
        return vectorDrawable.findPath(pathName);
    }
}
