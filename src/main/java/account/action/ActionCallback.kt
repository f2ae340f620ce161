/*
 * Callback with no-argument success and error hooks that report how an action ended.
 */
package account.action

interface ActionCallback {
    fun onSuccess()
    fun onError()
}
