package checks;

/** Stand-in for the Play Billing library's argument check (not served). */
public final class Preconditions {
    private Preconditions() {
    }

    public static void v(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
