// Working replacement of the maker's resource library (org.sjokta.lib.resource.manager): the
// interface of a list of resources.
package org.sjokta.lib.resource.manager;

import org.sjokta.lib.resource.WBRes;

public interface WBManager {
	int getCount();

	WBRes getRes(int index);
}
