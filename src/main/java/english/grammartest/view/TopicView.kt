package english.grammartest.view

import english.grammartest.model.ContentItem
import english.grammartest.model.StudyRecord

/**
 * What TopicPresenter hands back; each screen overrides only its own.
 */
interface TopicView {
    /**
     * All three are empty by default, so a screen implements only the one its presenter call uses.
     */
    fun setCategories(arrCategory: ArrayList<StudyRecord>) {
    }

    fun setupViewPager(arrTopicModel: ArrayList<ContentItem>) {
    }

    fun onTopicsLoaded(arrSpoken: ArrayList<ContentItem>) {
    }
}
