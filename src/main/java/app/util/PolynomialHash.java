package app.util;

/**
 * Empty digits return init, and products wrap silently past 64 bits. Example: init 1, p 31, digits
 * 2, 3 give (1*31+2)*31+3 = 1026.
 */
public class PolynomialHash {

    /**
     * Calculates the polynomial checksum of a sequence of digits.
     * <p>The polynomial checksum is computed as <code>(...((init * p + d1) * p + d2) * p + d3)...</code>
     *
     * @param init   initial value of the checksum
     * @param digits sequence of digits
     * @param p      multiplier
     *
     * @return 64-bit polynomial checksum
     */
    public static long hash(long init, long p, long... digits) {
        long hash = init;
        for (long digit : digits) {
            hash = multiplyAdd(hash, p, digit);
        }
        return hash;
    }

    private static long multiplyAdd(long hash, long p, long coefficient) {
        return hash * p + coefficient;
    }
}
