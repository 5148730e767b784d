/*
 * Holds fixed composable lambdas for the TNC configuration step: a note about running as a
 * standalone transport node, expand and collapse labels for the region list, field labels for
 * radio parameters, and a recommended badge. Each lambda sits in a var with a private setter, so
 * code outside this object can only read it and invoke it. A lambda with a ColumnScope or RowScope
 * receiver can only be called inside a matching Column or Row.
 */
package network.columba.app.ui.screens.flasher.steps

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Static composable lambdas shared by the TNC configuration step.
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming", "ktlint:standard:backing-property-naming", "ktlint-experimental:standard:max-line-length", "ktlint-experimental:standard:parameter-list-wrapping", "ktlint-experimental:standard:argument-list-wrapping")
internal object `ComposableSingletons$TncConfigurationStepKt` {
  /**
   * The text colour is onTertiaryContainer, so the note reads as intended only on a tertiary
   * container background.
   */
  internal var transportNodeNote: @Composable ColumnScope.() -> Unit = {
    Text(
      text = "MicroReticulum работает как автономный транспортный узел Выберите свой регион и модем, установленный ниже Эти настройки сохраняются на устройстве.",
      modifier = Modifier
        .padding(12.dp),
      style = MaterialTheme.typography.bodySmall,
      color = MaterialTheme.colorScheme.onTertiaryContainer
    )
  }
    /**
     * A private setter means callers get the same lambda instance on every read unless this object
     * reassigns it.
     */
    private set

  /**
   * RowScope places the text and the 18 dp icon side by side. The icon has a null
   * contentDescription, so screen readers announce only the text.
   */
  internal var showAllRegionsLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = "Показать все регионы"
    )
    Icon(
      imageVector = Icons.Default.ExpandMore,
      contentDescription = null,
      modifier = Modifier
        .size(18.dp)
    )
  }
    private set

  /**
   * Uses the same layout as showAllRegionsLabel but shows the ExpandLess icon instead.
   */
  internal var showFewerRegionsLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = "Показать меньше"
    )
    Icon(
      imageVector = Icons.Default.ExpandLess,
      contentDescription = null,
      modifier = Modifier
        .size(18.dp)
    )
  }
    private set

  internal var frequencyLabel: @Composable () -> Unit = {
    Text(
      text = "Частота (MHz)"
    )
  }
    private set

  internal var bandwidthLabel: @Composable () -> Unit = {
    Text(
      text = "Ширина полосы (кГц)"
    )
  }
    private set

  /**
   * The ranges 7-12 and 5-8 appear only in the label text. Nothing in this object checks entered
   * values against them.
   */
  internal var spreadingFactorLabel: @Composable () -> Unit = {
    Text(
      text = "SF (7-12)"
    )
  }
    private set

  internal var codingRateLabel: @Composable () -> Unit = {
    Text(
      text = "CR (5-8)"
    )
  }
    private set

  internal var txPowerLabel: @Composable () -> Unit = {
    Text(
      text = "Мощность передачи (дБм)"
    )
  }
    private set

  /**
   * Padding of 6 dp horizontally and 2 dp vertically, with labelSmall type, keeps the badge
   * compact.
   */
  internal var recommendedBadge: @Composable ColumnScope.() -> Unit = {
    Text(
      text = "Рекомендованный",
      modifier = Modifier
        .padding(
          horizontal = 6.dp,
          vertical = 2.dp
        ),
      style = MaterialTheme.typography.labelSmall
    )
  }
    private set
}
