package unnamed;

/**
 * <p>
 * Requires implementations to declare their own hashCode and toString.
 * </p>
 */
public interface ObjectContract {
    /**
     * <p>
     * Returns a hash code consistent with equals.
     * </p>
     */
    @Override
    int hashCode();

    /**
     * <p>
     * Gets a string representation of the Object.
     * </p>
     */
    @Override
    String toString();

}
