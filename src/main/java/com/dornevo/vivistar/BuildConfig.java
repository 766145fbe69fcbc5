package com.dornevo.vivistar;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
