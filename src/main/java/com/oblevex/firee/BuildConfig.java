package com.oblevex.firee;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
