/*
 * Builds a ViewBinding from a parameterized type by taking its first type argument as the binding
 * class and calling that class's static inflate(LayoutInflater) through reflection; on any
 * reflection failure it returns null.
 */
package im.whale.isd.login.base

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ViewBindingHelper {
    companion object {
        fun getViewBinding(type: Type, inflater: LayoutInflater): ViewBinding? {
            var vb: ViewBinding? = null
            // Runs outside the try, so a type that is not parameterized, or whose first argument
            // is not a Class, throws ClassCastException to the caller.
            val entityClass: Class<*> = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
            try {
                val method: Method = entityClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
                vb = method.invoke(null, inflater) as ViewBinding
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return vb
        }
    }
}
