/*
 * Bound zero-argument reference to updateApp, usable as a () -> Any? callback. Invoking it calls
 * updateApp on the SettingsViewModel given at construction.
 */
package network.columba.app.ui.screens

import kotlin.jvm.internal.FunctionReferenceImpl
import network.columba.app.viewmodel.SettingsViewModel

internal class UpdateAppReference(
    receiver: SettingsViewModel,
) : FunctionReferenceImpl(0, receiver, SettingsViewModel::class.java, "updateApp", "updateApp()V", 0),
    () -> Any? {
    override fun invoke() {
        (receiver as SettingsViewModel).updateApp()
    }
}
