package english.grammartest.network

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import java.util.concurrent.Executor

/**
 * Calls the translate proxy. Its address is a setting, the system property translate.proxy.url,
 * by default the proxy on this machine.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "translate.proxy.url"
    /**
     * Retrofit needs the base address to end in a slash; a property value must end in one too.
     */
    private const val DEFAULT_BASE_URL = "http://localhost:8765/"

    interface ApiService {
        /**
         * The address passed with each call is resolved against the base address.
         */
        @GET
        fun fetchLanguages(@Url url: String): Observable<Response<ResponseBody>>
    }

    /**
     * The property is read each time a service is built, so it must be set before this call.
     */
    fun createApiService(): ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)

    /** Runs the call off the main thread and answers on it; the subscription joins the disposable. */
    fun <T : Any> enqueue(observable: Observable<T>, compositeDisposable: CompositeDisposable, callback: ApiCallback<T>) {
        val main = Handler(Looper.getMainLooper())
        compositeDisposable.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(Executor { main.post(it) }))
                .subscribe({ callback.onSuccess(it) }, { callback.onFailure(it) })
        )
    }
}
