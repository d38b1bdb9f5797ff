/*
 * Declares a class with no body that implements Sink for values of any type.
 */
package unnamed

class NullSink : Sink<Any>
