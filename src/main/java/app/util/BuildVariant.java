package app.util;

/**
 * Which regional build this is. This build is neither the BH nor the PZH one.
 */
public class BuildVariant {

    public static boolean isBhBuild() {
        return false;
    }

    public static boolean isPzhBuild() {
        return false;
    }
}
