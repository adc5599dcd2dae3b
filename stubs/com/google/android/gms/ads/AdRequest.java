/*
 * Stand-in for the ads SDK's ad request, which no registry here serves. It carries nothing, as
 * there is no ad server to send it to.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
