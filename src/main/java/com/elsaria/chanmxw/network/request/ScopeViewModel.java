/*
 * A ViewModel that stores a coroutine scope and a job supplied from outside, and cancels that job
 * when the ViewModel is cleared.
 */
package com.elsaria.chanmxw.network.request;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * ViewModel 协程作用域
 */
public class ScopeViewModel extends ViewModel {
    private CoroutineScope scope;

    private Job job;

    public final void setScope(CoroutineScope scope) {
        this.scope = scope;
    }

    public final void setJob(Job job) {
        this.job = job;
    }

    public final CoroutineScope getScope() {
        return scope;
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        // 安全地取消 Job
        if (job != null) {
            job.cancel(null);
        }
    }
}
