/*
 * Opens another app's store listing through a view intent, first with the market: scheme and, when
 * no activity handles that, with the https store page of the same package. Both intents get
 * FLAG_ACTIVITY_NEW_TASK, which the platform requires when the starting context is the application
 * context rather than an activity.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;

/**
 * Opens the store page of another app: the store app, or the store's web page when there is none.
 */
public class ConnectAppUtil {
	public static void downloadOtherApp(String packageName) {
		Context context = filterApplication.getContext();
		try {
			context.startActivity(storeIntent("market://details?id=" + packageName));
		} catch (ActivityNotFoundException e) {
			// If no activity can show the web page either, this second ActivityNotFoundException
			// is not caught and reaches the caller.
			context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=" + packageName));
		}
	}

	private static Intent storeIntent(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
