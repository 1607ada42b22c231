// Stand-in for AndEngine (game engine and renderer, not rebuilt here): how the renderer fits its surface to a ratio;
// with no renderer there is nothing to fit.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }
}
