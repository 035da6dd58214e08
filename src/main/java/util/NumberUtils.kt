/*
 * Number helpers for download progress and string parsing.
 */
package util

object NumberUtils {
    // Percentage of progress over total, rounded half-up to two decimal places
    fun computePercent(progress: Long, total: Long): Double {
        if (total <= 0L) {
            return 0.0
        }
        // Doubles avoid Long overflow in progress * 100; for progress 1 and total 3, 100.0 / 3.0
        // rounds to 33.33.
        return java.math.BigDecimal((progress * 100.0).toString()).divide(
            java.math.BigDecimal((total * 1.0).toString()),
            2,
            java.math.RoundingMode.HALF_UP
        ).toDouble()
    }

    fun String.toLongOrDefault(default: Long): Long {
        // For example, "12a" returns default instead of throwing.
        return try {
            toLong()
        } catch (e: NumberFormatException) {
            default
        }
    }
}
