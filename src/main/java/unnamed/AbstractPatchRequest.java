/*
 * Declares an abstract subclass of CloseableResource that adds no members of its own.
 */
package unnamed;

public abstract class AbstractPatchRequest extends CloseableResource {
}
