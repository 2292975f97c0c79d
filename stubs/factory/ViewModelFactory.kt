// Stands in for the lifecycle library's default ViewModel factory.
package factory

import androidx.lifecycle.p0

open class ViewModelFactory : p0 {
    override fun d(modelClass: Class<*>): Any {
        return modelClass.getDeclaredConstructor().newInstance()
    }
}
