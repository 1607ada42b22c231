// Stand-in for AndEngine (game engine and renderer, not rebuilt here): called back with a value.
package org.andengine.util.call;

public interface Callback<T> {

    void onCallback(T pCallbackValue);
}
