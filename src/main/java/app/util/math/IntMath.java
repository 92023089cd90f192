/*
 * Computes integer base-2 logarithms under a chosen rounding mode, using leading-zero counts
 * instead of floating point.
 */
package app.util.math;

import java.math.RoundingMode;

public final class IntMath {

    public static int log2(int x, RoundingMode mode) {
        MathPreconditions.checkPositive("x", x);
        switch (mode) {
            case UNNECESSARY:
                MathPreconditions.checkRoundingUnnecessary(isPowerOfTwo(x));
                // fall through
            case DOWN:
            case FLOOR:
                // The highest set bit sits at 31 minus the leading zeros: x = 10 has 28 leading
                // zeros, giving 3.
                return (31 - Integer.numberOfLeadingZeros(x));

            case UP:
            case CEILING:
                // Taking x - 1 makes exact powers round to themselves: x = 8 gives 7 with 29
                // zeros, so 3, while x = 10 gives 9 with 28 zeros, so 4.
                return (32 - Integer.numberOfLeadingZeros(x - 1));

            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                int leadingZeros = Integer.numberOfLeadingZeros(x);
                // floor(sqrt(2) * 2^(31 - leadingZeros)), the threshold for rounding up
                int cmp = -1257966797 >>> leadingZeros;
                int logFloor = (31 - leadingZeros);
                return logFloor + lessThanFlag(cmp, x);
            default:
                throw new AssertionError();
        }
    }

    public static boolean isPowerOfTwo(int x) {
        return x > 0 & (x & (x - 1)) == 0;
    }

    // 1 if x < y, else 0
    static int lessThanFlag(int x, int y) {
        return ~~(x - y) >>> 31;
    }

}
