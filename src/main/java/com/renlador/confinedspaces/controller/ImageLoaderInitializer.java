/*
 * Builds one Universal Image Loader configuration whose default display options cache images in
 * memory and on disk. It installs that configuration in the loader's process-wide singleton, which
 * Utils.setImageResourcesURI then uses.
 */
package com.renlador.confinedspaces.controller;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up Universal Image Loader once for the whole app: images are kept in memory and on disk.
 */
public class ImageLoaderInitializer {

    private Context context;

    public ImageLoaderInitializer(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when the loader is already set up.
     */
    public void initImageLoader() {
        // Lets every activity call this at start without configuring the singleton twice.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(configuration);
    }
}
