package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import kotlin.reflect.KClass

// Falls back to the older create overloads when a factory does not implement the newer ones.
fun <VM : ViewModel> create(factory: Factory, modelClass: KClass<VM>, extras: CreationExtras): VM =
        try {
            // AbstractMethodError means the factory lacks that overload, so the next older form is
            // tried.
            factory.create(modelClass, extras)
        }catch (e:AbstractMethodError){
            try {
                factory.create(modelClass.java, extras)
            }catch (e:AbstractMethodError){
                // This last form receives no extras, including the store key.
                factory.create<VM>(modelClass.java)
            }
        }
