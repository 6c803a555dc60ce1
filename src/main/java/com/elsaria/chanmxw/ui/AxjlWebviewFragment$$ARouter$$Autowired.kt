package com.elsaria.chanmxw.ui

import thirdparty.router.app.core.launcher.RouteNavigator

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `AxjlWebviewFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = RouteNavigator.getInstance().navigation(SerializationService::class.java)

        val target = `object` as AxjlWebviewFragment
        target.url = target.arguments!!.getString("url")
    }
}
