/*
 * Fills AxjlWebviewFragment.url from the fragment's arguments bundle when routing calls inject on
 * a fragment instance.
 */
package com.elsaria.chanmxw.ui

import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `AxjlWebviewFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val target = `object` as AxjlWebviewFragment
        // Throws if arguments is null, and a missing key yields null.
        target.url = target.arguments!!.getString("url")
    }
}
