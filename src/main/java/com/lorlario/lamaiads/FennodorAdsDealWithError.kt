/*
 * A no-op error handler: invoking it does nothing and returns Unit.
 */
package com.lorlario.lamaiads

internal val FennodorAdsDealWithError: () -> Unit = { }
