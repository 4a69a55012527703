/*
 * Dagger factory written as a single-constant enum; each get call returns a new DataAdapter.
 */
package com.bravorio.markotravel.data;

import dagger.internal.Factory;

public enum DataAdapter_Factory implements Factory<DataAdapter> {
  INSTANCE;

  @Override
  public DataAdapter get() {  
    return new DataAdapter();
  }

  public static Factory<DataAdapter> create() {
    return INSTANCE;
  }
}
