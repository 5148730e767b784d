/*
 * Shows the finished-onboarding page and, on request, draws the contact link as a QR code on a
 * canvas. A saved flag records whether the code has been revealed. QrCode encodes its text once
 * per distinct value and paints one black square per set module, scaled to the canvas width.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import network.columba.app.R

/**
 * The last page: the identity's name, and its `lxma://` contact link as a QR code that peers can
 * scan to add the user. [contactLink] is null while the identity is still being made.
 */
@Composable
fun CompletePage(
    displayName: String,
    contactLink: String?,
    onFinish: () -> Unit,
) {
    // The code starts hidden and is drawn only after the user asks for it. Being saveable, a
    // revealed code stays shown across recreation.
    var showQr by rememberSaveable { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.onboarding_complete_title), style = MaterialTheme.typography.headlineSmall)
        Text(displayName, style = MaterialTheme.typography.titleMedium)
        // With no link, neither the code nor its button appears, and finish is the only action.
        if (contactLink != null) {
            if (showQr) {
                // The square size matters because QrCode scales modules by width alone; equal
                // sides keep the modules square.
                QrCode(contactLink, Modifier.size(240.dp))
            } else {
                OutlinedButton(onClick = { showQr = true }, content = showQrCodeButtonContent)
            }
        }
        Button(onClick = onFinish, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.onboarding_finish)) }
    }
}

/** [content] as a QR code, dark modules on white; its semantics carry the content. */
@Composable
private fun QrCode(
    content: String,
    modifier: Modifier,
) {
    // Width and height of 0 ask for the smallest matrix, so its side is the symbol's module count
    // plus a margin of 2 on each side. Keying remember on content re-encodes only when the link
    // changes.
    val matrix = remember(content) { QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 2)) }
    Canvas(modifier.background(Color.White).semantics { contentDescription = content }) {
        // One module's side in pixels. For example, a matrix 25 modules wide (21 plus margins of
        // 2) on a 240-dp canvas gives 9.6 dp per module. The same value is used vertically, which
        // assumes a square canvas.
        val module = size.width / matrix.width
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // Only set modules are painted; unset ones show the white background applied to
                // the canvas.
                if (matrix[x, y]) drawRect(Color.Black, Offset(x * module, y * module), Size(module, module))
            }
        }
    }
}
