/*
 * Delivers one call's outcome from ApiClient.enqueue: a value or an error.
 */
package english.grammartest.network

interface ApiCallback<T> {
    fun onSuccess(response: T)

    fun onFailure(e: Throwable)
}
