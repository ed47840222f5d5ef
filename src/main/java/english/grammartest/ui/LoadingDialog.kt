/*
 * Keeps at most one loading dialog. show first hides any earlier dialog, then opens a new one and
 * stores it. hide dismisses the stored dialog and clears the reference.
 */
package english.grammartest.ui

import android.app.Activity
import android.app.Dialog
import android.view.Window
import com.grammartest.full.R

/**
 * One loading dialog at a time, over the activity that asked for it.
 */
object LoadingDialog {
    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        hide()
        val loading = Dialog(activity)
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back key can't close it; only hide does.
        loading.setCancelable(false)
        loading.setContentView(R.layout.dialog_loading)
        loading.window?.setBackgroundDrawableResource(R.color.bg_dialog)
        loading.show()
        dialog = loading
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
