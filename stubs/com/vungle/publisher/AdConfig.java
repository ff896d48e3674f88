package com.vungle.publisher;

/** Stand-in for the Vungle ad service's play settings; the stand-in plays every video alike. */
public class AdConfig {

	public void setSoundEnabled(boolean soundEnabled) {
	}

	public void setOrientation(Orientation orientation) {
	}

	public void setIncentivized(boolean incentivized) {
	}

	public void setBackButtonImmediatelyEnabled(boolean enabled) {
	}
}
