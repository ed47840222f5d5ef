package english.grammartest.config

/**
 * App-wide keys and values. The two vars carry a test's progress back to the list that opened it.
 */
class AppConstants {
    companion object {
        val categoryKey = "category"
        val testTypeKey = "test_type"
        val lessonKey = "lesson"

        /** The intermediate level, and "not done". */
        val initialValue = 0
        /**
         * Shares the value 0 with initialValue, so the intermediate level and "not done" cannot be
         * told apart by value.
         */
        val LEVEL_INTERMEDIATE = initialValue
        val LEVEL_UP_INTERMEDIATE = 1

        /** View type of an ad row. */
        val adViewType = 1
        /** View type of a topic row. */
        val topicViewType = 0

        /** The app id, also the notification channel id. */
        val packageName = "com.grammartest.full"
        val appName = "English Grammar Test"

        /**
         * Held only in memory: both go back to 0 when the process restarts.
         */
        var currentOffset = 0
        var currentLesson = 0
    }
}
