package com.oblevex.firee.util;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;

/**
 * Engine whose updates are held to at most the given frames per second: a frame that comes sooner
 * waits out the rest of its time, and the update is then given the whole frame's time.
 */
public class LimitedChangableFPSEngine extends Engine
{

    private static final long NANOSECONDS_PER_SECOND = 1000000000L;
    private static final long NANOSECONDS_PER_MILLISECOND = 1000000L;

    private final long mFrameLengthNanoseconds;

    public LimitedChangableFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond)
    {
        super(pEngineOptions);
        mFrameLengthNanoseconds = NANOSECONDS_PER_SECOND / pFramesPerSecond;
    }

    @Override
    public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException
    {
        final long waitNanoseconds = mFrameLengthNanoseconds - pNanosecondsElapsed;
        if (waitNanoseconds > 0)
        {
            Thread.sleep(waitNanoseconds / NANOSECONDS_PER_MILLISECOND, (int) (waitNanoseconds % NANOSECONDS_PER_MILLISECOND));
            super.onUpdate(mFrameLengthNanoseconds);
        }
        else
        {
            super.onUpdate(pNanosecondsElapsed);
        }
    }

}
