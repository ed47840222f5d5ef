/*
 * Runs one multiple-choice grammar test inside an activity. onCreate reads the test's Scores
 * record and mode from the intent and asks TestPresenter to load the questions; onQuestionsLoaded
 * stores them, fills the drawer list, shows the first question and may offer to resume or review.
 * Each question follows the same path: prepareQuestion, then bindOptions, then an option tap that
 * sets selectedOption, then the Check button, which calls checkAnswer to score the pick, save
 * progress and the answer through the presenter, and rebind the button to Next. The fields
 * currentQuestion, selectedOption, correctCount and reviewing are shared by all these steps. After
 * the last question the activity enters review, where drawer taps call showQuestion and the button
 * opens the result dialog.
 */
package english.grammartest.function.practice

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.grammartest.full.R

import english.grammartest.ResourceIds.ViewIds
import english.grammartest.common.baseclass.ActionListener
import english.grammartest.common.baseclass.BaseActivity
import english.grammartest.common.customview.CustomButton
import english.grammartest.common.customview.CustomTextView
import english.grammartest.config.AppConstants
import english.grammartest.util.AppUtils
import english.grammartest.model.Exercise
import english.grammartest.model.Scores
import english.grammartest.model.Language
import english.grammartest.presenter.TestPresenter
import english.grammartest.ui.LoadingDialog
import english.grammartest.ui.TranslateDialogFragment
import english.grammartest.view.QuestionView

import java.util.ArrayList

import kotlin.math.roundToInt

class TestActivity : BaseActivity(), QuestionView, NavigationView.OnNavigationItemSelectedListener, QuestionAdapter.OnAnswerClickListener {
    /**
     * Becomes true once the last question is checked or the user accepts review, and false again
     * on Try again. onItemClick only opens a question from the drawer while it is true.
     */
    private var reviewing: Boolean = false
    /**
     * Created in onCreate before loadTest is called, so it exists by the time onQuestionsLoaded
     * runs.
     */
    private lateinit var presenter: TestPresenter
    /**
     * Assigned only in onQuestionsLoaded. Since it is lateinit, any method that reads it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var arrQuestion: ArrayList<Exercise>
    /**
     * Read from the intent extra under AppConstants.lessonKey. Its currentQuestion is the saved
     * offset, its correctCount is the stored score, and passed is 0 or 1.
     */
    private lateinit var infoTestModel: Scores
    private lateinit var targetLanguage: Language
    /**
     * Zero-based index into arrQuestion. Next clicks advance it, Try again resets it to 0, and a
     * resume sets it to the saved offset.
     */
    private var currentQuestion: Int = 0
    /**
     * Holds 0 while nothing is picked and 1 to 4 after an option tap. prepareQuestion sets it back
     * to 0 for each new question.
     */
    private var selectedOption: Int = 0
    /**
     * Only counts correct answers from this session. When resuming, it is loaded from
     * infoTestModel.correctCount.
     */
    private var correctCount = 0
    /**
     * Built in onQuestionsLoaded on the same list object, so changes to userAnswer in arrQuestion
     * show up in the drawer after a notify call.
     */
    private lateinit var questionAdapter: QuestionAdapter
    /**
     * Only resetOptionBackgrounds touches this player, by releasing it. The feedback sounds use
     * their own players.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Read from the intent under AppConstants.testTypeKey and passed to every presenter call
     * alongside the test index.
     */
    private var testMode = AppConstants.initialValue

    override fun getLayoutId(): Int = R.layout.activity_test

    /**
     * Clears the pick on every exercise in memory only and redraws the whole drawer list. Answers
     * already saved through the presenter are not touched.
     */
    private fun resetAnswers() {
        for (i in 0 until arrQuestion.size) {
            arrQuestion[i].userAnswer = 0
        }
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Scores the pick selected against questionInfo.answer, then locks the options, shows feedback
     * and the explanation, and rebinds btn_next_question. The button becomes Next, or Show Result
     * when this was the last question. bindOptions calls it with arrQuestion[currentQuestion].
     */
    private fun checkAnswer(selected: Int, questionInfo: Exercise) {
        // All four options are disabled so the pick cannot change after it has been checked.
        findViewById<RelativeLayout>(ViewIds.ll_option_1).setEnabled(false)
        findViewById<RelativeLayout>(ViewIds.ll_option_2).setEnabled(false)
        findViewById<RelativeLayout>(ViewIds.ll_option_3).setEnabled(false)
        findViewById<RelativeLayout>(ViewIds.ll_option_4).setEnabled(false)
        // Progress is only saved when the user is at or past the stored offset
        // infoTestModel.currentQuestion. Re-answering earlier questions never moves the saved
        // offset back. For example, with a stored offset of 5 and currentQuestion = 5, the saved
        // offset becomes 6.
        if (currentQuestion >= infoTestModel.currentQuestion) {
            AppConstants.currentOffset = currentQuestion + 1
            presenter.saveProgress(AppConstants.currentOffset, infoTestModel.testIndex, testMode)
        }
        // userAnswer holds the chosen option (1 to 4). highlightIncorrectOption and the adapter read
        // it back later to redraw this pick.
        arrQuestion[currentQuestion].userAnswer = selectedOption
        questionInfo.userAnswer = selectedOption
        // Redraws only this question's row in the drawer so its stored pick appears there.
        questionAdapter.notifyItemChanged(currentQuestion)
        // Persists the pick under the exercise id and test mode, whether or not it was correct.
        presenter.saveAnswer(questionInfo.id, testMode, selectedOption)
        // answer holds the number (1 to 4) of the correct option.
        if (selected == questionInfo.answer) {
            correctCount++
            if (correctCount > infoTestModel.correctCount) {
                if (correctCount == arrQuestion.size) {
                    presenter.finishTest(correctCount, infoTestModel.testIndex, testMode, 1)
                } else {
                    presenter.finishTest(correctCount, infoTestModel.testIndex, testMode, 0)
                }
            }
            showFeedbackText("O", ContextCompat.getColor(this, R.color.orange))
            playFeedbackSound(this, true)
        } else {
            playFeedbackSound(this, false)
            showFeedbackText("X", ContextCompat.getColor(this, R.color.dark_grey))
        }
        findViewById<CustomTextView>(ViewIds.tv_msg_explantion).setText(questionInfo.explanation)
        findViewById<CustomTextView>(ViewIds.tv_msg_explantion)
            .setTextColor(ContextCompat.getColor(this, R.color.black))
        // The scroll is posted so it runs after the new explanation text has been laid out, which
        // lets FOCUS_DOWN reach its real bottom.
        findViewById<ScrollView>(ViewIds.scroll_view)
            .post(Runnable { findViewById<ScrollView>(ViewIds.scroll_view).fullScroll(View.FOCUS_DOWN) })

        // The order matters. highlightIncorrectOption paints the user's pick even when it is
        // right, and highlightCorrectOption then repaints the right option. For example, with
        // answer 2 and pick 2, option 2 ends with the correct background, while with pick 3 option
        // 3 stays incorrect and option 2 turns correct.
        highlightIncorrectOption(questionInfo)
        highlightCorrectOption(questionInfo)
        // True only at the last index. For example, with 20 questions and currentQuestion 19, the
        // test is 20 > 19, so review begins instead of Next.
        if ((currentQuestion + 1) > arrQuestion.size - 1) {
            toggleDrawer()
            questionAdapter.setShowAnswers(true)
            reviewing = true
            findViewById<CustomButton>(ViewIds.btn_next_question).setText("Show Result")
            findViewById<CustomButton>(ViewIds.btn_next_question)
                .setBackgroundResource(R.drawable.bg_button_green)
            AppConstants.currentLesson = correctCount
            // passed = 1 marks the test as completed. onQuestionsLoaded uses it to offer review,
            // and onBackPressed uses it to skip storing the score.
            infoTestModel.passed = 1
            // This replaces the Check listener from bindOptions, so pressing the button again no
            // longer calls checkAnswer.
            findViewById<CustomButton>(ViewIds.btn_next_question).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showResultDialog()
                }
            })
        } else {
            findViewById<CustomButton>(ViewIds.btn_next_question)
                .setBackgroundResource(R.drawable.bg_button_org)
            findViewById<CustomButton>(ViewIds.btn_next_question).setText("Next")
            // Next advances the index, and prepareQuestion then calls bindOptions, which installs
            // the Check listener again.
            findViewById<CustomButton>(ViewIds.btn_next_question).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    currentQuestion++
                    prepareQuestion()
                }
            })
        }
    }

    /**
     * Plays the correct or incorrect clip only when preferences.isSoundEnabled is set. Each clip
     * gets a fresh player that releases itself when playback completes.
     */
    private fun playFeedbackSound(
        context: Context,
        correct: Boolean
    ) {
        if (preferences.isSoundEnabled) {
            if (correct) {
                try {
                    MediaPlayer.create(context, R.raw.correct).run { setOnCompletionListener { it.release() }; start() }
                } catch (e: Exception) {
                    // Any failure while creating or starting the clip is only printed, so scoring
                    // continues without sound.
                    e.printStackTrace()
                }

            } else {
                try {
                    MediaPlayer.create(context, R.raw.incorrect).run { setOnCompletionListener { it.release() }; start() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Marks the option whose number equals answer. Values outside 1 to 4 leave every option
     * unmarked.
     */
    private fun highlightCorrectOption(exercise: Exercise) {
        if (exercise.answer == 1) findViewById<RelativeLayout>(ViewIds.ll_option_1).setBackground(
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_option_correct
            )
        )
        if (exercise.answer == 2) findViewById<RelativeLayout>(ViewIds.ll_option_2).setBackground(
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_option_correct
            )
        )
        if (exercise.answer == 3) findViewById<RelativeLayout>(ViewIds.ll_option_3).setBackground(
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_option_correct
            )
        )
        if (exercise.answer == 4) findViewById<RelativeLayout>(ViewIds.ll_option_4).setBackground(
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_option_correct
            )
        )
    }

    /**
     * Shows the mark and fades it in from 0.3 to 1 over 700 ms. After 650 ms it starts a 500 ms
     * fade-out to 0, which overlaps the last 50 ms of the fade-in. The text ends fully transparent
     * at about 1150 ms but keeps VISIBLE.
     */
    private fun showFeedbackText(text: String, color: Int) {
        findViewById<CustomTextView>(ViewIds.tv_text_animation).text = text
        findViewById<CustomTextView>(ViewIds.tv_text_animation).setTextColor(color)
        findViewById<CustomTextView>(ViewIds.tv_text_animation).visibility = View.VISIBLE
        val fadeIn = ObjectAnimator.ofFloat(findViewById<CustomTextView>(ViewIds.tv_text_animation), "alpha", 0.3f, 1f)
        fadeIn.duration = 700
        fadeIn.start()
        // The delayed fade-out runs on the main looper, where animators and view changes must run.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                val fadeOut = ObjectAnimator.ofFloat(findViewById<CustomTextView>(ViewIds.tv_text_animation), "alpha", 1f, 0f)
                fadeOut.duration = 500
                fadeOut.start()
            }
        }, 650)

    }

    /**
     * Marks the option stored in userAnswer. A value of 0, meaning no pick, marks nothing.
     */
    private fun highlightIncorrectOption(exercise: Exercise) {
        if (exercise.userAnswer == 1) {
            findViewById<RelativeLayout>(ViewIds.ll_option_1).setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_option_incorrect
                )
            )
        }
        if (exercise.userAnswer == 2) {
            findViewById<RelativeLayout>(ViewIds.ll_option_2).setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_option_incorrect
                )
            )
        }
        if (exercise.userAnswer == 3) {
            findViewById<RelativeLayout>(ViewIds.ll_option_3).setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_option_incorrect
                )
            )
        }
        if (exercise.userAnswer == 4) {
            findViewById<RelativeLayout>(ViewIds.ll_option_4).setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_option_incorrect
                )
            )
        }
    }

    /**
     * Review only. It shows a stored question with its options locked, its explanation, and both
     * highlights. Nothing is scored or saved.
     */
    private fun showQuestion(pos: Int) {
        val exercise = arrQuestion.get(pos)
        // Review titles show only the position, "Question n", with no total.
        supportActionBar!!.setTitle("Question " + (pos + 1).toString())
        // The explanation and all backgrounds are cleared first, so highlights from the previously
        // shown question do not stay on screen.
        findViewById<CustomTextView>(ViewIds.tv_msg_explantion).text = ""
        resetOptionBackgrounds()
        // Options stay disabled in review so tapping them cannot re-answer a stored question.
        findViewById<RelativeLayout>(ViewIds.ll_option_1).setEnabled(false)
        findViewById<RelativeLayout>(ViewIds.ll_option_2).setEnabled(false)
        findViewById<RelativeLayout>(ViewIds.ll_option_3).setEnabled(false)
        findViewById<RelativeLayout>(ViewIds.ll_option_4).setEnabled(false)

        findViewById<CustomTextView>(ViewIds.tv_question).text = exercise.question
        findViewById<CustomTextView>(ViewIds.tv_option_1).text = exercise.optionA
        findViewById<CustomTextView>(ViewIds.tv_option_2).text = exercise.optionB
        findViewById<CustomTextView>(ViewIds.tv_option_3).text = exercise.optionC
        findViewById<CustomTextView>(ViewIds.tv_option_4).text = exercise.optionD
        findViewById<CustomTextView>(ViewIds.tv_msg_explantion).text = exercise.explanation

        findViewById<CustomTextView>(ViewIds.tv_msg_explantion)
            .setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<ScrollView>(ViewIds.scroll_view)
            .post(Runnable { findViewById<ScrollView>(ViewIds.scroll_view).fullScroll(View.FOCUS_DOWN) })
        highlightIncorrectOption(exercise)
        highlightCorrectOption(exercise)
        // The explanation can be copied by tapping it. Empty text is ignored, so nothing blank is copied.
        findViewById<CustomTextView>(ViewIds.tv_msg_explantion).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<CustomTextView>(ViewIds.tv_msg_explantion).text.toString().length != 0) {
                    Toast.makeText(this@TestActivity, "Copy explanation to clipboard!", Toast.LENGTH_SHORT).show()
                    AppUtils.instance.copyToClipboard(
                        this@TestActivity,
                        findViewById<CustomTextView>(ViewIds.tv_msg_explantion).text.toString()
                    )
                }
            }

        })

    }

    /**
     * Fills the four option texts for currentQuestion and installs every click listener the
     * question needs. Each option tap stores its number in selectedOption, clears the other
     * highlights, marks the tapped option and enables Check, so tapping another option before
     * checking just moves the pick.
     */
    private fun bindOptions() {


        findViewById<CustomTextView>(ViewIds.tv_option_1).text = arrQuestion[currentQuestion].optionA
        findViewById<CustomTextView>(ViewIds.tv_option_2).text = arrQuestion[currentQuestion].optionB
        findViewById<CustomTextView>(ViewIds.tv_option_3).text = arrQuestion[currentQuestion].optionC
        findViewById<CustomTextView>(ViewIds.tv_option_4).text = arrQuestion[currentQuestion].optionD



        findViewById<RelativeLayout>(ViewIds.ll_option_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedOption = 1
                resetOptionBackgrounds()
                findViewById<RelativeLayout>(ViewIds.ll_option_1).setBackgroundResource(R.drawable.bg_option_select)
                findViewById<CustomButton>(ViewIds.btn_next_question).setBackgroundResource(R.drawable.bg_button)
                findViewById<CustomButton>(ViewIds.btn_next_question).setEnabled(true)
                // The explanation is cleared on every tap so nothing from an earlier question
                // shows under a fresh pick.
                findViewById<CustomTextView>(ViewIds.tv_msg_explantion).setText("")
            }
        })
        findViewById<RelativeLayout>(ViewIds.ll_option_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedOption = 2
                resetOptionBackgrounds()
                findViewById<RelativeLayout>(ViewIds.ll_option_2).setBackgroundResource(R.drawable.bg_option_select)
                findViewById<CustomButton>(ViewIds.btn_next_question).setBackgroundResource(R.drawable.bg_button)
                findViewById<CustomButton>(ViewIds.btn_next_question).setEnabled(true)
                findViewById<CustomTextView>(ViewIds.tv_msg_explantion).setText("")
            }
        })

        findViewById<RelativeLayout>(ViewIds.ll_option_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedOption = 3
                resetOptionBackgrounds()
                findViewById<RelativeLayout>(ViewIds.ll_option_3).setBackgroundResource(R.drawable.bg_option_select)
                findViewById<CustomButton>(ViewIds.btn_next_question).setBackgroundResource(R.drawable.bg_button)
                findViewById<CustomButton>(ViewIds.btn_next_question).setEnabled(true)
                findViewById<CustomTextView>(ViewIds.tv_msg_explantion).setText("")
            }
        })

        findViewById<RelativeLayout>(ViewIds.ll_option_4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedOption = 4
                resetOptionBackgrounds()
                findViewById<RelativeLayout>(ViewIds.ll_option_4).setBackgroundResource(R.drawable.bg_option_select)
                findViewById<CustomButton>(ViewIds.btn_next_question).setBackgroundResource(R.drawable.bg_button)
                findViewById<CustomButton>(ViewIds.btn_next_question).setEnabled(true)
                findViewById<CustomTextView>(ViewIds.tv_msg_explantion).setText("")
            }
        })
        // prepareQuestion disables this button until an option is tapped, so during normal play
        // checkAnswer receives a pick from 1 to 4.
        findViewById<CustomButton>(ViewIds.btn_next_question).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkAnswer(selectedOption, arrQuestion[currentQuestion])
            }

        })
        // This is the same copy-to-clipboard handler as in showQuestion, installed again for
        // normal play. Empty text is ignored.
        findViewById<CustomTextView>(ViewIds.tv_msg_explantion).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<CustomTextView>(ViewIds.tv_msg_explantion).text.toString().length != 0) {
                    Toast.makeText(this@TestActivity, "Copy explanation to clipboard!", Toast.LENGTH_SHORT).show()
                    AppUtils.instance.copyToClipboard(
                        this@TestActivity,
                        findViewById<CustomTextView>(ViewIds.tv_msg_explantion).text.toString()
                    )
                }
            }
        })
    }

    /**
     * Resets the screen for arrQuestion[currentQuestion]: it enables the options, clears the pick
     * and explanation, disables Check and binds the texts and listeners. An index past the end of
     * the list skips all of this.
     */
    private fun prepareQuestion() {
        if (currentQuestion <= arrQuestion.size - 1) {
            supportActionBar!!.setTitle("Question " + (currentQuestion + 1).toString() + "/20")
            findViewById<RelativeLayout>(ViewIds.ll_option_1).setEnabled(true)
            findViewById<RelativeLayout>(ViewIds.ll_option_2).setEnabled(true)
            findViewById<RelativeLayout>(ViewIds.ll_option_3).setEnabled(true)
            findViewById<RelativeLayout>(ViewIds.ll_option_4).setEnabled(true)
            findViewById<CustomTextView>(ViewIds.tv_msg_explantion).text = ""
            selectedOption = 0
            findViewById<CustomButton>(ViewIds.btn_next_question).setEnabled(false)
            findViewById<CustomButton>(ViewIds.btn_next_question).setText("Check")
            findViewById<CustomButton>(ViewIds.btn_next_question)
                .setBackgroundResource(R.drawable.bg_button_disable)
            resetOptionBackgrounds()
            findViewById<CustomTextView>(ViewIds.tv_question).text = arrQuestion[currentQuestion].question
            bindOptions()
        }
        // This runs outside the range check above and fires when the index is 7 or 15, which is
        // the 8th and 16th question.
        if (currentQuestion == 7 || currentQuestion == 15) {
            showAdIfDue()
        }
    }

    /**
     * Closes the start drawer if it is open and opens it otherwise. Callers therefore get the
     * opposite of the drawer's current state.
     */
    private fun toggleDrawer() {
        val drawerLayout = findViewById<DrawerLayout>(ViewIds.drawer_layout)
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }


    /**
     * Called on every option tap, in prepareQuestion and in showQuestion. It returns all four
     * options to the plain background and releases the mediaPlayer field.
     */
    private fun resetOptionBackgrounds() {
        mediaPlayer.release()
        findViewById<RelativeLayout>(ViewIds.ll_option_1).setBackgroundResource(R.drawable.bg_option)
        findViewById<RelativeLayout>(ViewIds.ll_option_2).setBackgroundResource(R.drawable.bg_option)
        findViewById<RelativeLayout>(ViewIds.ll_option_3).setBackgroundResource(R.drawable.bg_option)
        findViewById<RelativeLayout>(ViewIds.ll_option_4).setBackgroundResource(R.drawable.bg_option)
    }

    /**
     * Shows the score in a bottom-aligned dialog with a transparent background. Close ends the
     * activity. Try again restarts at question 1 and saves offset 0.
     */
    private fun showResultDialog() {
        val dialog = Dialog(this@TestActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_result_test)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        val tvTotalQuestion = dialog.findViewById<CustomTextView>(R.id.tv_total_question)
        val tvScore = dialog.findViewById<CustomTextView>(R.id.tv_score)
        val tvTest = dialog.findViewById<CustomTextView>(R.id.tv_test_name)
        val tvCalculator = dialog.findViewById<CustomTextView>(R.id.btn_caculator)
        val tvClose = dialog.findViewById<CustomTextView>(R.id.btn_close)
        val tvAgain = dialog.findViewById<CustomTextView>(R.id.btn_try_again)

        tvClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                finish()
            }
        })
        // Resets the shared state, then prepareQuestion, through bindOptions, puts back the Check
        // listener that review had replaced with Show Result.
        tvAgain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentQuestion = 0
                correctCount = 0
                selectedOption = 0
                reviewing = false
                findViewById<CustomTextView>(ViewIds.tv_msg_explantion).setText("")
                resetAnswers()
                questionAdapter.setShowAnswers(false)
                questionAdapter.notifyDataSetChanged()
                prepareQuestion()
                dialog.dismiss()
                AppConstants.currentOffset = 0
                presenter.saveProgress(0, infoTestModel.testIndex, testMode)
            }
        })

        tvTest.text = "Test " + infoTestModel.testIndex.toString()
        tvScore.text = correctCount.toString()
        tvTotalQuestion.text = arrQuestion.size.toString()
        // For example, 13 correct out of 20 gives 0.65 × 100 = 65, shown as "13/20  (65%)". The
        // list must not be empty, because 0/0 is NaN and roundToInt throws on NaN.
        val percent = ((correctCount.toFloat() / arrQuestion.size) * 100).roundToInt()
        tvCalculator.text = "$correctCount/${arrQuestion.size}" + "  (" + "${percent}" + "%)"
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()

    }

    /**
     * Clears picks from the saved offset to the end. Earlier entries keep the userAnswer they were
     * loaded with. For example, with offset 5 and 20 questions, indices 5 to 19 are cleared and 0
     * to 4 are kept.
     */
    private fun markRemainingUnanswered() {
        for (i in infoTestModel.currentQuestion until arrQuestion.size) {
            arrQuestion[i].userAnswer = 0
        }
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Called by QuestionAdapter when a drawer row is tapped. Outside review it only shows a tip.
     */
    override fun onItemClick(position: Int) {
        if (reviewing) {
            val drawer = findViewById<DrawerLayout>(ViewIds.drawer_layout)
            drawer.closeDrawer(GravityCompat.START)
            showQuestion(position)
        } else {
            Toast.makeText(this, "Tip: Review your answer when finish all question!!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Takes the loaded list, hides the loading dialog, attaches the adapter and shows question 1.
     * The two dialog conditions below exclude each other, so at most one dialog appears.
     */
    override fun onQuestionsLoaded(arrQuestion: ArrayList<Exercise>) {
        LoadingDialog.hide()
        this.arrQuestion = arrQuestion
        questionAdapter = QuestionAdapter(this.arrQuestion, this)
        findViewById<RecyclerView>(ViewIds.rcv_list_question).adapter = questionAdapter
        prepareQuestion()
        // A resume is offered only for an unfinished test whose saved offset lies strictly inside
        // the list. For example, offset 5 with 20 questions asks about "Question 6".
        if (infoTestModel.currentQuestion > 0 && infoTestModel.currentQuestion < this.arrQuestion.size && infoTestModel.passed == 0) {
            AppUtils.instance.showConfirmDialog(
                this@TestActivity,
                "Do you want to continue?\n Question ${infoTestModel.currentQuestion + 1}",
                object : ActionListener {
                    override fun onPrimary() {
                        // Choosing the primary button starts over: picks are cleared and
                        // currentQuestion stays at 0.
                        resetAnswers()
                    }

                    override fun onSecondary() {
                        this@TestActivity.currentQuestion = infoTestModel.currentQuestion
                        // The stored score is restored so the comparison in checkAnswer goes on
                        // from where the earlier session stopped.
                        this@TestActivity.correctCount = infoTestModel.correctCount
                        markRemainingUnanswered()
                        prepareQuestion()
                    }

                })
        }

        // Offers review when the saved offset equals the list size or the test is marked complete.
        // In review, the last question is shown, which is why currentQuestion is set to the last
        // index of the list.
        if (infoTestModel.currentQuestion == arrQuestion.size || infoTestModel.passed == 1) {
            AppUtils.instance.showConfirmDialog(
                this@TestActivity,
                "Completed.!\n Do you want review answer?",
                object : ActionListener {
                    override fun onPrimary() {
                        resetAnswers()
                    }

                    override fun onSecondary() {
                        this@TestActivity.currentQuestion = arrQuestion.size - 1
                        // The stored score is restored so the result dialog shows it rather than
                        // this session's 0.
                        this@TestActivity.correctCount = infoTestModel.correctCount
                        reviewing = true
                        questionAdapter.setShowAnswers(true)
                        showQuestion(currentQuestion)
                        toggleDrawer()
                        reviewing = true
                        // The button is enabled again because prepareQuestion disabled it, and it
                        // is bound to the result dialog.
                        findViewById<CustomButton>(ViewIds.btn_next_question).setEnabled(true)
                        findViewById<CustomButton>(ViewIds.btn_next_question).setText("Show Result")
                        findViewById<CustomButton>(ViewIds.btn_next_question)
                            .setBackgroundResource(R.drawable.bg_button_green)
                        findViewById<CustomButton>(ViewIds.btn_next_question).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                showResultDialog()
                            }
                        })
                    }
                })
        }
    }

    override fun onLessonsLoaded(arrLesson: ArrayList<Scores>) {
        super.onLessonsLoaded(arrLesson)
    }

    /**
     * For an unfinished test whose session score beats the stored one, the new count is written to
     * AppConstants.currentLesson before closing. For example, stored 8 and session 10 writes 10,
     * while a session of 7 leaves it unchanged.
     */
    override fun onBackPressed() {
        if (infoTestModel.passed == 0) {
            if (correctCount > infoTestModel.correctCount) {
                AppConstants.currentLesson = correctCount
            }
        }
        super.onBackPressed()
    }

    /**
     * The order matters: infoTestModel and testMode must be read before loadTest uses them. The
     * loading dialog shown here is hidden in onQuestionsLoaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.background_even))
        findViewById<RecyclerView>(ViewIds.rcv_list_question).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(ViewIds.rcv_list_question).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.rcv_list_question)
            .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        targetLanguage = preferences.targetLanguage
        // The cast throws if the extra is missing or is not a Scores.
        this.infoTestModel = intent.getSerializableExtra(AppConstants.lessonKey) as Scores
        testMode = intent.getIntExtra(AppConstants.testTypeKey, AppConstants.initialValue)
        title = "Test " + infoTestModel.testIndex
        presenter = TestPresenter(this, this)
        LoadingDialog.show(this)
        presenter.loadTest(testMode, infoTestModel.testIndex)
        AppUtils.instance.showAd(this, findViewById<AdView>(ViewIds.adView))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.question, menu)
        return true
    }

    /**
     * Any drawer menu item only closes the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val drawer = findViewById<DrawerLayout>(ViewIds.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * The list action toggles the drawer. The translate action opens TranslateDialogFragment under
     * the tag "translateDialogFragment".
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_open_list -> {
                toggleDrawer()
                true
            }
            R.id.action_translate -> {
                TranslateDialogFragment().show(supportFragmentManager, "translateDialogFragment")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
