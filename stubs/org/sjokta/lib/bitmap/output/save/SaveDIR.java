// Working replacement of the maker's library (org.sjokta.lib.bitmap.output.save): the folders a
// picture is saved to. The app's saver (savekit.ProgressSaveToSD) resolves them.
package org.sjokta.lib.bitmap.output.save;

public enum SaveDIR {
	PICTURESAPPDIR
}
