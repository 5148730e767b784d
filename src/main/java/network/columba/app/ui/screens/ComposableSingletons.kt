package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import network.columba.app.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletons {
    @Suppress("ktlint:standard:function-naming")
    object ContactsScreenKt {
        /**
         * The error tint marks this as a destructive action. A null contentDescription makes
         * accessibility services skip the icon, so any label must come from the surrounding
         * element.
         */
        val lambda_279748742: @Composable () -> Unit = {
            Icon(Icons.Default.DeleteSweep, contentDescription = null, tint = MaterialTheme.colorScheme.error)
        }

        val lambda_122557106: @Composable () -> Unit = {
            Icon(Icons.Default.MoreVert, contentDescription = "Больше вариантов")
        }

        val lambda_1182140999: @Composable () -> Unit = {
            Text("Контакты уже добавлены", textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
        }

        val lambda_1401547930: @Composable () -> Unit = {
            Text("Расстроена как ваша эстафета?", textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
        }

        /**
         * The RowScope receiver lets this fill a slot whose content is placed in a Row. The other
         * "Отмена" lambdas here are separate instances.
         */
        val lambda_1185549645: @Composable RowScope.() -> Unit = {
            Text("Отмена")
        }

        /**
         * This is the only label here read through stringResource, so it follows the device
         * locale. All other strings in this object stay fixed whatever the locale.
         */
        val lambda_133550605: @Composable () -> Unit = {
            Text(stringResource(R.string.locate_on_map))
        }

        val lambda_1401814101: @Composable () -> Unit = {
            Icon(Icons.Default.Add, contentDescription = "Добавить контакт")
        }

        val lambda_1429325443: @Composable RowScope.() -> Unit = {
            Text("Добавить")
        }

        val lambda_1524559402: @Composable () -> Unit = {
            Icon(Icons.Default.Clear, contentDescription = "Ясное прозвище")
        }

        /**
         * Header for the pinned group, emitted as a LazyColumn item. Its top padding of 8dp is
         * half of the 16dp used by the "ВСЕ КОНТАКТЫ" header.
         */
        val lambda_1545913545: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = "ЗАКРЕПЛЁННЫЕ",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 4.dp),
            )
        }

        val lambda_1635650795: @Composable RowScope.() -> Unit = {
            Text("Remove & Auto-Select новый")
        }

        val lambda_1650009422: @Composable RowScope.() -> Unit = {
            Text("Сохранить")
        }

        val lambda_1650248603: @Composable () -> Unit = {
            Text("Идентичность или адрес")
        }

        val lambda_1674087350: @Composable () -> Unit = {
            Text("Добавить контакт")
        }

        val lambda_182904400: @Composable () -> Unit = {
            Text("Редактировать Nickname")
        }

        /**
         * The error colour matches the DeleteSweep icon tint, so the icon and this text read as
         * one destructive action.
         */
        val lambda_1841454665: @Composable () -> Unit = {
            Text("Ясно все объявления", color = MaterialTheme.colorScheme.error)
        }

        val lambda_1866603474: @Composable () -> Unit = {
            Text("Никнейм (необязательно)")
        }

        val lambda_1183960271: @Composable () -> Unit = {
            Text("Посмотреть Peer Details")
        }

        val lambda_1935908349: @Composable () -> Unit = {
            Text("Вставить строку идентификации RNS")
        }

        val lambda_242761810: @Composable RowScope.() -> Unit = {
            Text("Чистые фильтры")
        }

        /**
         * Same text as lambda_182904400, but a separate instance. Editing one label does not
         * change the other.
         */
        val lambda_1219164661: @Composable () -> Unit = {
            Text("Редактировать Nickname")
        }

        val lambda_924307319: @Composable () -> Unit = {
            Text("Сканирование QR кода")
        }

        val lambda_2003808251: @Composable RowScope.() -> Unit = {
            Text("Отмена")
        }

        /**
         * Same icon and description as lambda_1401814101, kept as a separate instance. Keep both
         * in step when changing either.
         */
        val lambda_2065697515: @Composable () -> Unit = {
            Icon(
                Icons.Default.Add,
                contentDescription = "Добавить контакт",
            )
        }

        val lambda_1241953645: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = "Поиск по ретритам",
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        val lambda_96555402: @Composable () -> Unit = {
            Icon(Icons.Default.Map, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }

        val lambda_730117157: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Hub,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.tertiary,
            )
        }

        val lambda_1109688402: @Composable () -> Unit = {
            Icon(Icons.Default.Info, contentDescription = null)
        }

        val lambda_108632531: @Composable () -> Unit = {
            Icon(Icons.Default.Edit, contentDescription = null)
        }

        /**
         * Error tint signals that deleting cannot be undone from this icon alone. With no
         * description, the label next to it has to carry the meaning.
         */
        val lambda_892423340: @Composable () -> Unit = {
            Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
        }

        val lambda_1265138804: @Composable () -> Unit = {
            Text("Сканируйте код контакта QR, чтобы добавить его")
        }

        val lambda_1378749299: @Composable () -> Unit = {
            Icon(
                Icons.Default.QrCodeScanner,
                contentDescription = null,
            )
        }

        val lambda_814365760: @Composable () -> Unit = {
            Text("Ручной ввод")
        }

        val lambda_857455963: @Composable () -> Unit = {
            Icon(Icons.Default.Search, contentDescription = null)
        }

        val lambda_2095785914: @Composable () -> Unit = {
            Text("lxma://... или 32-угольный хеш")
        }

        val lambda_553555652: @Composable () -> Unit = {
            Icon(
                Icons.Default.Edit,
                contentDescription = null,
            )
        }

        val lambda_531229745: @Composable () -> Unit = {
            Text("Введите имя")
        }

        /**
         * The receiver lays these out left to right: a 20dp icon, an 8dp gap, then the label.
         * Resizing the icon shifts the text by the same amount.
         */
        val lambda_37861297: @Composable RowScope.() -> Unit = {
            Icon(Icons.Default.Delete, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.size(8.dp))
            Text("Удалить контакт")
        }

        /**
         * The 16dp top padding, against 8dp on the pinned header, leaves more room above this
         * header when it follows the pinned group.
         */
        val lambda_946579941: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = "ВСЕ КОНТАКТЫ",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
            )
        }

        val lambda_874381978: @Composable () -> Unit = {
            Text("Прозвище")
        }

        val lambda_1472854885: @Composable () -> Unit = {
            Text("Введите пользовательское имя")
        }

        val lambda_981161210: @Composable () -> Unit = {
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = "Контакты существуют",
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        val lambda_311969441: @Composable () -> Unit = {
            Icon(Icons.Default.Clear, contentDescription = "Четкий поиск")
        }

        val lambda_682553497: @Composable () -> Unit = {
            Text("Контакты", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }

        val lambda_652632832: @Composable RowScope.() -> Unit = {
            Text("ОК")
        }

        val lambda_905979892: @Composable RowScope.() -> Unit = {
            Text("Удалить только")
        }

        val lambda_509074672: @Composable RowScope.() -> Unit = {
            Text("Отмена")
        }
    }
}
