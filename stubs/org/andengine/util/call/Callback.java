// Stand-in for the engine's Callback<T>.
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T pCallbackValue);
}
