package com.elvolor.windturbines;

public final class BuildConfig {
  public final static boolean DEBUG = false; 
}
