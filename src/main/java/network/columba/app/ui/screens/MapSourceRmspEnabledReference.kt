/*
 * Binds setMapSourceRmspEnabled on the given SettingsViewModel to a (Boolean) -> Any? function
 * value. Each invoke forwards its enabled argument to that receiver unchanged.
 */
package network.columba.app.ui.screens

import kotlin.jvm.internal.FunctionReferenceImpl
import network.columba.app.viewmodel.SettingsViewModel

internal class MapSourceRmspEnabledReference(
    receiver: SettingsViewModel,
) : FunctionReferenceImpl(
        1,
        receiver,
        SettingsViewModel::class.java,
        "setMapSourceRmspEnabled",
        "setMapSourceRmspEnabled(Z)V",
        0,
    ),
    (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        (receiver as SettingsViewModel).setMapSourceRmspEnabled(enabled)
    }
}
