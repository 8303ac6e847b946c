/*
 * A MinaSidorHttpException subtype that carries only a message.
 */
package universal.minasidor.api.exceptions

class BadRequestException(message: String?) : MinaSidorHttpException(message)
