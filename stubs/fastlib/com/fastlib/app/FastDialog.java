// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/** A list dialog: a tap hands the item's index to the listener and closes the dialog. */
public class FastDialog extends DialogFragment {
    private static final String ARG_ITEMS = "items";
    private DialogInterface.OnClickListener mListener;

    public static FastDialog showListDialog(String[] items) {
        FastDialog dialog = new FastDialog();
        Bundle args = new Bundle();
        args.putStringArray(ARG_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setItems(getArguments().getStringArray(ARG_ITEMS), (dialog, which) -> {
            if (mListener != null) mListener.onClick(dialog, which);
            dismiss();
        }).create();
    }

    public void show(FragmentManager manager, DialogInterface.OnClickListener listener) {
        mListener = listener;
        show(manager, "FastDialog");
    }
}
