/*
 * Receives the language tapped in LanguageDialogFragment's list.
 */
package english.grammartest.ui

import english.grammartest.model.Language

interface OnLangClickListener {
    fun onLanguageSelected(lang: Language)
}
