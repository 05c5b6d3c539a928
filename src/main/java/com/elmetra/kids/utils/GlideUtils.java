/*
 * Loads an image URL into a view through Glide tied to the given context, showing placeholder
 * while loading and error if loading fails.
 */
package com.elmetra.kids.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading into views.
 */
public class GlideUtils {

    public static void image(String url, ImageView imageView, Context context, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
