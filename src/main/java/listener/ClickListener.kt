package listener

/**
 * Extends Listener for click events without adding members.
 */
interface ClickListener : Listener
