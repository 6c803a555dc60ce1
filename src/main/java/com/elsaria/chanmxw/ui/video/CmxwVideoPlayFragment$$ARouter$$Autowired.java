/*
 * Fills CmxwVideoPlayFragment's videoUrl from the "videoUrl" string in the fragment's arguments
 * Bundle when ARouter calls inject, after first looking up ARouter's SerializationService.
 */
package com.elsaria.chanmxw.ui.video;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CmxwVideoPlayFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CmxwVideoPlayFragment substitute = (CmxwVideoPlayFragment)target;
        substitute.videoUrl = substitute.getArguments().getString("videoUrl");
    }
}
