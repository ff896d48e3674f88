package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the StartApp banner (a plain coloured strip): it loads at once and reports it. */
public class Banner extends View {

	public Banner(Context context, final BannerListener listener) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
		post(new Runnable() {
			public void run() {
				listener.onReceiveAd(Banner.this);
			}
		});
	}
}
