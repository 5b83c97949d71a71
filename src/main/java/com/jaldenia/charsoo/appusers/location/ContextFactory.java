/*
 * Supplies the Context held by AppModule to the Dagger graph, and fails fast with a
 * NullPointerException if the module holds null.
 */
package com.jaldenia.charsoo.appusers.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    // Assertions run only when they are enabled, so a null module may get past this check and fail
    // later when get is called.
    assert module != null;
    this.module = module;
  }

  // Supplies the context held by the module.
  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
