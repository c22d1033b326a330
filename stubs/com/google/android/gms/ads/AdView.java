// Stand-in for the ad banner (an ad service): a plain view shown or hidden where the banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}
}
