/*
 * Sets up the shared ImageLoader singleton so it caches images in memory and on disk by default,
 * and exposes it through imageLoader.
 */
package com.solmelio.following.games;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderHolder
{
	public ImageLoader imageLoader;
	
	public ImageLoaderHolder( Context c )
	{
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
		    .cacheOnDisk(true)
			.build();
	
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c)
			.defaultDisplayImageOptions(defaultOptions)
			.build();
	
		// getInstance returns one loader for the whole process, so every holder shares it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
}
