package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The application: keeps the application context and the device's memory flags, which decide the
 * decode sizes (SysConfig.getImageQuality, the start page).
 */
public class filterApplication extends android.app.Application {
	public static boolean isLowMemoryDevice = false;
	public static boolean isLargeMemoryDevice = false;

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// The heap limit of this app in MB: 32 or less is a low-memory device, 128 or more a large one.
		int memoryClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		isLowMemoryDevice = memoryClass <= 32;
		isLargeMemoryDevice = memoryClass >= 128;
	}

	public static Context getContext() {
		return context;
	}
}
