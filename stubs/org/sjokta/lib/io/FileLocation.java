// Working replacement of the maker's library (org.sjokta.lib.io): where a resource's files lie.
package org.sjokta.lib.io;

public enum FileLocation {
	ASSERT
}
