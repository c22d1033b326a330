package com.ralranex.game.avalanche;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
