package com.calbenex.sos;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
