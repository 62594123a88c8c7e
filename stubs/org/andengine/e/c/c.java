// Stand-in for the engine's Callback<T>.
package org.andengine.e.c;

public interface c<T> {
	void onCallback(T pCallbackValue);
}
