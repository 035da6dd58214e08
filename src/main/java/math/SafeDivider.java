package math;

/**
 * Integer division that gives 0 instead of failing on a zero divisor.
 */
public class SafeDivider {

    public static int safeDivide(int dividend, int divisor) {
        return divisor == 0 ? 0 : dividend / divisor;
    }
}
