package unnamed;

/** The content a MagicIndicator shows. */
public interface Navigator {
}
