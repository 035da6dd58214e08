/*
 * Returns the view model stored under a key, or creates one through the factory and stores it.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelProvider.OnRequeryFactory
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import viewmodelkeys.ViewModelKeys

class ViewModelProvider(
        val store: ViewModelStore, val factory: Factory, val extras: CreationExtras
) {

    operator fun <T : ViewModel> get(modelClass: KClass<T>, key: String = ViewModelKeys.defaultKey(
            modelClass
    )): T {
        val viewModel = store.get(key)
        // A stored instance of another class fails this check and is overwritten by the new model.
        if (modelClass.isInstance(viewModel)) {
            if (factory is OnRequeryFactory) factory.onRequery(viewModel!!)
            return viewModel as T
        }

        val mce = MutableCreationExtras(extras)
        // The factory gets a copy of the extras with the store key added, leaving the shared
        // extras unchanged.
        mce[ViewModelKeys.StoreKey] = key
        return create(factory, modelClass, mce).also { store.put(key, it) }
    }
}
