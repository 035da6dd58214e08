package listener

/** The root of the app's listener interfaces: it declares no members. */
interface Listener
