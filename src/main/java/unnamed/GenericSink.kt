/*
 * Declares a generic class with no body that only implements Marker.
 */
package unnamed

class GenericSink<T> : Marker
