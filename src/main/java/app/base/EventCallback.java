package app.base;

/**
 * An event callback that a module contributes through ModuleCallbackRegistry.
 */
public interface EventCallback {
}
