// Working replacement of the maker's photo picker library (org.sjokta.lib.sysphotoselector): the base
// of a screen that picks several photos; the progress dialog shows while the media scan runs.
package org.sjokta.lib.sysphotoselector;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.sjokta.lib.activity.FragmentActivityTemplate;

import java.util.List;

public abstract class MultiPhotoSelectorActivity extends FragmentActivityTemplate {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProcessDialog();
	}

	public abstract Context getMyContext();

	public abstract List<Uri> getChoosedUris();
}
