package com.chartboost.sdk;

/** Stand-in for the Chartboost ad service's callbacks. */
public abstract class ChartboostDelegate {

	public void didCompleteRewardedVideo(String location, int reward) {
	}
}
