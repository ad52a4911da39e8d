/*
 * Argument checks that throw IllegalArgumentException on null, empty or false input.
 */
package b.b.k;

/** Stand-in for the shrunk precondition helpers the app calls. */
public final class u {

    private u() {
    }

    /** Not-empty check: returns the string, or throws when it is null or empty. */
    public static String e(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /** Argument check: throws with the message when the expression is false. */
    public static void b(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
