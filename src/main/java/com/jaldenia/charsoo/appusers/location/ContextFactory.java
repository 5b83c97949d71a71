package com.jaldenia.charsoo.appusers.location;

import android.content.Context;

public final class ContextFactory implements a.a.b_2<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails on first use.
    assert module != null;
    this.module = module;
  }

  // Supplies the context held by the module.
  @Override
  public Context b() {
    return provideContext();
  }

  /**
   * Reads the module on every call; this class keeps no context of its own.
   */
  public Context provideContext() {
    return a.a.c_2.a(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
