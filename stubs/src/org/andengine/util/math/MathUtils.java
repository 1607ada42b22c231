// Stand-in for AndEngine (game engine and renderer, not rebuilt here): number helpers.
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {

    private static final Random RANDOM = new Random();

    public static float random(final float pMin, final float pMax) {
        return pMin + RANDOM.nextFloat() * (pMax - pMin);
    }

    /** The smallest power of two that is at least pNumber. */
    public static int nextPowerOfTwo(final int pNumber) {
        int powerOfTwo = 1;
        while (powerOfTwo < pNumber) {
            powerOfTwo <<= 1;
        }
        return powerOfTwo;
    }
}
