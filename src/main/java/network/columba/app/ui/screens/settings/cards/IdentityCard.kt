/*
 * Shows a settings entry titled "Профиль" with a person icon, which calls onClick when tapped.
 */
package network.columba.app.ui.screens.settings.cards

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable

@Composable
fun IdentityCard(onClick: () -> Unit) {
    SettingsNavigationCard(
        title = "Профиль",
        icon = Icons.Default.Person,
        onClick = onClick,
    )
}
