package com.talnodex.games.host;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the C++ game behind AppActivity's native methods: prints each call with its value
 * and keeps the last value of each, so that the start and the tests can read what the game was told.
 */
@Implements(AppActivity.class)
public class GameShadow extends ShadowActivity {
	/** The last value that each native call carried. */
	public static final Map<String, Integer> LAST = new HashMap<String, Integer>();
	/** The calls since the host last reported them. */
	public static final List<String> CALLS = new ArrayList<String>();

	private static synchronized void tell(String call, int value) {
		System.out.println("[game] " + call + "(" + value + ")");
		LAST.put(call, value);
		CALLS.add(call + "(" + value + ")");
	}

	/** The last value of that call, or null when the game was never told. */
	public static synchronized Integer last(String call) {
		return LAST.get(call);
	}

	@Implementation
	protected static void nativeExitCallBack(int exitcode) {
		tell("nativeExitCallBack", exitcode);
	}

	@Implementation
	protected static void nativeAlertCallBack(int alertcode) {
		tell("nativeAlertCallBack", alertcode);
	}

	@Implementation
	protected static void bonusStatusFromJava(int videoadstatus) {
		tell("bonusStatusFromJava", videoadstatus);
	}

	@Implementation
	protected static void purchaseStatusFromJava(int purchasestatus) {
		tell("purchaseStatusFromJava", purchasestatus);
	}
}
