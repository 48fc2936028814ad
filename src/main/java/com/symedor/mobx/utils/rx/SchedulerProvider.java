/*
 * Lets code get its scheduler through an interface instead of naming AndroidSchedulers itself.
 */
package com.symedor.mobx.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    /** The scheduler that results are observed on: the main thread. */
    Scheduler ui();
}
