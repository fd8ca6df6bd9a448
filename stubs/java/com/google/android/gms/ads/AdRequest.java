// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not on Maven Central and ads are not
// rebuilt): it carries nothing and asks no server for anything.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
