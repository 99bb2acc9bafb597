// Plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the banner size.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
