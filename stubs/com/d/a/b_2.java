// Stand-in for the share library's dialog: shows the builder's texts; its button hands the text
// (with the item id) to a system ACTION_SEND chooser, another copies it to the clipboard.
package com.d.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

public class b_2 extends AlertDialog {

    public b_2(Activity activity, String sku, k texts) {
        super(activity);
        String share = texts.text1 + " " + texts.text2 + " " + sku;
        setTitle(texts.title);
        setMessage(texts.text1 + "\n" + texts.text2);
        setButton(BUTTON_POSITIVE, texts.button, (d, w) -> activity.startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share),
                texts.other)));
        setButton(BUTTON_NEUTRAL, texts.clipboard, (d, w) -> ((ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(texts.hint, share)));
        setButton(BUTTON_NEGATIVE, texts.cancel, (d, w) -> dismiss());
    }
}
