package app.material;

/** Readable names of the Material library's resources that the app reads. */
public final class MaterialIds {
    public static final int snackbar_text = com.google.android.material.R.id.snackbar_text;
}
