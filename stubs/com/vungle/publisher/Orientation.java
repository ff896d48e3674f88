package com.vungle.publisher;

/** Stand-in for the Vungle ad service's orientation setting. */
public enum Orientation {
	matchVideo
}
