/*
 * Bound one-argument reference to setMapTabEnabled. Calling it with a Boolean sets the map tab
 * flag on the SettingsViewModel supplied at construction.
 */
package network.columba.app.ui.screens

import kotlin.jvm.internal.FunctionReferenceImpl
import network.columba.app.viewmodel.SettingsViewModel

internal class MapTabEnabledReference(
    receiver: SettingsViewModel,
) : FunctionReferenceImpl(1, receiver, SettingsViewModel::class.java, "setMapTabEnabled", "setMapTabEnabled(Z)V", 0),
    (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        (receiver as SettingsViewModel).setMapTabEnabled(enabled)
    }
}
