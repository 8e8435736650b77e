// Stand-in for the ads service's AdListener: not the real SDK, only what MainActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a shown interstitial is closed. */
    public void onAdClosed() {
    }
}
