package com.solmelio.following.games;

import android.content.Context;

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.c.a.b.j;
import com.c.a.b.l;

public class ImageLoaderHolder
{
	public g_2 imageLoader;
	
	public ImageLoaderHolder( Context c )
	{
		d_2 defaultOptions = new f_2()
			.a(true)
		    .b(true)
			.a();
	
		j config = new l(c)
			.a(defaultOptions)
			.a();
	
		imageLoader = g_2.a();
		imageLoader.a(config);
	}
}
