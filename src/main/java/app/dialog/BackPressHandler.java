/*
 * Fragments implement this to claim a back press by returning true.
 */
package app.dialog;

public interface BackPressHandler {

    boolean onBackPressed();
}
