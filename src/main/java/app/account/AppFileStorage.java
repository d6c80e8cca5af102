/*
 * Manages the app's private folders for PDFs, OCR photos and log files, and adds copy, read and
 * download helpers. Every folder lookup goes through getPrivateSubdir or getExternalSubdir, which
 * build a path under the app's internal or external files directory and create it through
 * ensureDirectory. They return null when creation fails, and callers check for that before use.
 * Each PDF getter first looks for a name made from the submission id and a hash argument, then
 * falls back to a type-prefixed name, with getPdfFile resolving both inside the pdf folder.
 * savePdf decodes Base64 data and writes it under the DigitalDaily or DigitalWeekly name that
 * getDigitalPdfFile falls back to.
 */
package app.account;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

public class AppFileStorage {

    private static final String logTag = "u";

    private static final String dcimPath = File.separator + Environment.DIRECTORY_DCIM + File.separator + "Epsilon";

    /**
     * Timestamp pattern from year down to seconds, used in log file names, so two log files
     * created within the same second get the same name.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Empties the pdf, ocrphotos and log folders by deleting each file directly inside them and
     * ignores deletions that fail. Looking a folder up through getPrivateSubdir creates it if it
     * is missing. The .nomedia marker in ocrphotos is deleted along with the photos and only comes
     * back on the next lookup of that folder.
     */
    public static void clearPrivateData(Context ctx) {
        // delete all pdf files
        File pdfDir = getPrivateSubdir(ctx, "pdf", false);
        if (pdfDir != null && pdfDir.exists()) {
            for (File f : pdfDir.listFiles()) {
                f.delete();
            }
        }
        File photoDir = getPrivateSubdir(ctx, "ocrphotos", true);
        if (photoDir != null && photoDir.exists()) {
            for (File f : photoDir.listFiles()) {
                f.delete();
            }
        }
        // delete all log files
        File logDir = getPrivateSubdir(ctx, "log", false);
        if (logDir != null && logDir.exists()) {
            for (File f : logDir.listFiles()) {
                f.delete();
            }
        }
        Logger.notice(logTag, "clearPrivateData executed!");
    }

    /**
     * Streams src into dst in 1 KB chunks and overwrites any existing dst. Both streams are closed
     * by try-with-resources even when a read or write throws, and read returns -1 at end of
     * stream, which ends the loop.
     */
    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * An empty .nomedia file tells Android's media scanner to skip the folder's contents. A
     * failure to create it is only logged.
     */
    private static void createNoMediaFile(File parentDir) {
        File noMediaFile = new File(parentDir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                Logger.exception(logTag, "Failed to create nomedia", e);
            }
        }
    }

    /**
     * Creates dir with any missing parents. Returns false only when mkdirs fails, and returns true
     * when dir already exists. With hideFiles set, each call adds the .nomedia marker, and nothing
     * happens if the marker is already there.
     */
    public static boolean ensureDirectory(File dir, boolean hideFiles) {
        if (!(dir.exists()))
            if (!dir.mkdirs()) {
                Logger.info(logTag, "failed to create directory: " + dir.getAbsolutePath());
                return false;
            }
        if (hideFiles)
            createNoMediaFile(dir);
        return true;
    }

    /**
     * Prefers submissionId-hash.pdf. If that is missing, it falls back to
     * DigitalDaily-submissionId.pdf when remunerationShift is 7 and to
     * DigitalWeekly-submissionId.pdf for any other value. The fallback File is returned even if it
     * does not exist either, so callers must check exists(). Null comes back only when the pdf
     * folder cannot be created.
     */
    public static File getDigitalPdfFile(Context ctx, String submissionId, int remunerationShift, String digitalPdfIdHash12) {
        String shiftStr = remunerationShift == 7 ? "DigitalDaily" : "DigitalWeekly";
        File result = getPdfFile(ctx, submissionId + "-" + digitalPdfIdHash12 + ".pdf");
        if (result == null || !result.exists()) {
            result = getPdfFile(ctx, String.format("%s-%s.pdf", shiftStr, submissionId));
        }
        return result;
    }

    /**
     * Same two-step lookup with an E12- fallback: id 42 and hash abc first try 42-abc.pdf, then
     * E12-42.pdf.
     */
    public static File getE12PdfFile(Context ctx, String submissionId, String e12PdfIdHash12) {
        File result = getPdfFile(ctx, submissionId + "-" + e12PdfIdHash12 + ".pdf");
        if (result == null || !result.exists()) {
            result = getPdfFile(ctx, String.format("E12-%s.pdf", submissionId));
        }
        return result;
    }

    /**
     * Same two-step lookup, with an E4- prefix as the fallback name.
     */
    public static File getE4PdfFile(Context ctx, String submissionId, String e4PdfIdHash12) {
        File result = getPdfFile(ctx, submissionId + "-" + e4PdfIdHash12 + ".pdf");
        if (result == null || !result.exists()) {
            result = getPdfFile(ctx, String.format("E4-%s.pdf", submissionId));
        }
        return result;
    }

    /**
     * Same two-step lookup, with an E8- prefix as the fallback name.
     */
    public static File getE8PdfFile(Context ctx, String submissionId, String e8PdfIdHash12) {
        File result = getPdfFile(ctx, submissionId + "-" + e8PdfIdHash12 + ".pdf");
        if (result == null || !result.exists()) {
            result = getPdfFile(ctx, String.format("E8-%s.pdf", submissionId));
        }
        return result;
    }

    /**
     * Returns the absolute path of the hidden ocrphotos folder, creating the folder if needed, or
     * null when it cannot be created.
     */
    public static String getOcrPhotosPath(Context ctx) {
        String photoPath = null;
        File photoFolder = getPrivateSubdir(ctx, "ocrphotos", true);
        if (photoFolder != null && photoFolder.exists())
            photoPath = photoFolder.getAbsolutePath();
        return photoPath;
    }

    /**
     * Only builds the File object for a new timestamped log, and nothing appears on disk until the
     * caller writes to it. Returns null if the log folder cannot be created.
     */
    public static File createLogFile(Context ctx) {
        String date = dateFormat.format(new Date());
        File logFolder = AppFileStorage.getPrivateSubdir(ctx, "log", false);
        if (logFolder == null) return null;
        return new File(logFolder, "ELog_" + date + ".log");
    }

    /**
     * Only the last path segment of filenameStr is kept through getName(), so sub/a.pdf or
     * ../a.pdf both resolve to a.pdf inside the pdf folder. The result may or may not exist.
     */
    private static File getPdfFile(Context ctx, String filenameStr) {
        File pdfDir = getPrivateSubdir(ctx, "pdf", false);
        if (pdfDir != null && pdfDir.exists()) {
            File reqFile = new File(filenameStr);
            String filePath = pdfDir.getAbsolutePath() + "/" + reqFile.getName();
            return new File(filePath);
        }
        return null;
    }

    /**
     * Folder under the app's internal files directory, created on demand, with a .nomedia marker
     * when hideFiles is set. Returns null when creation fails.
     */
    public static File getPrivateSubdir(Context ctx, String subdir, boolean hideFiles) {
        File dir = new File(ctx.getFilesDir(), subdir);
        if (ensureDirectory(dir, hideFiles))
            return dir;
        else
            return null;
    }

    /**
     * Returns null unless external storage is mounted. makeDirectory is passed to ensureDirectory
     * as its hideFiles argument, so it only decides whether .nomedia is added, and the folder is
     * created either way.
     */
    public static File getExternalSubdir(Context ctx, String subdir, boolean makeDirectory) {
        String state = Environment.getExternalStorageState();
        if (!state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File dir = new File(ctx.getExternalFilesDir(null), subdir);
        if (ensureDirectory(dir, makeDirectory))
            return dir;
        else
            return null;
    }

    /**
     * Sizes the buffer from f.length() cast to int and fills it with one read call. The inner try
     * closes the buffered stream and the outer one closes the file stream.
     */
    public static byte[] readFileBytes(File f) throws IOException {
        byte[] bytes = null;
        try (InputStream in = new FileInputStream(f)) {
            try (BufferedInputStream bis = new BufferedInputStream(in)) {
                int sz = (int) f.length();
                bytes = new byte[sz];
                bis.read(bytes, 0, bytes.length);
                bis.close();
            }
        }
        return bytes;
    }

    /**
     * Copies the response body into dstFile in 4 KB chunks and logs the running byte count against
     * contentLength, which OkHttp reports as -1 when the length is unknown. Returns false if
     * reading, writing or closing throws, and any partly written dstFile stays on disk.
     */
    public static boolean downloadToFile(ResponseBody body, File dstFile) {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte data[] = new byte[4096];
            long total = 0;
            long len = body.contentLength();
            input = body.byteStream();
            output = new FileOutputStream(dstFile);
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                total += count;
                Logger.debug(logTag, "file download: " + total + " of " + len);
            }
            output.flush();
        } catch (IOException e) {
            return false;
        } finally {
            // Closing the output in the inner finally means the file stream is still closed when
            // closing the body stream throws.
            try {
                try {
                    if (input != null) {
                        input.close();
                    }
                } finally {
                    if (output != null) {
                        output.close();
                    }
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param pdfData        Base64 encoded string
     */
    public static void savePdf(String pdfData, String endPoint, String declarationNum, Context ctx) {
        // Nothing is written if the pdf folder cannot be created. An existing file with the same
        // name is overwritten, and write errors are only logged.
        File pdfFolder = getPrivateSubdir(ctx, "pdf", false);
        if (pdfFolder != null) {
            // Only the exact endpoint ACTION_DIGITAL_CHANGE_SHIFT_DAILY gives the DigitalDaily
            // prefix, and every other endpoint gets DigitalWeekly.
            String firstNamePart = endPoint.equals("ACTION_DIGITAL_CHANGE_SHIFT_DAILY")
                    ? "DigitalDaily" : "DigitalWeekly";
            File pdfFile = new File(pdfFolder.getAbsolutePath() + "/" + String.format("%s-%s.pdf", firstNamePart, declarationNum));
            try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                // java.util.Base64 exists only from API 26, so older devices decode with
                // android.util.Base64 instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fos.write(Base64.getDecoder().decode(pdfData));
                } else {
                    fos.write(android.util.Base64.decode(pdfData, android.util.Base64.DEFAULT));
                }
            } catch (IOException ex) {
                Logger.exception(logTag, "Couldn't store pdf with submissionID: " + declarationNum, ex);
            }
        }
    }

    /**
     * Public entry to getPdfFile. It returns a File in the pdf folder whether or not that file
     * exists, or null if the folder is unavailable.
     */
    public static File getPdfFileByName(Context ctx, String fileName) {
        return getPdfFile(ctx, fileName);
    }
}
