/*
 * An HTTP error type whose factory picks a narrower exception from the status code, and falls back
 * to this class for any code not listed.
 */
package universal.minasidor.api.exceptions

import universal.minasidor.core.MinaSidorException

open class MinaSidorHttpException : MinaSidorException {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(exception: Throwable?) : super(exception)
    constructor(message: String?, exception: Throwable?) : super(message, exception)

    companion object {
        internal fun create(message: String?, httpCode: Int): MinaSidorException {
            return when (httpCode) {
                // Both 401 and 404 produce the unauthorized type.
                401, 404 -> UnauthorizedException(message)
                400 -> BadRequestException(message)
                else -> MinaSidorHttpException(message)
            }
        }
    }
}
