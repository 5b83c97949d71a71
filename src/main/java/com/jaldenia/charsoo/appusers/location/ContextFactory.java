package com.jaldenia.charsoo.appusers.location;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails on first use.
    assert module != null;
    this.module = module;
  }

  // Supplies the context held by the module.
  @Override
  public Context get() {
    return provideContext();
  }

  /**
   * Reads the module on every call; this class keeps no context of its own.
   */
  public Context provideContext() {
    return dagger.internal.Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
