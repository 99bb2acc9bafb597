// Working replacement of the maker's library (org.sjokta.lib.activity): the base activity, with one
// modal progress dialog that shows once however often it is asked for.
package org.sjokta.lib.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

public class FragmentActivityTemplate extends FragmentActivity {
	private ProgressDialog processDialog;

	public void showProcessDialog() {
		if (isFinishing() || (processDialog != null && processDialog.isShowing())) {
			return;
		}
		processDialog = new ProgressDialog(this);
		processDialog.setIndeterminate(true);
		processDialog.setCancelable(false);
		processDialog.setCanceledOnTouchOutside(false);
		processDialog.show();
	}

	public void dismissProcessDialog() {
		if (processDialog == null) {
			return;
		}
		try {
			processDialog.dismiss();
		} catch (Exception e) {
		}
		processDialog = null;
	}
}
