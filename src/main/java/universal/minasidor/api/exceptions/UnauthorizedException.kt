/*
 * A MinaSidorHttpException subtype that carries only a message.
 */
package universal.minasidor.api.exceptions

class UnauthorizedException(message: String?) : MinaSidorHttpException(message)
