/*
 * Data access for the grammar content and the learner's progress, working over two SQLite
 * databases that DatabaseHelper opens when the object is built. Lesson text from the topic and
 * spoken English tables is read from readDatabase. Categories, tests and question tables are both
 * queried and updated through writeDatabase. Read methods build model objects from each cursor row
 * and return an empty list when no row matches. A level or type argument picks between the
 * intermediate and upper-intermediate variants of the question and test tables.
 */
package english.grammartest.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import english.grammartest.config.AppConstants;
import english.grammartest.util.Logger;
import english.grammartest.model.ContentItem;
import english.grammartest.model.Exercise;
import english.grammartest.model.Scores;
import english.grammartest.model.StudyRecord;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContentDao {
    private final String categoryTable = "CategoryTopic";
    private final String intermediateTestTable = "TestIntermediate";
    private final String upperTestTable = "TestUpperIntermediate";
    private final String intermediateTable = "Intermediate";
    private final String upperIntermediateTable = "UpperIntermediate";
    private final String mainTopicsTable = "main_topics";
    private final String tensesTopicsTable = "tenses_topics";
    private final String spokenEnglishTable = "spoken_english";

    private DatabaseHelper helper;
    /**
     * Holds the lesson content tables; this code only reads from it.
     */
    private SQLiteDatabase readDatabase;
    /**
     * Holds categories, tests and questions, and is the target of every update.
     */
    private SQLiteDatabase writeDatabase;

    /**
     * Both databases are opened here, before any query can run.
     */
    public ContentDao(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.helper = new DatabaseHelper(context);
        this.readDatabase = helper.openPrimaryDatabase();
        this.writeDatabase = helper.openSecondaryDatabase();
    }

    @NotNull
    public final ArrayList<StudyRecord> getCategories() {
        // An empty table gives an empty list, because moveToFirst returns false and the loop never
        // runs.
        String query = "select *" + "from  " + categoryTable;
        Logger.Companion.logWithTag("Query", query);
        Cursor cursor = writeDatabase
                .rawQuery(query, null);
        Intrinsics.checkNotNullExpressionValue(cursor, "db2.rawQuery(query, null)");
        ArrayList<StudyRecord> arrCategory = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position, so the table's column order must match the
                // StudyRecord constructor: an int, a string, then six ints.
                StudyRecord userChoice = new StudyRecord(cursor.getInt
                        (0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7));
                arrCategory.add(userChoice);
            } while (cursor.moveToNext());
        }
        Logger.Companion.log(arrCategory.toString());
        cursor.close();
        return arrCategory;
    }

    @NotNull
    public final ArrayList<Scores> getTestInfos(int level) {
        String tableName = intermediateTestTable;
        // Only level 1 selects the upper-intermediate tests; 0 or any other value reads the
        // intermediate ones.
        if (level == 1) {
            tableName = upperTestTable;
        }
        String query = "select *" + "from  " + tableName;
        Logger.Companion.logWithTag("Search Query", query);
        // The test tables are read through writeDatabase, the same handle their updates use.
        Cursor cursor = writeDatabase.rawQuery(query, null);
        Intrinsics.checkNotNullExpressionValue(cursor, "db2.rawQuery(query, null)");
        ArrayList arrInfoIntermediate = new ArrayList<Scores>();

        if (cursor.moveToFirst()) {
            do {
                // Five int columns, read by position, feed the Scores constructor.
                Scores model = new Scores(cursor.getInt
                        (0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4));
                arrInfoIntermediate.add(model);
            } while (cursor.moveToNext());
        }
        Logger.Companion.log(arrInfoIntermediate.toString());
        cursor.close();
        return arrInfoIntermediate;
    }

    @NotNull
    public final ArrayList<Exercise> getQuestionsPage(int level, int page) {
        String tablename = intermediateTable;
        if (level == 1) {
            tablename = upperIntermediateTable;
        }
        // Pages are 1-based, 20 rows long and ordered by id: page 1 gives OFFSET 0, and page 3
        // gives OFFSET 40, which is rows 41 to 60. A last page with fewer rows yields a shorter
        // list.
        String query = "select *from  " + tablename + "  ORDER BY `id` ASC LIMIT 20 OFFSET " + (20 * (page - 1));
        Logger.Companion.logWithTag("getListQuestion Query", query);
        Cursor cursor = writeDatabase.rawQuery(query, null);
        Intrinsics.checkNotNullExpressionValue(cursor, "db2.rawQuery(query, null)");
        ArrayList<Exercise> arrQuestionModel = new ArrayList<Exercise>();

        if (cursor.moveToFirst()) {
            do {
                // Twelve columns by position: an int id, six strings, then five ints, matching the
                // Exercise constructor.
                Exercise model = new Exercise(cursor.getInt
                        (0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
                arrQuestionModel.add(model);
            } while (cursor.moveToNext());
        }
        Logger.Companion.log(arrQuestionModel.toString());
        cursor.close();
        return arrQuestionModel;
    }

    @NotNull
    public final ArrayList<Exercise> getQuestionsByCategory(@NotNull StudyRecord category) {
        Intrinsics.checkNotNullParameter(category, "category");
        ArrayList arrQuestionModel = new ArrayList();
        // A topic below 0 skips that table. When both topics are set, intermediate questions come
        // first and upper-intermediate ones are appended to the same list, so the list is empty
        // when both are negative or no row matches.
        if (category.getIntermediateTopic() > -1) {
            String query = "select *from  " + intermediateTable + "  WHERE topic = " + category.getIntermediateTopic();
            Logger.Companion.logWithTag("getListQuestion Query", query);
            Cursor cursor = writeDatabase.rawQuery(query, null);
            Intrinsics.checkNotNullExpressionValue(cursor, "db2.rawQuery(query, null)");

            if (cursor.moveToFirst()) {
                do {
                    Exercise model = new Exercise(cursor.getInt
                            (0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
                    arrQuestionModel.add(model);
                } while (cursor.moveToNext());
            }

            Logger.Companion.log(arrQuestionModel.toString());
            cursor.close();
        }
        // Runs independently of the block above, so one category can draw questions from both
        // levels.
        if (category.getUpperTopic() > -1) {
            String query = "select *from  " + upperIntermediateTable + "  WHERE topic = " + category.getUpperTopic();
            Logger.Companion.logWithTag("getListQuestion Query", query);
            Cursor cursor = writeDatabase.rawQuery(query, null);
            Intrinsics.checkNotNullExpressionValue(cursor, "db2.rawQuery(query, null)");

            if (cursor.moveToFirst()) {
                do {
                    Exercise model = new Exercise(cursor.getInt
                            (0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
                    arrQuestionModel.add(model);
                } while (cursor.moveToNext());
            }

            Logger.Companion.log(arrQuestionModel.toString());
            cursor.close();
        }

        return arrQuestionModel;
    }

    @NotNull
    public final ArrayList<ContentItem> getContentByTopic(@NotNull String topic) {
        Intrinsics.checkNotNullParameter(topic, "topic");
        String query = "select *from  " + mainTopicsTable + "  where `topic` like ? ";
        // Exactly these three topic names, compared case-sensitively, are read from the tenses
        // table; every other topic goes to the main topics table.
        if (Intrinsics.areEqual((Object) topic, (Object) "Future Tenses") || Intrinsics.areEqual((Object) topic, (Object) "Past Tenses") || Intrinsics.areEqual((Object) topic, (Object) "Present Tenses")) {
            query = "select *from  " + tensesTopicsTable + "  where `topic` like ? ";
        }

        Logger.Companion.logWithTag("Query", query);
        // The topic is bound as a parameter and wrapped in % so that LIKE matches it anywhere in
        // the column. For example, Past Tenses matches every row whose topic contains that text,
        // and SQLite's LIKE ignores ASCII case.
        Cursor cursor = readDatabase.rawQuery(query, new String[]{"%" + topic + "%"});
        Intrinsics.checkNotNullExpressionValue(cursor, "db1.rawQuery(query, null)");
        ArrayList arrTopicModel = new ArrayList();

        if (cursor.moveToFirst()) {
            do {
                // These two columns are looked up by name, so their position in the table does not
                // matter here.
                String tag = cursor.getString(cursor.getColumnIndex("sub_category"));
                Intrinsics.checkNotNullExpressionValue(tag, "cursor.getString(cursor.…umnIndex(\"sub_category\"))");
                String body = cursor.getString(cursor.getColumnIndex("content_body"));
                Intrinsics.checkNotNullExpressionValue(body, "cursor.getString(cursor.…umnIndex(\"content_body\"))");
                // Each row becomes a ContentItem built from its sub_category and content_body
                // values.
                ContentItem model = new ContentItem(tag, body);
                arrTopicModel.add(model);
            } while (cursor.moveToNext());
        }
        Logger.Companion.log(arrTopicModel.toString());
        cursor.close();
        return arrTopicModel;
    }

    public final void updateAnswer(int id, int type, int answer) {
        // A type equal to AppConstants' initial value writes to the intermediate table, and every
        // other type writes to the upper-intermediate one; the read methods instead test for level
        // 1.
        if (type == AppConstants.Companion.getInitialValue()) {
            // The values go straight into the SQL text as ints; answer replaces answer_user for
            // the question with that id.
            String query = "update " + intermediateTable + " set answer_user = " + answer + " where id = " + id;
            Logger.Companion.log(query);
            writeDatabase.execSQL(query);
        } else {
            String query = "update " + upperIntermediateTable + " set answer_user = " + answer + " where id = " + id;
            Logger.Companion.log(query);
            writeDatabase.execSQL(query);
        }
    }

    public final void updateTestResult(int totalScore, int id, int type, int passed) {
        if (type == AppConstants.Companion.getInitialValue()) {
            // Test rows are keyed by index_test, not id; passed is stored into is_success and
            // totalScore into number_correct.
            String query = "update " + intermediateTestTable + " set is_success = " + passed + ", number_correct = " + totalScore + " where index_test = " + id;
            writeDatabase.execSQL(query);
        } else {
            String query = "update " + upperTestTable + " set is_success = " + passed + ", number_correct = " + totalScore + " where index_test = " + id;
            writeDatabase.execSQL(query);
        }
    }

    /**
     * The row id is taken from category.getId().
     */
    public final void updateCurrentQuestion(int currentQuestion, @NotNull StudyRecord category) {
        Intrinsics.checkNotNullParameter(category, "category");
        // The new position is stored in the progress database, so the next getCategories call
        // returns it.
        String query = "update " + categoryTable + " set current_question = " + currentQuestion + " where id = " + category.getId();
        Logger.Companion.log(query);
        writeDatabase.execSQL(query);

    }

    @NotNull
    public final ArrayList<ContentItem> getSpokenEnglishContent() {
        // Sections come back sorted by topics_order and are read from the content database.
        String query = "select *from  " + spokenEnglishTable + "  ORDER BY `topics_order` ASC";
        Logger.Companion.logWithTag("Query", query);
        Cursor cursor = readDatabase.rawQuery(query, null);
        Intrinsics.checkNotNullExpressionValue(cursor, "db1.rawQuery(query, null)");
        ArrayList arrTopicModel = new ArrayList();

        if (cursor.moveToFirst()) {
            do {
                String tag = cursor.getString(cursor.getColumnIndex("sub_category"));
                Intrinsics.checkNotNullExpressionValue(tag, "cursor.getString(cursor.…umnIndex(\"sub_category\"))");
                String body = cursor.getString(cursor.getColumnIndex("content_body"));
                Intrinsics.checkNotNullExpressionValue(body, "cursor.getString(cursor.…umnIndex(\"content_body\"))");
                ContentItem model = new ContentItem(tag, body);
                arrTopicModel.add(model);
            } while (cursor.moveToNext());
        }
        Logger.Companion.log(arrTopicModel.toString());
        cursor.close();
        return arrTopicModel;
    }

    public final void updateTestCurrentQuestion(int currentQuestion, int id, int type) {
        if (type == AppConstants.Companion.getInitialValue()) {
            // Routes to a table the same way as updateTestResult, but only the current_question
            // column of the matching test row changes.
            String query = "update " + intermediateTestTable + " set current_question = " + currentQuestion + " where index_test = " + id;
            writeDatabase.execSQL(query);
        } else {
            String query = "update " + upperTestTable + " set current_question = " + currentQuestion + " where index_test = " + id;
            writeDatabase.execSQL(query);
        }
    }
}
