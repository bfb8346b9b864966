package com.fenrevik.app.india.utils;

import androidx.lifecycle.g_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.n;
import androidx.lifecycle.r;

public class AppOpenManager_LifecycleAdapter implements g_2 {
  final AppOpenManager appOpenManager;

  AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
    this.appOpenManager = appOpenManager;
  }

  /**
   * Ignores catch-all events; on ON_START calls onStart() unless a given logger's a("onStart", 1)
   * returns false.
   */
  @Override
  public void a(n owner, j_2.b event, boolean onAny,
      r logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == j_2.b.ON_START) {
      if (!hasLogger || logger.a("onStart", 1)) {
        appOpenManager.onStart();
      }
    }
  }
}
