package com.zaldatra.enki.engine.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zaldatra.enki.engine.AdventureApplication;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Loads an image from the assets into an ImageView.
     *
     * @param imageName     asset path of the image
     * @param context       activity whose assets and resources are used
     * @param ivDestination view that receives the image
     */
    public static void loadImageIntoImageView(String imageName, Activity context, ImageView ivDestination) {
        // An IOException from opening the asset is only printed, leaving the ImageView unchanged.
        // get input stream, closed once the image is read
        try (InputStream ims = context.getAssets().open(imageName)) {
            // load image as Drawable
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // Falls back to a density of 240 when the application reports VALUE_NONE.
            if (AdventureApplication.getSCREEN_DENSITY(context) != AdventureApplication.VALUE_NONE) {
                opts.inDensity = AdventureApplication.getSCREEN_DENSITY(context);
            } else {
                opts.inDensity = 240;
            }

            // Passing a null TypedValue leaves inDensity in opts as the density the image is
            // scaled from.
            Drawable d = Drawable.createFromResourceStream(context.getResources(), null, ims, imageName, opts);
            // set image to ImageView
            ivDestination.setImageDrawable(d);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
