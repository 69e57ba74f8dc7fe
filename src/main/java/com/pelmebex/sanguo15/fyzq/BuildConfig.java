package com.pelmebex.sanguo15.fyzq;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
