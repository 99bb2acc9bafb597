// Working replacement of the maker's library (org.sjokta.lib.rate): asks once for a rating.
// The rule: each active() call counts one use in the SharedPreferences "rate_agent". The call that
// brings the count to the limit given by setLimit (none set: never) shows a dialog (Rate opens the
// app's store page, Later closes it) and returns true, so the caller does not open its tool. Every
// other call returns false; once the dialog has been shown it is never shown again.
package org.sjokta.lib.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.sjokta.lib.feedback.Feedback;

public class RateAgent {
	private static int limit = Integer.MAX_VALUE;

	public static void setLimit(int n) {
		limit = n;
	}

	public static boolean active(final Activity activity, Feedback feedback) {
		SharedPreferences prefs = activity.getSharedPreferences("rate_agent", Activity.MODE_PRIVATE);
		if (prefs.getBoolean("shown", false)) {
			return false;
		}
		int count = prefs.getInt("count", 0) + 1;
		if (count < limit) {
			prefs.edit().putInt("count", count).commit();
			return false;
		}
		prefs.edit().putInt("count", count).putBoolean("shown", true).commit();
		new AlertDialog.Builder(activity).setTitle("Rate this app")
				.setMessage("Do you enjoy this app? Please rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String id = activity.getPackageName();
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
						} catch (ActivityNotFoundException e) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
						}
					}
				}).setNegativeButton("Later", null).show();
		return true;
	}
}
