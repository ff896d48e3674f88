/*
 * Callback that receives a single result of type T when a request completes.
 */
package com.talnodex.games.util;

public interface RequestCompletionListener<T> {
	void requestComplete(T object);
}
