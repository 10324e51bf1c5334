/*
 * Shows a native Android alert dialog and reports the user's choice through a promise.
 * showLightModal checks for a live activity, then builds the dialog on the UI thread. The confirm
 * button, the cancel button, the cancel listener and the back key all feed one finish closure,
 * which resolves at most once. Once the dialog is shown, the window background, message color and
 * button colors are restyled. showLightModalByJs copies the JSON-style options into
 * ShowLightModalOptions and returns the same promise as a Deferred.
 */
package uts.sdk.modules.bskLightModal

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.widget.TextView

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toDeferred

import kotlinx.coroutines.Deferred

fun createFail(message: String): ShowLightModalFail {
  // Every failure message carries this prefix, so callers can see which API rejected.
  return ShowLightModalFail("showLightModal: " + message);
}

fun createResult(confirm: Boolean): ShowLightModalSuccess {
  // cancel is always the negation of confirm: createResult(false) gives confirm=false and
  // cancel=true.
  return ShowLightModalSuccess(confirm, !confirm);
}

fun showLightModal(options: ShowLightModalOptions): UTSPromise<ShowLightModalSuccess> {
  return UTSPromise<ShowLightModalSuccess>({ resolve: (ShowLightModalSuccess) -> Unit, reject: (Any?) -> Unit ->
      val activity = UTSAndroid.getUniActivity();
      // The dialog needs a usable activity, so a missing, finishing or destroyed one rejects
      // before any UI work.
      if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
        reject(createFail("activity unavailable"));
        return@UTSPromise;
      }
      try {
        activity.runOnUiThread(fun(){
            // 保证只回调一次结果
            var settled = false;
            // One back press can reach both the key listener and the cancel listener, so settled
            // drops every outcome after the first.
            val finish = fun(value: ShowLightModalSuccess){
                if (settled) {
                  return;
                }
                settled = true;
                resolve(value);
              };
            try {
              val dialogContext = ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
              val builder = AlertDialog.Builder(dialogContext);
              builder.setTitle(options.title);
              builder.setMessage(options.content);
              builder.setCancelable(options.cancelable);
              builder.setPositiveButton(options.confirmText, fun(_: DialogInterface, _: Int){
                  finish(createResult(true));
                });
              if (options.showCancel) {
                builder.setNegativeButton(options.cancelText, fun(_: DialogInterface, _: Int){
                    finish(createResult(false));
                  });
              }
              builder.setOnCancelListener(fun(_: DialogInterface){
                  finish(createResult(false));
                });
              builder.setOnKeyListener(fun(_: DialogInterface, keyCode: Int, event: KeyEvent): Boolean{
                  // Only ACTION_UP counts, so one press reports once. Returning false keeps the
                  // default back handling, which still cancels the dialog.
                  if (numberEquals(keyCode, KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && options.cancelable) {
                    finish(createResult(false));
                  }
                  return false;
                });
              val dialog = builder.create();
              // Outside taps never dismiss, so only a button or the back key (when cancelable) can
              // settle.
              dialog.setCanceledOnTouchOutside(false);
              dialog.show();
              // 圆角白色卡片背景
              val dialogWindow = dialog.getWindow();
              if (dialogWindow != null) {
                val background = GradientDrawable();
                background.setColor(Color.WHITE);
                // Converts 16 density-independent pixels to pixels: at density 2.0 the radius is
                // 32px.
                background.setCornerRadius(16f * dialogContext.getResources().getDisplayMetrics().density);
                dialogWindow.setBackgroundDrawable(background);
              }
              // The message view is styled only when there is content to show.
              if (options.content.length > 0) {
                val messageView = dialog.findViewById(android.R.id.message) as TextView;
                messageView.setTextColor(Color.rgb(51, 51, 51));
              }
              // AlertDialog creates its buttons during show(), so this lookup must stay after
              // dialog.show().
              val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
              positiveButton.setTextColor(Color.rgb(0, 122, 255));
              if (options.showCancel) {
                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelButton.setTextColor(Color.rgb(102, 102, 102));
              }
            } catch (error: Throwable) {
              // Exceptions while building or styling on the UI thread reject instead of escaping
              // the posted task.
              reject(createFail("dialog create failed: " + error));
            }
          });
      } catch (error: Throwable) {
        // Handles failures in posting the task itself, which happen before the dialog exists.
        reject(createFail("ui thread dispatch failed: " + error));
      }
    });
}

suspend fun showLightModalByJs(options: ShowLightModalOptionsJSONObject): Deferred<ShowLightModalSuccess> {
  return showLightModal(ShowLightModalOptions(options.title, options.content, options.showCancel, options.confirmText, options.cancelText, options.cancelable)).toDeferred();
}
