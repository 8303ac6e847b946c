/*
 * Lifecycle signal that BaseActivity emits from onDestroy to end takeUntil streams.
 */
package universal.minasidor.core.rx.models

sealed class LifecycleEvent {
    object OnDestroy : LifecycleEvent()
}
