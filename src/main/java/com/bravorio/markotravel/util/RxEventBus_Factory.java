package com.bravorio.markotravel.util;

import dagger.internal.Factory;

/**
 * Enum singleton factory: every get() call builds a new RxEventBus.
 */
public enum RxEventBus_Factory implements Factory<RxEventBus> {
  INSTANCE;

  @Override
  public RxEventBus get() {
    return new RxEventBus();
  }

  public static Factory<RxEventBus> create() {
    return INSTANCE;
  }
}
