package app.util.math;

/**
 * Argument and result checks of the math helpers.
 */
final class MathPreconditions {

    private MathPreconditions() {
    }

    /**
     * Throws IllegalArgumentException unless x is above zero; role names the argument.
     */
    static void checkPositive(String role, int x) {
        if (x <= 0) {
            throw new IllegalArgumentException(role + " (" + x + ") must be > 0");
        }
    }

    /**
     * Throws ArithmeticException unless condition holds, i.e. the exact result needs no rounding.
     */
    static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
