/*
 * The app's base exception; each constructor passes its arguments to Exception's matching
 * constructor.
 */
package universal.minasidor.core

open class MinaSidorException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(exception: Throwable?) : super(exception)
    constructor(message: String?, exception: Throwable?) : super(message, exception)
}
