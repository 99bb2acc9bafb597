// Working replacement of the maker's media library (org.sjokta.lib.service): told on the UI thread
// when a media scan ends (null when it failed).
package org.sjokta.lib.service;

public interface OnMediaDbScanListener {
	void onMediaDbScanFinish(MediaBucket buckets);
}
