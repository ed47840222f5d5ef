/*
 * Runs the network calls for a TranslateView and reports back through its callbacks. translate
 * turns newlines into <br>, runs a TranslateRequest and wraps the text in a Translation.
 * fetchLanguages fetches the supported languages through a proxy URL and parses the JSON array
 * into a list. Failures reach onError, with a bare Throwable when there is no cause to pass on.
 */
package english.grammartest.ui

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import english.grammartest.model.Language
import english.grammartest.model.Translation
import english.grammartest.network.ApiCallback
import english.grammartest.network.ApiClient
import retrofit2.Response
import okhttp3.ResponseBody
import translate.api.client.TranslateRequest

class TranslatePresenter( var translateView: TranslateView) {

    /**
     * This subclass keeps the List<Language> type argument available at runtime for Gson, since
     * erasure would otherwise lose it.
     */
    private class LanguageListToken : TypeToken<List<Language>>() {

    }

    fun fetchLanguages(compositeDisposable: io.reactivex.disposables.CompositeDisposable, target: String) {
        val fetchSupportedLanguagesUrl = "proxy?url=https://translation.googleapis.com/language/translate/v2/languages/?target=" + target
        ApiClient.enqueue(ApiClient.createApiService().fetchLanguages(fetchSupportedLanguagesUrl), compositeDisposable, object :
            ApiCallback<Response<ResponseBody>> {

            override fun onSuccess(response: Response<ResponseBody>) {
                // Only a 200 response is parsed; any other code is reported as a bare Throwable.
                if (response.code() == 200) {
                    val body = response.body()!!.string()
                    // Expects the body to hold data.languages as an array; a missing key throws
                    // JSONException inside onSuccess.
                    val json = org.json.JSONObject(body)
                    val data = json.getJSONObject("data")
                    val languages = data.getJSONArray("languages")
                    translateView.onLanguagesLoaded(Gson().fromJson<List<Language>>(languages.toString(), LanguageListToken().type))
                } else {
                    translateView.onError(Throwable())
                }
            }

            override fun onFailure(e: Throwable) {
                translateView.onError(e)
            }
        })
    }

    fun translate(q: String, source: String, target: String) {
        // Keeps line breaks through translation; for example, "a\nb" is sent as "a<br>b".
        val myText = q.replace("\n", "<br>")
        val request = TranslateRequest(source, target, myText)
        request.execute(object : TranslateRequest.TranslateCallback {

            override fun onSuccess(translatedText: String) {
                translateView.onTranslated(Translation(translatedText))
            }

            override fun onFailure(errorText: String) {
                // The error text is dropped, so the dialog shows its generic retry message.
                translateView.onError(Throwable())
            }
        })
    }
}
