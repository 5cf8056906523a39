package com.zennevia;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
