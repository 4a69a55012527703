/*
 * Ties a main-dispatcher coroutine scope to the attached view: each onAttachView makes a new Job
 * and scope, and onDetachView cancels that job and clears ui.
 */
package com.bravorio.markotravel.domain.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseUIUseCase<T : UI> : UIUseCase<T> {

    protected lateinit var uiScope: CoroutineScope
    var ui: T? = null
        protected set

    /**
     * This is lateinit, so calling onDetachView before any onAttachView throws.
     */
    private lateinit var uiJob: Job

    override fun onRestartView() {}

    override fun onAttachView(ui: T) {
        uiJob = Job()
        uiScope = CoroutineScope(Dispatchers.Main + uiJob)
        this.ui = ui
    }

    override fun onDetachView() {
        uiJob.cancel()
        ui = null
    }

}
