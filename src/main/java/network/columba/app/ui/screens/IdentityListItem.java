/*
 * Renders one row of a lazy identity list. For the given index it reads the identity from items
 * and marks it active when its hash matches activeIdentity's. It then hands the identity to
 * IdentityCard along with five no-argument click callbacks. Each callback binds one constructor
 * handler to this row's identity and is kept in the composer's remembered slots, so it is rebuilt
 * only when that handler or the identity instance changes. The boxed invoke unwraps its Integer
 * arguments and delegates to the int overload, which either does the work or skips when the change
 * bits allow it.
 */
package network.columba.app.ui.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import network.columba.app.data.db.entity.LocalIdentityEntity;

/**
 * Its Function4 shape of item scope, index, composer and change bits matches the item-content
 * callback form that lazy lists call for each row.
 */
public final class IdentityListItem implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    /**
     * May be null, in which case each row's hash is compared with null.
     */
    final LocalIdentityEntity activeIdentity;
    /**
     * Each handler receives the row's identity only when the matching action on its card fires;
     * none is called while the row is composed.
     */
    final Function1<? super LocalIdentityEntity, Unit> onDeleteClick;
    final Function1<? super LocalIdentityEntity, Unit> onExportFileClick;
    final Function1<? super LocalIdentityEntity, Unit> onExportTextClick;
    final Function1<? super LocalIdentityEntity, Unit> onRenameClick;
    final Function1<? super LocalIdentityEntity, Unit> onSwitchClick;
    /**
     * Read by index on every run of a row, so the index must lie within its bounds or get throws.
     */
    final List<LocalIdentityEntity> items;

    public IdentityListItem(List<LocalIdentityEntity> items, LocalIdentityEntity activeIdentity, Function1<? super LocalIdentityEntity, Unit> onSwitchClick, Function1<? super LocalIdentityEntity, Unit> onRenameClick, Function1<? super LocalIdentityEntity, Unit> onExportFileClick, Function1<? super LocalIdentityEntity, Unit> onExportTextClick, Function1<? super LocalIdentityEntity, Unit> onDeleteClick) {
        this.items = items;
        this.activeIdentity = activeIdentity;
        this.onSwitchClick = onSwitchClick;
        this.onRenameClick = onRenameClick;
        this.onExportFileClick = onExportFileClick;
        this.onExportTextClick = onExportTextClick;
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public Unit invoke(LazyItemScope lazyItemScope, Integer index, Composer composer, Integer changed) {
        // Unboxes index and changed, so a null Integer would throw here, and returns Unit after
        // the int overload finishes.
        invoke(lazyItemScope, index.intValue(), composer, changed.intValue());
        return Unit.INSTANCE;
    }

    /**
     * The changed bits come from the caller and are widened into dirty before deciding whether the
     * row must run.
     */
    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changed) {
        int dirty;
        // Records source-location metadata for Compose tooling; it does not affect what is drawn.
        ComposerKt.sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma");
        int base = changed;
        // Compose change-tracking bits for the item scope and the index
        if ((changed & 6) == 0) {
            // When bits 6 are clear, the caller gave no answer for the scope, so the composer is
            // asked: 4 means changed and 2 means unchanged. For example, changed=0 with an
            // unchanged scope gives dirty=2.
            dirty = base | (composer.changed(lazyItemScope) ? 4 : 2);
        } else {
            dirty = base;
        }
        if ((changed & 48) == 0) {
            // The index uses bits 48 the same way: 32 means changed and 16 means unchanged. So
            // changed=0 with both arguments unchanged gives dirty=18.
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Masked with 147, dirty equals 146 only when bits 2, 16 and 128 are set and bit 1 is
        // clear, and only then is the first argument false. With dirty=18 the masked value is 18,
        // so the body runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // Trace events are emitted only while a trace is in progress, and this start is paired
            // with traceEventEnd after the card.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // Fetched from the captured list on every run rather than stored.
            final LocalIdentityEntity identity = this.items.get(index);
            // This group wraps the row's content and is closed by endReplaceGroup before either
            // return below.
            composer.startReplaceGroup(-1810015129);
            ComposerKt.sourceInformation(composer, "CN(identity)*521@20195L27,522@20256L27,523@20321L31,524@20390L31,525@20455L27,518@20030L467:IdentityManagerScreen.kt#lhulkf");
            String identityHash = identity.getIdentityHash();
            LocalIdentityEntity active = this.activeIdentity;
            // Compares hashes with areEqual rather than instances, so a different entity object
            // with the same hash still counts as active.
            boolean isActive = Intrinsics.areEqual(identityHash, active != null ? active.getIdentityHash() : null);
            ComposerKt.sourceInformationMarkerStart(composer, 911448580, "CC(remember):IdentityManagerScreen.kt#9igjgp");
            // The non-short-circuit | makes both checks run, so each records its value in the
            // composer even when the first one already reports a change.
            boolean switchChanged = composer.changed(this.onSwitchClick) | composer.changedInstance(identity);
            Object rememberedSwitch = composer.rememberedValue();
            // A new callback is stored when the handler or the identity instance changed, or when
            // the slot is still empty on first composition; otherwise the earlier Function0 is
            // reused.
            if (switchChanged || rememberedSwitch == Composer.Companion.getEmpty()) {
                // Captures this row's identity, so IdentityCard can fire the action without
                // passing arguments.
                Function0 newOnSwitch = new Function0() {
                    @Override
                    public final Object invoke() {
                        click();
                        return Unit.INSTANCE;
                    }

                    public final void click() {
                        onSwitchClick.invoke(identity);
                    }
                };
                composer.updateRememberedValue(newOnSwitch);
                rememberedSwitch = newOnSwitch;
            }
            Function0 onSwitch = (Function0) rememberedSwitch;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // The next four blocks repeat this pattern. They read their slots in a fixed order, so
            // adding, removing or reordering one would hand each block another block's remembered
            // value.
            ComposerKt.sourceInformationMarkerStart(composer, 911450532, "CC(remember):IdentityManagerScreen.kt#9igjgp");
            boolean renameChanged = composer.changed(this.onRenameClick) | composer.changedInstance(identity);
            Object rememberedRename = composer.rememberedValue();
            if (renameChanged || rememberedRename == Composer.Companion.getEmpty()) {
                Function0 newOnRename = new Function0() {
                    @Override
                    public final Object invoke() {
                        click();
                        return Unit.INSTANCE;
                    }

                    public final void click() {
                        onRenameClick.invoke(identity);
                    }
                };
                composer.updateRememberedValue(newOnRename);
                rememberedRename = newOnRename;
            }
            Function0 onRename = (Function0) rememberedRename;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, 911452616, "CC(remember):IdentityManagerScreen.kt#9igjgp");
            boolean exportFileChanged = composer.changed(this.onExportFileClick) | composer.changedInstance(identity);
            Object rememberedExportFile = composer.rememberedValue();
            if (exportFileChanged || rememberedExportFile == Composer.Companion.getEmpty()) {
                Function0 newOnExportFile = new Function0() {
                    @Override
                    public final Object invoke() {
                        click();
                        return Unit.INSTANCE;
                    }

                    public final void click() {
                        onExportFileClick.invoke(identity);
                    }
                };
                composer.updateRememberedValue(newOnExportFile);
                rememberedExportFile = newOnExportFile;
            }
            Function0 onExportFile = (Function0) rememberedExportFile;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, 911454824, "CC(remember):IdentityManagerScreen.kt#9igjgp");
            boolean exportTextChanged = composer.changed(this.onExportTextClick) | composer.changedInstance(identity);
            Object rememberedExportText = composer.rememberedValue();
            if (exportTextChanged || rememberedExportText == Composer.Companion.getEmpty()) {
                Function0 newOnExportText = new Function0() {
                    @Override
                    public final Object invoke() {
                        click();
                        return Unit.INSTANCE;
                    }

                    public final void click() {
                        onExportTextClick.invoke(identity);
                    }
                };
                composer.updateRememberedValue(newOnExportText);
                rememberedExportText = newOnExportText;
            }
            Function0 onExportText = (Function0) rememberedExportText;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, 911456900, "CC(remember):IdentityManagerScreen.kt#9igjgp");
            boolean deleteChanged = composer.changed(this.onDeleteClick) | composer.changedInstance(identity);
            Object rememberedDelete = composer.rememberedValue();
            if (deleteChanged || rememberedDelete == Composer.Companion.getEmpty()) {
                Function0 newOnDelete = new Function0() {
                    @Override
                    public final Object invoke() {
                        click();
                        return Unit.INSTANCE;
                    }

                    public final void click() {
                        onDeleteClick.invoke(identity);
                    }
                };
                composer.updateRememberedValue(newOnDelete);
                rememberedDelete = newOnDelete;
            }
            Function0 onDelete = (Function0) rememberedDelete;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Passes 0 as change bits, so IdentityCard checks each argument itself. Reusing the
            // same callback instances means it is not given new lambdas on every run.
            IdentityManagerScreenKt.IdentityCard(identity, isActive, onSwitch, onRename, onExportFile, onExportText, onDelete, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Reached when shouldExecute returned false; the composer jumps to the group's end and
        // keeps what this row produced last time.
        composer.skipToGroupEnd();
    }
}
