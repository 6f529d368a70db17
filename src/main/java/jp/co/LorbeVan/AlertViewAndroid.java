/*
 * Shows a modal Android alert dialog on request from native code and reports the tapped button
 * back through a native callback. createInstance must be called before showAlertView, because the
 * constructor fills the static activity field that showAlertView and its UI-thread task read. The
 * id passed in is echoed back unchanged so the caller can match a click to its request.
 */
package jp.co.LorbeVan;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AlertViewAndroid
{
    /**
     * Static, so all instances share it and each construction overwrites it with the current
     * context.
     */
    private static Cocos2dxActivity cocos2dxActivity;

    public AlertViewAndroid()
    {
        this.cocos2dxActivity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
    }

    public static Object createInstance()
    {
        return new AlertViewAndroid();
    }

    public void showAlertView(final String title, final String message, final int buttonCount, final String positiveTitle, final String negativeTitle, final int id)
    {
        // Building the dialog is posted to the UI thread, so this method returns before the dialog
        // appears.
        cocos2dxActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
							                AlertDialog.Builder builder = new AlertDialog.Builder(AlertViewAndroid.cocos2dxActivity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        // A count of 1 or less, including zero or negative, shows a single button
                        // that reports index 0.
                        if (buttonCount > 1) {
                            // With two buttons the titles swap slots: the positive slot shows negativeTitle and reports index 1
                            builder.setPositiveButton(negativeTitle, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  onClickCallback(1, id);
                              }
                          });
                          builder.setNegativeButton(positiveTitle, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  onClickCallback(0, id);
                              }
                          });
                        } else {
                            builder.setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onClickCallback(0, id);
                                }
                            });
                        }
                      // With both back-key and outside-touch dismissal off, the callback fires
                      // only from a button.
                      builder.setCancelable(false);
                      AlertDialog dialog = builder.create();
                      dialog.setCanceledOnTouchOutside(false);
                      dialog.show();
                    }
                }
        );
    }

    /**
     * Implemented in native code; index is 0 or 1, and id is as given to showAlertView.
     */
    public native static void onClickCallback(int index, int id);
}
