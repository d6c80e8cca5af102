package listeners;

/**
 * Told what the user did in a credentials dialog: saved the credentials (OK), emptied the fields
 * (clear), or closed it (cancel).
 */
public interface PasswordDialogListener {

    void onConfirm();

    void onClear();

    void onCancel();
}
