// Working replacement of the maker's library (org.sjokta.lib.packages): the store ids of the maker's
// other apps that the app recommends.
package org.sjokta.lib.packages;

public class AppPackages {
	public static String getXsplashPackage() {
		return "com.melvania.xsplash";
	}

	public static String getPhotomirrorPackage() {
		return "com.melvania.stylephotomirror.activity";
	}
}
