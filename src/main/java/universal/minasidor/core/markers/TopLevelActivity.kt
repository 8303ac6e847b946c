package universal.minasidor.core.markers

/**
 * Marks the screens that get the navigation menu and bottom buttons.
 */
interface TopLevelActivity
