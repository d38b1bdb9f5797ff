/*
 * Declares only an empty nested Callback interface that serves as a type name; the class has no
 * behaviour.
 */
package unnamed;

/** Named by the ad SDK's common-params interface for its install-time check. */
public class InstallTimeChecker {

    public interface Callback {
    }
}
