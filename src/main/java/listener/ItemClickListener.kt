package listener

/**
 * Narrows ClickListener to item clicks, declaring nothing new.
 */
interface ItemClickListener : ClickListener
