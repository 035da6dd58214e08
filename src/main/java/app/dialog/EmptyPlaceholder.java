/*
 * Has no members, so its instances carry no state or behaviour.
 */
package app.dialog;

public class EmptyPlaceholder {
}
