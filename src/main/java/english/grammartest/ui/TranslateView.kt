/*
 * Callbacks for translate results; onLanguagesLoaded does nothing by default, so implementers may
 * omit it.
 */
package english.grammartest.ui

import english.grammartest.model.Language
import english.grammartest.model.Translation

interface TranslateView {

    fun onLanguagesLoaded(arrLanguage: List<Language>) {
    }

    fun onTranslated(translation: Translation)

    fun onError(e: Throwable)
}
