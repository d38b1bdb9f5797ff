/*
 * A pager forwards three callbacks: a state flag change, a refresh request and a toggle with its
 * new value.
 */
package unnamed;

/**
 * Page events a pager can hand on to a delegate.
 */
public interface PagerCallback {
    void onStateChanged(boolean state);

    void onRefresh();

    void onToggle(boolean toggle);
}
