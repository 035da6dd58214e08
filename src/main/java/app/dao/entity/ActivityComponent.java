package app.dao.entity;

/**
 * The dependency component that an HBase activity is handed in setupActivityComponent; no
 * screen of this app injects anything through it.
 */
public interface ActivityComponent {
}
