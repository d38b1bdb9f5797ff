package unnamed;

/** Extension hook of CommonH5Activity; the base screen supplies none. */
public class WebViewBridge {
}
