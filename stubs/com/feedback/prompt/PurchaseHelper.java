// Stand-in for the feedback prompt library: show() opens a dialog where the player writes a
// message; Send hands it, tagged with the feedback id, to the system as an ACTION_SEND chooser.
package com.feedback.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

public class PurchaseHelper {
    private final Activity activity;
    private final String feedbackId;
    private AlertDialog dialog;

    public PurchaseHelper(Activity activity, String feedbackId) {
        this.activity = activity;
        this.feedbackId = feedbackId;
    }

    public void show() {
        EditText message = new EditText(activity);
        message.setHint("Your message");
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Send feedback")
                .setView(message)
                .setPositiveButton("Send", (d, w) -> activity.startActivity(Intent.createChooser(
                        new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, "Feedback " + feedbackId)
                                .putExtra(Intent.EXTRA_TEXT, message.getText().toString()), "Send feedback")))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void release() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
