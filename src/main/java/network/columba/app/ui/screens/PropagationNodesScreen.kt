/*
 * Shows and edits the user's ordered list of preferred propagation nodes, with a dialog for adding
 * more. The screen reads one state object from PropagationNodesViewModel and sends every edit back
 * through its methods: reorder, restriction change, removal, activation, import and the two add
 * paths. The add dialog is shown only while a local flag is set. Its three tabs pick candidates
 * from saved relays, from discovered announces or from a typed destination hash. The two candidate
 * lists load on demand through suspend calls, launched in a coroutine scope that the screen owns
 * and passes in.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.columba.app.data.repository.Announce
import network.columba.app.ui.components.PropagationNodeReorderList
import network.columba.app.util.DestinationHashValidator
import network.columba.app.viewmodel.PropagationNodesViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropagationNodesScreen(
    onBackClick: () -> Unit = {},
    viewModel: PropagationNodesViewModel = hiltViewModel(),
) {
    // Collecting the view model's state flow makes each new emission recompose the screen, so the
    // header, list and dialog always reflect the latest list.
    val state by viewModel.state.collectAsState()
    // The flag is held by the screen, so closing the dialog removes it from composition. All of
    // the dialog's remembered state (tab, loaded lists and typed text) is then dropped, and the
    // next opening starts fresh on tab 0 and reloads the saved candidates.
    var showAddDialog by remember { mutableStateOf(false) }

    // The scope is tied to this screen's composition, not to the dialog. A load started in the
    // dialog keeps running if the dialog closes, and it is cancelled only when the screen itself
    // leaves composition.
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Узлы распространения") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        navigationIconContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                        titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    ),
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { showAddDialog = true },
                modifier = Modifier.testTag("prop_node_add_fab"),
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            ) {
                Icon(
                    Icons.Filled.Add,
                    contentDescription = "Добавить узел распространения",
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The header always renders, whether or not the preference list is empty.
            ActiveRelayHeader(state.activeName, state.activeHash)

            // With no preferred nodes, the empty-state explanation replaces the reorder list. The
            // import action inside it appears only when the view model reports canImportCurrent.
            if (state.list.isEmpty()) {
                EmptyPropagationsState(
                    canImportCurrent = state.canImportCurrent,
                    onImportCurrent = { viewModel.importCurrentRelay() },
                )
            } else {
                // weight(1f) gives the scrolling list the height left below the header, so a long
                // list scrolls inside that space instead of pushing past the screen.
                Column(
                    modifier =
                        Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Each row callback goes straight to the matching view model method. The
                    // screen keeps no copy of the order or restrictions and waits for the next
                    // state emission to show the result.
                    PropagationNodeReorderList(
                        nodes = state.list,
                        onReorder = { viewModel.reorder(it) },
                        onRestrictionChange = { hash, restriction -> viewModel.setRestriction(hash, restriction) },
                        onRemove = { viewModel.remove(it) },
                        onActivateNow = { viewModel.setActiveNow(it) },
                    )
                }
            }
        }
    }

    if (showAddDialog) {
        // The dialog gets the scope and view model directly because its candidate loads are
        // suspend calls. Adds, in contrast, go through the two plain callbacks.
        AddPropagationNodeDialog(
            existingHashes = state.list.map { it.destinationHash }.toSet(),
            onAddFromAnnounce = { viewModel.addFromAnnounce(it) },
            onAddByHash = { hash, name -> viewModel.addByHash(hash, name) },
            onDismiss = { showAddDialog = false },
            scope = scope,
            viewModel = viewModel,
        )
    }
}

/**
 * The card's highlight colours depend only on activeHash, while the main line of text depends only
 * on activeName. If a hash is present but the name is null, the card is still highlighted and
 * shows the fallback text.
 */
@Composable
private fun ActiveRelayHeader(
    activeName: String?,
    activeHash: String?,
) {
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .testTag("prop_node_active_header"),
        colors =
            CardDefaults.cardColors(
                containerColor =
                    if (activeHash != null) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant
                    },
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Filled.Public,
                contentDescription = null,
                tint =
                    if (activeHash != null) {
                        MaterialTheme.colorScheme.onPrimaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
            )
            Column(modifier = Modifier) {
                Text(
                    text = "В настоящее время активная",
                    color =
                        if (activeHash != null) {
                            MaterialTheme.colorScheme.onPrimaryContainer
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(
                    text = activeName ?: "Нет — автовыбор",
                    modifier = Modifier.testTag("prop_node_active_name"),
                    color =
                        if (activeHash != null) {
                            MaterialTheme.colorScheme.onPrimaryContainer
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall,
                )
                // The hash line is drawn only when a hash exists. take(12) shows at most the first
                // 12 characters, or the whole string if it is shorter.
                if (activeHash != null) {
                    Text(
                        text = activeHash.take(12),
                        color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * Shown in place of the list when it is empty. The import button is shown only when the caller
 * passes canImportCurrent as true.
 */
@Composable
private fun EmptyPropagationsState(
    canImportCurrent: Boolean,
    onImportCurrent: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Icon(
            Icons.Filled.Public,
            contentDescription = null,
            modifier =
                Modifier
                    .size(56.dp)
                    .testTag("prop_node_empty_icon"),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = "Нет предпочтительных узлов распространения",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = "Добавить реле для составления списка приоритетов, учитывающих транспорт Узел, который соответствует текущему транспорту, используется; без соответствия, Используется ближайшая объявленная реле.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        if (canImportCurrent) {
            // The spacer is added inside the same condition, so the gap appears only together with
            // the import button.
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(
                onClick = onImportCurrent,
                modifier = Modifier.testTag("prop_node_import_current"),
            ) {
                Text("Импортировать текущее реле")
            }
        }
    }
}

@Composable
private fun AddPropagationNodeDialog(
    existingHashes: Set<String>,
    onAddFromAnnounce: (Announce) -> Unit,
    onAddByHash: (String, String?) -> Unit,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    viewModel: PropagationNodesViewModel,
) {
    // Tab indices: 0 is saved relays, 1 is discovered announces and 2 is manual hash entry. A null
    // list means it has not loaded yet, which CandidateList shows as a loading row.
    var tab by remember { mutableStateOf(0) }
    var announces by remember { mutableStateOf<List<Announce>?>(null) }
    var savedCandidates by remember { mutableStateOf<List<Announce>?>(null) }
    var hashText by remember { mutableStateOf("") }
    var nameText by remember { mutableStateOf("") }

    // Load the saved relay candidates once, when the dialog first composes.
    remember {
        // Because remember keeps its first result, this launch runs once per dialog opening and
        // not on each recomposition. Until it finishes, savedCandidates stays null.
        scope.launch {
            savedCandidates = viewModel.loadSavedRelayCandidates()
        }
    }

    // Validation runs again on every recomposition, so result always matches the current hashText
    // without any separate state to keep in sync.
    val result = DestinationHashValidator.validate(hashText)
    val validHash = (result as? DestinationHashValidator.ValidationResult.Valid)?.normalizedHash
    // The confirm button adds only on the manual tab, for a hash that validates and is not already
    // listed. On tabs 0 and 1 it stays disabled, and adding happens by tapping a candidate row.
    // For example, a valid hash equal to one already in the list leaves canAdd false.
    val canAdd = tab == 2 && validHash != null && !existingHashes.contains(validHash)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                enabled = canAdd,
                onClick = {
                    if (canAdd) {
                        // The cast cannot fail here, because canAdd requires validHash to be
                        // non-null, and that is only true when result is Valid.
                        onAddByHash(
                            (result as DestinationHashValidator.ValidationResult.Valid).normalizedHash,
                            nameText.trim().ifEmpty { null },
                        )
                        // The dialog is closed right after the callback, so a second tap cannot
                        // add the same hash again before the list updates.
                        onDismiss()
                    }
                },
            ) {
                Text("Добавить")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Отмена")
            }
        },
        title = { Text("Добавить узел распространения") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                    SegmentedButton(
                        selected = tab == 0,
                        onClick = { tab = 0 },
                        shape = SegmentedButtonDefaults.itemShape(0, 3),
                    ) {
                        Text("Сохранённые", maxLines = 1)
                    }
                    SegmentedButton(
                        selected = tab == 1,
                        onClick = {
                            tab = 1
                            if (announces == null) {
                                scope.launch {
                                    announces = viewModel.loadTopCandidates()
                                }
                            }
                        },
                        shape = SegmentedButtonDefaults.itemShape(1, 3),
                    ) {
                        Text("Обнаруженные", maxLines = 1)
                    }
                    SegmentedButton(
                        selected = tab == 2,
                        onClick = { tab = 2 },
                        shape = SegmentedButtonDefaults.itemShape(2, 3),
                    ) {
                        Text("Вручную", maxLines = 1)
                    }
                }

                when (tab) {
                    // Picking a saved or discovered candidate adds it and closes the dialog in one
                    // step, without using the confirm button.
                    0 ->
                        CandidateList(
                            list = savedCandidates,
                            emptyMessage = "Никаких сохраненных узлов распространения пока нет. Запускайте реле, чтобы увидеть его здесь.",
                            alreadyAdded = { it in existingHashes },
                            onPick = {
                                onAddFromAnnounce(it)
                                onDismiss()
                            },
                        )
                    1 ->
                        CandidateList(
                            list = announces,
                            emptyMessage = "В сети пока не анонсируется ни один узел распространения.",
                            alreadyAdded = { it in existingHashes },
                            onPick = {
                                onAddFromAnnounce(it)
                                onDismiss()
                            },
                        )
                    else -> {
                        OutlinedTextField(
                            value = hashText,
                            onValueChange = { hashText = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Хеш назначения") },
                            supportingText = {
                                val error = (result as? DestinationHashValidator.ValidationResult.Error)?.message
                                Text(
                                    error ?: DestinationHashValidator.getCharacterCount(hashText),
                                    color =
                                        if (error != null) {
                                            MaterialTheme.colorScheme.error
                                        } else {
                                            MaterialTheme.colorScheme.onSurfaceVariant
                                        },
                                )
                            },
                            singleLine = true,
                        )
                        OutlinedTextField(
                            value = nameText,
                            onValueChange = { nameText = it },
                            label = { Text("Имя (необязательно)") },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                        )
                    }
                }
            }
        },
    )
}

/**
 * The list has three display states, chosen in order: null shows a loading row, empty shows the
 * caller's message, and anything else shows the scrollable candidates. The caller decides what
 * counts as already added by checking each destination hash against its set.
 */
@Composable
private fun CandidateList(
    list: List<Announce>?,
    emptyMessage: String,
    alreadyAdded: (String) -> Boolean,
    onPick: (Announce) -> Unit,
) {
    when {
        list == null -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp))
                Text(
                    "Загрузка…",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        list.isEmpty() ->
            Text(
                emptyMessage,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        else ->
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(240.dp)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                list.forEach { announce ->
                    val added = alreadyAdded(announce.destinationHash)
                    Surface(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .testTag("prop_node_candidate_${announce.destinationHash}")
                                .then(
                                    if (!added) Modifier.clickable { onPick(announce) } else Modifier,
                                ),
                        color =
                            if (added) {
                                MaterialTheme.colorScheme.surfaceVariant
                            } else {
                                MaterialTheme.colorScheme.surface
                            },
                    ) {
                        Row(
                            modifier = Modifier.padding(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) lets the text column take the row width left after the
                            // optional "added" label.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = announce.peerName.ifEmpty { announce.destinationHash.take(12) },
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Text(
                                    text = "${announce.destinationHash.take(8)} · ${announce.hops} прыжки",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            if (added) {
                                Text(
                                    "Добавлено",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                        }
                    }
                }
            }
    }
}
