/*
 * Supplies RxAndroid's main-thread scheduler as the ui scheduler.
 */
package com.symedor.mobx.utils.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppSchedulerProvider implements SchedulerProvider {
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
