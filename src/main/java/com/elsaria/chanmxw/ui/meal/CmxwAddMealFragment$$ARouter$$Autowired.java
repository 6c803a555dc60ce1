/*
 * Fills a CmxwAddMealFragment's routed fields from its argument bundle when ARouter injects it:
 * the meal entity as a Serializable, the date as a string, and the meal type as an int that keeps
 * the field's current value when the key is absent.
 */
package com.elsaria.chanmxw.ui.meal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsaria.chanmxw.data.CmxwMealEntity;

public class CmxwAddMealFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CmxwAddMealFragment substitute = (CmxwAddMealFragment)target;
    substitute.mealEntity = (CmxwMealEntity)substitute.getArguments().getSerializable("mealEntity");
    substitute.date = substitute.getArguments().getString("date");
    substitute.mealType = substitute.getArguments().getInt("mealType", substitute.mealType);
  }
}
