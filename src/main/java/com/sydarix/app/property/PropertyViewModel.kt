/*
 * Exposes the picked property as read-only LiveData backed by a private mutable one.
 */
package com.sydarix.app.property

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.area.network.models.Property
import com.sydarix.app.common.BaseViewModel
import javax.inject.Inject

/**
 * Holds the property the user picked on the property screen.
 */
class PropertyViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    private val _selectedProperty = MutableLiveData<Property>()
    val selectedProperty: LiveData<Property> = _selectedProperty

    fun publishSelectedProperty(property: Property) {
        // Uses setValue, so this must run on the main thread; picking the same property again is
        // still delivered to observers.
        _selectedProperty.value = property
    }
}
