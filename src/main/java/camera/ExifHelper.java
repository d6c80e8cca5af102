package camera;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes the EXIF tags of one JPEG file (androidx ExifInterface does the work).
 */
public class ExifHelper {

    private final ExifInterface exif;

    public ExifHelper(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }

    /**
     * Readies the tags of a freshly written photo: its pixels are already upright, and it is dated
     * now.
     */
    public void prepare() {
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        exif.setAttribute(ExifInterface.TAG_DATETIME, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
    }

    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
