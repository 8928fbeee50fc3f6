// Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads), which needs Google's ad
// servers: an empty FrameLayout that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
