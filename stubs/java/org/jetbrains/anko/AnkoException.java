/*
 * Stand-in for Anko's org.jetbrains.anko.AnkoException (anko-commons 0.10.8 is not served by Maven
 * Central: no versions found). A runtime exception with a message, as Anko's own.
 */
package org.jetbrains.anko;

public class AnkoException extends RuntimeException {

    public AnkoException(String message) {
        super(message);
    }
}
