package com.elsaria.chanmxw.ui.meal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.elsaria.chanmxw.adapter.CmxwAddMealPicAdapter;

/**
 * Zero-argument factory for the lazy pic adapter; each invoke returns a fresh adapter, and the
 * lazy holder calls it once.
 */
final class CmxwAddMealFragment$PicAdapterFactory extends Lambda<CmxwAddMealPicAdapter> implements Function0<CmxwAddMealPicAdapter> {
   public static final CmxwAddMealFragment$PicAdapterFactory INSTANCE = new CmxwAddMealFragment$PicAdapterFactory();

   CmxwAddMealFragment$PicAdapterFactory() {
      // 0 is the arity of the function, matching Function0.
      super(0);
   }

   @Override
   public final CmxwAddMealPicAdapter invoke() {
      return new CmxwAddMealPicAdapter();
   }
}
