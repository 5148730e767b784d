/*
 * Renders an image block whose bytes are loaded on demand. Once bytes arrive they are decoded into
 * a bitmap, and until decoding succeeds a tappable lock row stands in.
 */
package network.columba.app.ui.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

private val lockIconLambda: @Composable () -> Unit = @Composable { Icon(Icons.Outlined.Lock, contentDescription = null) }

/**
 * An image of a micron page: the picture once [data] is loaded, else a locked placeholder with
 * its [label] that loads it on a tap.
 */
@Composable
fun MicronImageBlock(
    label: String,
    data: ByteArray?,
    onLoad: () -> Unit,
) {
    // Decoding runs again only when a different array is passed, because arrays compare by
    // identity. Bytes that BitmapFactory cannot decode give null, so the placeholder stays and
    // another tap calls onLoad again.
    val bitmap = remember(data) { data?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }
    if (bitmap != null) {
        // Fills the available width, with the height following the image's aspect ratio.
        Image(bitmap, contentDescription = label, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), contentScale = ContentScale.FillWidth)
    } else {
        Row(Modifier.clickable(onClick = onLoad).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            lockIconLambda()
            Spacer(Modifier.width(8.dp))
            Text(label)
        }
    }
}
