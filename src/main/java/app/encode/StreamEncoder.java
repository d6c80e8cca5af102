/*
 * Glide encoder that copies an InputStream into a file in 64 KiB chunks. It borrows the chunk
 * buffer from the shared ArrayPool and returns it afterwards.
 */
package app.encode;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An {@link Encoder} that copies an {@link InputStream} into a file through an {@link OutputStream}.
 */
public class StreamEncoder implements Encoder<InputStream> {
    private static final String TAG = "StreamEncoder";
    private final ArrayPool arrayPool;

    public StreamEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean encode(InputStream data, File file, Options options) {
        // The buffer goes back to the pool in the finally block on every path, including runtime
        // exceptions. The input stream is read to its end but never closed here, so it stays the
        // caller's to close.
        byte[] buffer = arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try makes a failed flush or close raise an IOException, so encode
            // returns false. The close in finally only matters when the copy loop failed first.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            arrayPool.put(buffer);
        }
        return success;
    }
}
