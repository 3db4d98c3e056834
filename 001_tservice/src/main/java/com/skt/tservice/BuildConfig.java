package com.skt.tservice;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
