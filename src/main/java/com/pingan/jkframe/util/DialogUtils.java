/*
 * Shows modal AlertDialogs on an Activity, each titled with the string ResourceUtils returns for
 * StringId.jkframe_app_name. Every method first returns without showing anything when the activity
 * is finishing. Clicks reach callers either as raw OnClickListeners or through the two callback
 * interfaces, which wrap the positive and negative buttons of the confirm and input dialogs.
 */
package com.pingan.jkframe.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import com.pingan.jkframe.resource.ResourceUtils;
import com.pingan.jkframe.resource.StringId;

/**
 * 对话框类
 */
public class DialogUtils {

    /**
     * Called from showConfirm's buttons; the listener passed there is invoked without a null
     * check, so it must be non-null.
     */
    public interface ConfirmDialogListener {
        public void onConfirm();

        public void onCancel();
    }

    /**
     * onInput receives the EditText content as it stands when the positive button is clicked.
     */
    public interface InputDialogListener {
        public void onInput(String message);

        public void onCancel();
    }

    /**
     * Delegates with a null listener, leaving a single OK button that only closes the dialog.
     */
    public static void showAlert(Activity activity, CharSequence message) {
        showAlertWithListener(activity, message, null);
    }

    /**
     * 显示AlertDialog
     */
    public static void showAlert(Activity activity, CharSequence message, OnClickListener listener) {

        // A finishing activity's window is going away, so showing a dialog on it is skipped.
        if (activity.isFinishing()) {
            return;
        }

        // Unlike showAlertWithListener, this adds a cancel button that simply closes the dialog.
        new AlertDialog.Builder(activity).setTitle(
                ResourceUtils.getString(activity, StringId.jkframe_app_name))
                .setMessage(message).setPositiveButton("确定", listener)
                .setNegativeButton("取消", null).show();
    }

    public static void showAlertWithListener(Activity activity,
            CharSequence message, OnClickListener listener) {

        if (activity.isFinishing()) {
            return;
        }

        new AlertDialog.Builder(activity).setTitle(
                ResourceUtils.getString(activity, StringId.jkframe_app_name))
                .setMessage(message).setPositiveButton("确定", listener)
                .show();
    }

    /**
     * 显示确认对话框
     */
    public static void showConfirm(Activity activity, CharSequence message,
            CharSequence okStr, CharSequence cancelStr,
            final ConfirmDialogListener listener) {

        if (activity.isFinishing()) {
            return;
        }

        new AlertDialog.Builder(activity).setTitle(
                ResourceUtils.getString(activity, StringId.jkframe_app_name))
                .setMessage(message)
                .setPositiveButton(okStr, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                }).setNegativeButton(cancelStr, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                }).show();
    }

    public static void showInputDialog(Activity activity, CharSequence message,
            CharSequence contentStr, CharSequence okStr, CharSequence cancelStr,
            final InputDialogListener listener) {

        if (activity.isFinishing()) {
            return;
        }

        // Created per call and captured by the positive-button handler, which reads its text at
        // click time.
        final EditText input = new EditText(activity);

        input.setText(contentStr);

        // setCancelable(false) stops the back key and outside touches from closing it, so the user
        // leaves through one of the two buttons and the listener learns which.
        new AlertDialog.Builder(activity).setTitle(
                ResourceUtils.getString(activity, StringId.jkframe_app_name))
                .setMessage(message).setView(input).setCancelable(false)
                .setPositiveButton(okStr, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onInput(input.getText().toString());
                    }
                }).setNegativeButton(cancelStr, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                }).show();
    }

}
