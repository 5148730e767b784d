/*
 * Holds the fixed titles, labels and icons of a theme management screen as lambdas stored once in
 * a singleton object, so each use passes the same instance as slot content instead of building a
 * new lambda on every recomposition. Most are wrapped by composableLambdaInstance. None takes
 * parameters, so each always draws the same content, apart from colors read from the theme.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Cached composable lambdas used by ThemeManagementScreen.
 */
internal object `ComposableSingletons$ThemeManagementScreenKt` {

  /**
   * The wrapped instance is cast to the function type so callers can pass it to any composable
   * slot that has no receiver.
   */
  internal val screenTitle: @Composable () -> Unit = composableLambdaInstance(2095857753,
      false) @Composable {
    Text("Обычные темы")
  } as @Composable () -> Unit

  internal val backIcon: @Composable () -> Unit = composableLambdaInstance(-1731409671,
      false) @Composable {
    Icon(Icons.Default.ArrowBack, "Назад")
  } as @Composable () -> Unit

  internal val createThemeIcon: @Composable () -> Unit = composableLambdaInstance(327899888,
      false) @Composable {
    Icon(Icons.Default.Add, "Создать тему")
  } as @Composable () -> Unit

  /**
   * The RowScope receiver fits slots whose content is laid out in a row.
   */
  // A plain lambda: the runtime's lambda instance can't be cast to a function with a receiver.
  internal val deleteConfirmButtonText: @Composable RowScope.() -> Unit = @Composable {
    // The error color is read from MaterialTheme each time the lambda runs, so it follows the
    // color scheme around the call site.
    Text("Удалить", color = MaterialTheme.colorScheme.error)
  }

  /**
   * This label also needs the RowScope receiver, so it is a plain lambda as well.
   */
  internal val deleteCancelButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text("Отмена")
  }

  internal val deleteDialogTitle: @Composable () -> Unit = composableLambdaInstance(4206216,
      false) @Composable {
    Text("Удалить тему?")
  } as @Composable () -> Unit

  internal val themeMenuIcon: @Composable () -> Unit = composableLambdaInstance(-511208168,
      false) @Composable {
    Icon(Icons.Default.MoreVert, "Больше вариантов")
  } as @Composable () -> Unit

  internal val applyThemeText: @Composable () -> Unit = composableLambdaInstance(862679823,
      false) @Composable {
    Text("Применять тему")
  } as @Composable () -> Unit

  internal val currentThemeIcon: @Composable () -> Unit = composableLambdaInstance(2050209644,
      false) @Composable {
    // A null content description marks this icon as decorative, so accessibility services skip it;
    // the edit and delete menu icons do the same.
    Icon(Icons.Default.Check, null)
  } as @Composable () -> Unit

  internal val editMenuText: @Composable () -> Unit = composableLambdaInstance(2021621560,
      false) @Composable {
    Text("Изменить")
  } as @Composable () -> Unit

  internal val editMenuIcon: @Composable () -> Unit = composableLambdaInstance(776478805,
      false) @Composable {
    Icon(Icons.Default.Edit, null)
  } as @Composable () -> Unit

  internal val deleteMenuText: @Composable () -> Unit = composableLambdaInstance(1101843607,
      false) @Composable {
    // This uses the same text and color as the dialog's confirm label, but it has no RowScope
    // receiver.
    Text("Удалить", color = MaterialTheme.colorScheme.error)
  } as @Composable () -> Unit

  internal val deleteMenuIcon: @Composable () -> Unit = composableLambdaInstance(-143299148,
      false) @Composable {
    // The error tint matches this icon to the delete label above.
    Icon(Icons.Default.Delete, null, tint = MaterialTheme.colorScheme.error)
  } as @Composable () -> Unit
}
