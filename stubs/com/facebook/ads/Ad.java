// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served: an ad.
package com.facebook.ads;

public interface Ad {
}
