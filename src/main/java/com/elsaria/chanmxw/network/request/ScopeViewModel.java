package com.elsaria.chanmxw.network.request;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.cmxwlN8Y;
import kotlinx.coroutines.cmxwnfMP;

/**
 * ViewModel 协程作用域
 */
public class ScopeViewModel extends ViewModel {
    private cmxwlN8Y scope;

    private cmxwnfMP job;

    public final void setScope(cmxwlN8Y scope) {
        this.scope = scope;
    }

    public final void setJob(cmxwnfMP job) {
        this.job = job;
    }

    public final cmxwlN8Y getScope() {
        return scope;
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        // 安全地取消 Job
        if (job != null) {
            cmxwnfMP.cmxweD5m.cmxwuaEYD(job, null, 1, null);
        }
    }
}
