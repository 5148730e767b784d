/*
 * Binds setMapSourceHttpEnabled on the given SettingsViewModel to a (Boolean) -> Any? function
 * value. Each invoke passes its enabled argument straight to that receiver.
 */
package network.columba.app.ui.screens

import kotlin.jvm.internal.FunctionReferenceImpl
import network.columba.app.viewmodel.SettingsViewModel

internal class MapSourceHttpEnabledReference(
    receiver: SettingsViewModel,
) : FunctionReferenceImpl(
        1,
        receiver,
        SettingsViewModel::class.java,
        "setMapSourceHttpEnabled",
        "setMapSourceHttpEnabled(Z)V",
        0,
    ),
    (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        (receiver as SettingsViewModel).setMapSourceHttpEnabled(enabled)
    }
}
