package network.columba.app.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.text.font.FontFamily
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import network.columba.app.ColumbaApplication
import network.columba.app.repository.NomadNetLastPage
import network.columba.app.rns.api.model.NodeType
import network.columba.app.viewmodel.AnnounceStreamViewModel
import network.columba.app.viewmodel.NomadNetBrowserViewModel

/**
 * The NomadNet tab's home: an address to open, the last page viewed to reopen, and the nodes
 * known from their announces, newest first.
 */
@Composable
fun NomadNetHomeScreen(
    onOpenPage: (nodeHash: String, path: String) -> Unit,
    announcesViewModel: AnnounceStreamViewModel = hiltViewModel(),
) {
    val settings = (LocalContext.current.applicationContext as ColumbaApplication).settingsRepository
    val lastPage by settings.nomadNetLastPage.collectAsState(initial = NomadNetLastPage(null, null))
    LaunchedEffect(Unit) { announcesViewModel.updateSelectedNodeTypes(setOf(NodeType.NODE)) }
    val nodes = announcesViewModel.announces.collectAsLazyPagingItems()
    var address by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text("NomadNet", style = MaterialTheme.typography.titleLarge)
        Row(verticalAlignment = Alignment.CenterVertically) {
            BasicTextField(
                value = address,
                onValueChange = { address = it },
                singleLine = true,
                modifier = Modifier.weight(1f).border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(20.dp)),
                decorationBox = ComposableSingletonsNomadNetBrowserScreenKt.addressBarDecorationBox,
            )
            TextButton(
                onClick = { parseNomadNetUrl(address, "")?.let { (node, path) -> onOpenPage(node, path) } },
                content = ComposableSingletonsNomadNetBrowserScreenKt.goButtonText,
            )
        }
        val node = lastPage.nodeHash
        if (node != null) {
            val path = lastPage.viewPath ?: ""
            Button(onClick = { onOpenPage(node, path) }, modifier = Modifier.padding(top = 16.dp)) {
                Text("$node:$path")
            }
        }
        LazyColumn(Modifier.padding(top = 16.dp)) {
            items(nodes.itemCount, key = nodes.itemKey { it.destinationHash }) { index ->
                val announce = nodes[index] ?: return@items
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onOpenPage(announce.destinationHash, NomadNetBrowserViewModel.DEFAULT_PATH) }
                        .padding(vertical = 8.dp),
                ) {
                    Text(announce.peerName, style = MaterialTheme.typography.titleMedium)
                    Text(announce.destinationHash, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
