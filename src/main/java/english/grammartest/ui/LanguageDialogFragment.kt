/*
 * Once its view exists, the sheet asks TranslatePresenter for the languages, with "en" as the
 * source, and fills a ListView with their names. Answers come back through the TranslateView
 * methods. The request's subscription is held in compositeDisposable, which is disposed when the
 * view is destroyed. The isAdded checks drop any answer that arrives after the sheet has left its
 * activity.
 */
package english.grammartest.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import com.grammartest.full.R
import english.grammartest.common.customview.BaseBottomSheetFragment
import english.grammartest.model.Language
import english.grammartest.model.Translation
import english.grammartest.util.AppUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * Bottom sheet listing the target languages that the translate proxy offers; a tap hands the
 * language to the callback and closes the sheet.
 */
class LanguageDialogFragment : BaseBottomSheetFragment(), TranslateView {
    private val compositeDisposable = CompositeDisposable()
    private var callBack: OnLangClickListener? = null

    fun setCallBack(listener: OnLangClickListener) {
        callBack = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before any content is put into the dialog's
        // window, so this runs before the layout is inflated.
        dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TranslatePresenter(this).fetchLanguages(compositeDisposable, "en")
    }

    override fun onLanguagesLoaded(arrLanguage: List<Language>) {
        if (!isAdded) return
        val list = requireView().findViewById<ListView>(R.id.lv_language)
        // Only the names are shown. Their order matches arrLanguage, so a tapped position indexes
        // straight back into it.
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, arrLanguage.map { it.name })
        list.setOnItemClickListener { _, _, position, _ ->
            callBack?.onLanguageSelected(arrLanguage[position])
            dismiss()
        }
    }

    override fun onTranslated(translation: Translation) {
    }

    override fun onError(e: Throwable) {
        if (!isAdded) return
        // When the device is online the failure is blamed on the server; otherwise the no-internet
        // string is shown.
        val message = if (AppUtils.isNetworkAvailable(requireContext())) "A server error occurred!" else getString(R.string.msg_no_internet)
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        // Disposing before super ends the pending request, so no answer reaches a view that is
        // gone.
        compositeDisposable.dispose()
        super.onDestroyView()
    }
}
