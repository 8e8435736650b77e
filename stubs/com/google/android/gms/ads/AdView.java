// Stand-in for the ads service's banner AdView: not the real SDK, only what MainActivity calls.
// It fetches nothing: a loaded banner shows the placeholder word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
