/*
 * Callback that receives one result of type T plus any number of strings.
 */
package com.talnodex.games.util;

public interface ActionCompletionListener<T> {
	void requestComplete(T object, String... objects);
}
