// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads): the error every load reports.
package com.facebook.ads;

public class AdError {
	static final AdError NO_FILL = new AdError();
}
