/*
 * Builds an alert dialog around a PIN pad and runs a two-entry PIN setup: the first complete PIN
 * is held in firstPin, the second is compared with it, and a match is saved through the account
 * helper before the dialog closes. A mismatch clears firstPin, so the next entry starts a new
 * round. onCreateDialog must run before any PIN callback, because it wires the pad and sets the
 * views that onPinEntered uses.
 */
package dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixsavio.base.views.pinlockview.IndicatorDots;
import com.ixsavio.base.views.pinlockview.PinLockView;
import com.ixsavio.epsiloncloud.R;

import core.AppServices;
import listeners.PinEntryListener;

/**
 * The session dialog: offers to protect the session with a 4-digit PIN, typed twice. Once set,
 * the lock screen asks for it. "Later" closes the dialog without a PIN.
 */
public class LockDialogFragment extends DialogFragment implements PinEntryListener {

    /**
     * First complete PIN of the current round; null means the next entry counts as the first one.
     */
    private String firstPin;
    private TextView messageView;
    private PinLockView pinLockView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog, not an activity container, hosts
        // the view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_session_lock, null);
        messageView = view.findViewById(R.id.sessionLockMessage);
        pinLockView = view.findViewById(R.id.sessionLockPad);
        pinLockView.setPinLockListener(this);
        pinLockView.attachIndicatorDots((IndicatorDots) view.findViewById(R.id.sessionLockDots));
        // The negative button has a null listener, so tapping it only dismisses the dialog and no
        // PIN is saved.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sessionLockTitle)
                .setView(view)
                .setNegativeButton(R.string.sessionLockLater, null)
                .create();
    }

    @Override
    public void onPinEntered(String pin) {
        // The pad is cleared after each complete entry so the next entry starts empty.
        pinLockView.resetPinLockView();
        if (firstPin == null) {
            firstPin = pin;
            messageView.setText(R.string.sessionLockConfirm);
        } else if (firstPin.equals(pin)) {
            // Both entries match, e.g. 1234 then 1234, so that PIN is saved.
            AppServices.getAccountHelper().setPin(pin);
            Toast.makeText(getActivity(), R.string.sessionLockDone, Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            // Mismatch, e.g. 1234 then 4321: the round resets and the next entry is again treated
            // as the first one.
            firstPin = null;
            messageView.setText(R.string.sessionLockMismatch);
        }
    }

    /**
     * Per-digit changes are ignored; only complete PINs drive the flow.
     */
    @Override
    public void onPinResult(String pin) {
    }
}
