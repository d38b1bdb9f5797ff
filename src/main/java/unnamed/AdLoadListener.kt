package unnamed

/** The callback an ad dialog hands to its native ad load. */
open class AdLoadListener<T> : AdCallback<T>()
