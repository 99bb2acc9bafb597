// Working replacement of the maker's media library (org.sjokta.lib.service): the albums found by a
// media scan, each a list of its pictures.
package org.sjokta.lib.service;

import java.util.ArrayList;
import java.util.List;

public class MediaBucket {
	private List<List<MediaItem>> bucketList = new ArrayList<List<MediaItem>>();

	public List<List<MediaItem>> getBucketList() {
		return bucketList;
	}
}
