package listeners;

/**
 * Receives the PIN typed on a PinLockView: every change of the typed digits, and the complete PIN.
 */
public interface PinEntryListener {

    void onPinResult(String pin);

    void onPinEntered(String pin);
}
