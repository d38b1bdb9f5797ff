/*
 * Kotlin adapter over BaseBindingPage that exposes the binding and the float-text flag as
 * properties.
 */
package unnamed

import android.content.Context
import androidx.viewbinding.ViewBinding

/**
 * Kotlin face of [BaseBindingPage]: subclasses build their binding in [createBinding] and read it
 * as [mViewBinding].
 */
abstract class BaseSettingPage<T : ViewBinding>(context: Context, key: String?) :
    BaseBindingPage<T>(context, key) {

    val mViewBinding: T
        get() = binding

    var floatTextChanged: Boolean
        get() = isFloatTextChanged()
        /**
         * Renamed on the JVM because the default setter name would collide with the inherited
         * setFloatTextChanged(boolean).
         */
        @JvmName("assignFloatTextChanged")
        set(value) = setFloatTextChanged(value)

    /**
     * Runs from the base constructor, before this subclass's properties are set; a null return or
     * a null context throws in inflateBinding.
     */
    abstract fun createBinding(context: Context): T?

    override fun inflateBinding(context: Context?): T = createBinding(context!!)!!
}
