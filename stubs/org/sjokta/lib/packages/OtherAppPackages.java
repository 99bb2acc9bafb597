// Working replacement of the maker's library (org.sjokta.lib.packages): package names of apps a
// picture is shared to.
package org.sjokta.lib.packages;

public class OtherAppPackages {
	public static final String qqPackage = "com.tencent.mobileqq";
	public static final String qzonePackage = "com.qzone";
	public static final String twitterPackage = "com.twitter.android";
}
