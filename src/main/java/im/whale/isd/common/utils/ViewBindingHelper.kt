/*
 * Builds a ViewBinding by reflection from the first type argument of a parameterized type. It
 * calls that class's inflate(LayoutInflater) and returns null when the reflective call fails.
 */
package im.whale.isd.common.utils

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ViewBindingHelper {

    companion object {
        fun getViewBinding(type: Type, inflater: LayoutInflater): ViewBinding? {
            // This cast runs outside the try, so a type that is not parameterized, or whose first
            // argument is not a Class, throws instead of giving null.
            val beanClazz = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
            try {
                // The receiver is null because inflate must be a static method here.
                return beanClazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, inflater) as ViewBinding
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

}
