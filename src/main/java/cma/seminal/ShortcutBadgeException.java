/*
 * Checked exception that carries only a message; the class is marked deprecated.
 */
package cma.seminal;

@Deprecated
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
