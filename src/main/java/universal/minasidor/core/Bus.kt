package universal.minasidor.core

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus; observers filter the events with ofType.
 */
object Bus {
    /**
     * Serialized so posts can come from several threads. Late observers miss earlier events.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun observe(): Observable<Any> = subject

    fun post(event: Any) = subject.onNext(event)
}
