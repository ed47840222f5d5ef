/*
 * Each method forwards one request to ContentDao. The loading calls pass the DAO's result straight
 * to the view, and the saving calls return whatever the DAO returns. The presenter keeps no state
 * of its own beyond the DAO and the view.
 */
package english.grammartest.presenter

import android.content.Context
import english.grammartest.database.ContentDao
import english.grammartest.model.StudyRecord
import english.grammartest.view.QuestionView

/**
 * Loads the questions of a category or a level's test for QuestionView, and saves the answers and
 * progress made in them.
 */
class TestPresenter(private val view: QuestionView, context: Context) {
    /**
     * One ContentDao per presenter, built from the context given at construction.
     */
    private val contentDao = ContentDao(context)

    fun loadQuestions(category: StudyRecord) = view.onQuestionsLoaded(contentDao.getQuestionsByCategory(category))

    /**
     * There are two saveProgress overloads: this one keys progress by a category record, and the
     * second keys it by offset, test index and level.
     */
    fun saveProgress(count: Int, category: StudyRecord) = contentDao.updateCurrentQuestion(count, category)

    /**
     * Lessons go to showLessons, whose QuestionView default does nothing. A screen that lists
     * lessons must override it.
     */
    fun loadLessons(level: Int) = view.showLessons(contentDao.getTestInfos(level))

    fun loadTest(level: Int, testIndex: Int) = view.onQuestionsLoaded(contentDao.getQuestionsPage(level, testIndex))

    fun saveProgress(offset: Int, testIndex: Int, level: Int) = contentDao.updateTestCurrentQuestion(offset, testIndex, level)

    fun saveAnswer(questionId: Int, level: Int, answer: Int) = contentDao.updateAnswer(questionId, level, answer)

    fun finishTest(score: Int, testIndex: Int, level: Int, passed: Int) =
        contentDao.updateTestResult(score, testIndex, level, passed)
}
