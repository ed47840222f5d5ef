package english.grammartest.presenter

import android.content.Context
import english.grammartest.database.ContentDao
import english.grammartest.view.TopicView

/**
 * Reads the categories, a category's pages and the spoken topics for TopicView.
 */
class TopicPresenter(private val view: TopicView, context: Context) {
    private val contentDao = ContentDao(context)

    /**
     * Each load reads on the calling thread and hands the list straight to the view.
     */
    fun loadTopics() = view.setCategories(contentDao.categories)

    fun loadTopic(label: String) = view.setupViewPager(contentDao.getContentByTopic(label))

    fun loadRecent() = view.onTopicsLoaded(contentDao.spokenEnglishContent)
}
