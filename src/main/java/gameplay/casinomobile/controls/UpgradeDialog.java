package gameplay.casinomobile.controls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import gameplay.casinomobile.R;
import gameplay.casinomobile.domains.VersionInfo;

public class UpgradeDialog extends DialogFragment {
    public interface Callback {
        void upgrade(DialogInterface dialog, int which);
        void cancel(DialogInterface dialog, int which);
    }

    /**
     * Both fields are set only through newInstance, and onCreateDialog dereferences both; a
     * dialog rebuilt without them is dropped in onCreate.
     */
    VersionInfo versionInfo;
    Callback callback;

    static public UpgradeDialog newInstance(VersionInfo versionInfo, Callback callback) {
        UpgradeDialog dlg = new UpgradeDialog();
        dlg.versionInfo = versionInfo;
        dlg.callback = callback;
        return dlg;
    }

    // Rebuilt by the fragment manager after a rotation or a restart, it has neither field; the
    // launcher checks the version again and shows a new dialog, so this one goes.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (versionInfo == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.new_version))
                .setMessage(R.string.upgrade_message)
                .setPositiveButton(getString(R.string.confirm_upgrade), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which)
                    {
                        callback.upgrade(dialog, which);
                    }
                })
                .setCancelable(versionInfo.required ? false : true);
        // DialogFragment applies its own cancelable flag to the dialog it shows, so the flag is
        // set here as well as on the builder. A required upgrade cannot be dismissed with back or
        // an outside touch.
        setCancelable(versionInfo.required ? false : true);

        // Only an optional upgrade gets a cancel button. Its click is forwarded to callback.cancel
        // with the button's which value, and a cancel forwards which = -1.
        if(!versionInfo.required)
            builder.setNegativeButton(getString(R.string.confirm_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which)
                {
                    callback.cancel(dialog, which);
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.cancel(dialog, -1);
                }});
        return builder.create();
    }

    // DialogFragment sets itself as the dialog's cancel listener, so back or an outside touch
    // reaches callback.cancel through here.
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.cancel(dialog, -1);
    }
}
