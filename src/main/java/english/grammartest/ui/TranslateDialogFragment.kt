/*
 * Shows a bottom-sheet dialog that translates text from English into a target language kept in
 * preferences. When the view is created, it fills the input from the clipboard and reads the
 * target language from preferences. The translate button checks the input and the network, shows a
 * blocking loading dialog and passes the trimmed text to the presenter. The presenter answers
 * through onTranslated or onError. Both callbacks dismiss the loading dialog, then show either the
 * HTML-rendered result or a toast. Picking a language in the child picker updates the label, the
 * code used for requests and the saved preference.
 */
package english.grammartest.ui

import android.app.Dialog
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.grammartest.full.R
import english.grammartest.ResourceIds
import english.grammartest.common.customview.BaseBottomSheetFragment
import english.grammartest.common.customview.CustomTextView
import english.grammartest.util.AppPreferences
import english.grammartest.util.AppUtils
import english.grammartest.model.Language
import english.grammartest.model.Translation
import java.io.IOException
import java.net.SocketTimeoutException

class TranslateDialogFragment : BaseBottomSheetFragment(), TranslateView {
    /**
     * Created in onCreate with this fragment as its view, so the presenter's callbacks come back
     * to onTranslated and onError here.
     */
    var presenter: TranslatePresenter? = null
    /**
     * Built on the first translate and reused after that; dismissing it does not clear the
     * reference.
     */
    var loadingDialog: Dialog? = null
    /**
     * Language codes sent with each request; the translate button does nothing but toast while
     * either one is still empty.
     */
    var sourceLanguage: String = ""
    var targetLanguage: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.presenter = TranslatePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before the window gets content, which is why this
        // runs here, before the layout is inflated.
        dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_translate, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            // Runs on every start so the sheet spans the full width while its height follows its
            // content.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The source language is fixed to English; only the target can change.
        sourceLanguage = "en"
        requireView().findViewById<CustomTextView>(ResourceIds.ViewIds.tv_source_name).text = "English"
        // The saved language supplies both the visible name and the code kept in targetLanguage.
        val targetLang = AppPreferences(activity!!).getInstance().targetLanguage
        requireView().findViewById<CustomTextView>(ResourceIds.ViewIds.tv_target_name).text = targetLang.name
        targetLanguage = targetLang.language

        // Null when there is no clip, no usable clip data or any exception, and then the input is
        // left as it is.
        val clipboardText = this.readClipboardText()
        if (clipboardText != null) {
            requireView().findViewById<EditText>(ResourceIds.ViewIds.edt_input).setText(clipboardText)
        }

        requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.tv_choose_target).setOnClickListener(object :
            View.OnClickListener {

            override fun onClick(view: View) {
                val languageDialogFragment = LanguageDialogFragment()
                languageDialogFragment.setCallBack(object : OnLangClickListener {
                    override fun onLanguageSelected(lang: Language) {
                        val nameText = lang.name
                        requireView().findViewById<CustomTextView>(ResourceIds.ViewIds.tv_target_name).text = nameText
                        targetLanguage = lang.language
                        // Saving here lets the next onViewCreated restore this choice; the first
                        // and third constructor arguments are both lang.language.
                        AppPreferences(activity!!).getInstance().saveTargetLanguage(Language(
                            targetLanguage, nameText, lang.language
                        ))
                    }
                })
                // Shown through childFragmentManager so the picker belongs to this dialog.
                languageDialogFragment.show(childFragmentManager, "")
            }
        })
        requireView().findViewById<CustomTextView>(ResourceIds.ViewIds.btn_translate).setOnClickListener(object :
            View.OnClickListener {

            override fun onClick(view: View) {
                // Length is checked on the raw text, but the trimmed text is what gets sent.
                if (requireView().findViewById<EditText>(ResourceIds.ViewIds.edt_input).text.toString().length > 0
                    && (sourceLanguage != "") && (targetLanguage != "")
                ) {
                    // Returning after starting the request keeps the no-internet toast below for
                    // the offline or detached case only.
                    if (AppUtils.isNetworkAvailable(activity!!) && isAdded) {
                        showLoadingDialog()
                        presenter?.translate(requireView().findViewById<EditText>(ResourceIds.ViewIds.edt_input).text.toString()
                            .trim(), sourceLanguage, targetLanguage)
                        return
                    }
                    Toast.makeText(activity!!, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity!!, getString(R.string.msg_not_input_data), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Any exception while building or showing the dialog is swallowed, and the caller goes on to
     * send the request anyway.
     */
    private fun showLoadingDialog() {
        try {
            // Built once as a non-cancelable, full-screen dialog, so the screen stays blocked
            // until a presenter callback dismisses it.
            if (null == loadingDialog) {
                loadingDialog = Dialog(activity!!)
                loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                loadingDialog!!.setCancelable(false)
                loadingDialog!!.setContentView(R.layout.dialog_loading)
                if (loadingDialog!!.window != null) {
                    val layoutParams = WindowManager.LayoutParams()
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                    loadingDialog!!.window!!.attributes = layoutParams
                    loadingDialog!!.window!!.setBackgroundDrawableResource(R.color.bg_dialog)
                }
            }
            if (!loadingDialog!!.isShowing) loadingDialog!!.show()
        } catch (e: Exception) {
            // ignored
        }

    }

    /**
     * Does nothing when the dialog was never created; exceptions from dismiss are swallowed.
     */
    private fun dismissLoadingDialog() {
        try {
            if (loadingDialog != null) loadingDialog!!.dismiss()
        } catch (ignored: Exception) {
        }

    }

    override fun onTranslated(translation: Translation) {
        // A callback can arrive after the fragment is detached, and returning early keeps
        // requireView and activity!! from throwing.
        if (!isAdded) return
        dismissLoadingDialog()
        // The text is rendered as HTML, which turns the presenter's <br> tags back into line
        // breaks.
        AppUtils.setHtmlText(requireView().findViewById(ResourceIds.ViewIds.tv_response_data), translation.translatedText)
    }

    override fun onError(throwable: Throwable) {
        if (!isAdded) return
        dismissLoadingDialog()
        // SocketTimeoutException is a subclass of IOException, so it has to be tested first or
        // timeouts would fall into the IO branch.
        if (throwable is SocketTimeoutException) {
            Toast.makeText(activity!!, getString(R.string.msg_time_out), Toast.LENGTH_SHORT).show()
        } else if (throwable is IOException) {
            // IO failures are split on the current network state; the presenter's bare Throwable
            // is not an IOException and goes to the final branch.
            if (!AppUtils.isNetworkAvailable(activity!!)) {
                Toast.makeText(activity!!, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show()
            } else {
                val message = "A server error occurred!" + "\n" + "Please contact Example Support."
                Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
            }
        } else {
            val message = "A server error occurred!" + "\n" + "Please try again or contact Example Support."
            Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns the text of the first clip item, unchanged for plain text and passed through
     * htmlToText for any other MIME type.
     */
    private fun readClipboardText(): String? {
        try {
            val clipboard = this.activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (clipboard.hasPrimaryClip()) {
                val clipDesc = clipboard.primaryClipDescription
                val clipData = clipboard.primaryClip
                if ((clipData != null) && (clipDesc != null)) {
                    if (clipDesc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        return clipData.getItemAt(0).text.toString()
                    } else {
                        // Non-plain clips are treated as HTML and reduced to text
                        return AppUtils.htmlToText(clipData.getItemAt(0).text.toString())
                    }
                }
            }
        } catch (ex: Exception) {
            return null
        }
        return null
    }
}
