package com.skt.tservice.utility;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
