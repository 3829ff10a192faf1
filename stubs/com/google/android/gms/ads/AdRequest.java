// Stand-in for Google's AdRequest: the ad SDK is not served and ad services are not rebuilt.
package com.google.android.gms.ads;

/**
 * This Builder has no setters; the real one sets targeting.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
