/*
 * Declares a private suspending CoroutineScope extension, callable only from this file.
 */
package com.ad.adlib

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.fetchAdConfig() {
}
