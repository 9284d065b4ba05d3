/*
 * Dagger factory for AttributeMapBuilderImpl: get and newInstance each construct a new builder,
 * while create returns one shared factory that the nested holder class creates lazily on first
 * access.
 */
package com.zenvitec.buzzad.benefit.pop.bi;

import dagger.internal.Factory;

public final class AttributeMapBuilderImpl_Factory implements Factory<AttributeMapBuilderImpl> {
  @Override
  public AttributeMapBuilderImpl get() {
    return newInstance();
  }

  public static AttributeMapBuilderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttributeMapBuilderImpl newInstance() {
    return new AttributeMapBuilderImpl();
  }

  private static final class InstanceHolder {
    private static final AttributeMapBuilderImpl_Factory INSTANCE = new AttributeMapBuilderImpl_Factory();
  }
}
