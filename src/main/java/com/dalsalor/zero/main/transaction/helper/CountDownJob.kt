/*
 * Pairs a running countdown coroutine with the flag that gates its per-tick updates.
 */
package com.dalsalor.zero.main.transaction.helper

import kotlinx.coroutines.Job

data class CountDownJob(val job: Job, var isNotify: Boolean = false)
