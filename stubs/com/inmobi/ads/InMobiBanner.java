// Stand-in for InMobi's banner view, which is not rebuilt here: an empty view with no ad network.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class InMobiBanner extends RelativeLayout {
	public InMobiBanner(Context context, long placementId) {
		super(context);
	}

	/**
	 * Empty here, whereas InMobi's load() requests an ad.
	 */
	public void load() {
	}
}
