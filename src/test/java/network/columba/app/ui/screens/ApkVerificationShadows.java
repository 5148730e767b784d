package network.columba.app.ui.screens;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets the framework's own APK signature verification run on the JVM: its file reads, where the memory
 * map of the APK and the incremental-file probe (both native) can't run, and the real signing info in
 * place of Robolectric's stand-in, which drops the signers that the verifier found.
 */
public final class ApkVerificationShadows {
    private ApkVerificationShadows() {}

    /** Robolectric's default shadow replaced by none: the real class runs. */
    @Implements(android.content.pm.SigningInfo.class)
    public static class SigningInfo {}

    /** No file on the JVM lies on the incremental file system. */
    @Implements(className = "android.os.incremental.IncrementalManager", isInAndroidSdk = false)
    public static class IncrementalManager {
        @Implementation
        protected static boolean isIncrementalFileFd(FileDescriptor fd) {
            return false;
        }
    }

    /** Feeds the digester the same bytes that the memory map would, read through a file channel. */
    @Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
    public static class MemoryMappedFileDataSource {
        @RealObject private Object realObject;

        @Implementation
        protected void feedIntoDataDigester(
                @ClassName("android.util.apk.DataDigester") Object digester, long offset, int size)
                throws IOException, ReflectiveOperationException {
            FileDescriptor fd = ReflectionHelpers.getField(realObject, "mFd");
            long position = ReflectionHelpers.<Long>getField(realObject, "mFilePosition") + offset;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            // The channel shares the descriptor, which the verifier closes itself.
            FileInputStream input = new FileInputStream(fd);
            while (buffer.hasRemaining()) {
                if (input.getChannel().read(buffer, position + buffer.position()) < 0) throw new IOException("Short read");
            }
            buffer.flip();
            Method consume = Class.forName("android.util.apk.DataDigester", false, digester.getClass().getClassLoader())
                    .getMethod("consume", ByteBuffer.class);
            consume.setAccessible(true);
            consume.invoke(digester, buffer);
        }
    }
}
