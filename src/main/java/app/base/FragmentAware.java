package app.base;

/**
 * An activity that says whether the fragment lifecycle callbacks are attached to it.
 */
public interface FragmentAware {
    boolean useFragment();
}
