/*
 * Has exactly two cases, so a when over it needs no else branch.
 */
package unnamed

/** Outcome of a RequestManager call. */
sealed class ApiResult {
    data class Success(val data: String) : ApiResult()
    data class Error(val message: String) : ApiResult()
}
