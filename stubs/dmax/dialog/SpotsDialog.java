/*
 * Stand-in for dmax.dialog.SpotsDialog, which is not served here: a plain progress dialog with
 * the given theme.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {
    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        setView(new ProgressBar(context));
    }
}
