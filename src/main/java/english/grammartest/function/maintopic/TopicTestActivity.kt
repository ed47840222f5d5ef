/*
 * Runs a multiple-choice topic test in which a question can be left only after its correct option
 * has been chosen. Questions come from TestPresenter through onQuestionsLoaded, and control then
 * loops through showCurrentQuestion, bindOptions and checkAnswer. Each pass replaces the click
 * listeners on the four options and on the single action button. The state these share is
 * currentQuestion, selectedOption, score, finished, and category.count, which holds the saved
 * number of completed questions and is used both to offer a resume and to decide when to save.
 * Once the last question is answered, progress is saved, the drawer list opens for review through
 * showQuestion, and a result dialog offers a restart.
 */
package english.grammartest.function.maintopic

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
import android.view.Window
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.navigation.NavigationView
import com.grammartest.full.R

import english.grammartest.common.baseclass.ActionListener
import english.grammartest.common.baseclass.BaseActivity
import english.grammartest.common.customview.CustomTextView
import english.grammartest.config.AppConstants
import english.grammartest.util.AppUtils
import english.grammartest.function.practice.QuestionAdapter2
import english.grammartest.model.StudyRecord
import english.grammartest.model.Exercise
import english.grammartest.model.Language
import english.grammartest.model.Scores
import english.grammartest.presenter.TestPresenter
import english.grammartest.ui.LoadingDialog
import english.grammartest.ui.TranslateDialogFragment
import english.grammartest.view.QuestionView

import kotlinx.android.synthetic.main.activity_test.*

import kotlin.math.roundToInt

class TopicTestActivity : BaseActivity(),
    QuestionView,
    NavigationView.OnNavigationItemSelectedListener,
    QuestionAdapter2.QuestionAdapterListener {
    /**
     * Index into arrQuestion of the question on screen.
     */
    private var currentQuestion: Int = 0
    /**
     * Option picked for the current question, 1 to 4, or 0 when none has been picked yet.
     */
    private var selectedOption: Int = 0
    /**
     * Raised only on a correct check. Since a wrong check never advances, it ends up equal to the
     * number of questions passed.
     */
    private var score: Int = 0
    private val player = MediaPlayer()
    private var targetLanguage: Language? = null
    private lateinit var presenter: TestPresenter
    private var testType: Int = AppConstants.initialValue
    private lateinit var arrQuestion: ArrayList<Exercise>
    /**
     * Set once the last question is answered correctly. While false, the drawer list refuses to
     * open questions for review.
     */
    private var finished: Boolean = false
    /**
     * Holds the saved progress in count, which this class reads and also updates after the final
     * question.
     */
    private lateinit var category: StudyRecord

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable back button
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Set action bar background
        this.supportActionBar!!.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.background_even))
        rcv_list_question.layoutManager = LinearLayoutManager(this)
        rcv_list_question.setHasFixedSize(true)
        // Add separate line
        rcv_list_question.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Get data intent
        targetLanguage = this.preferences.targetLanguage
        // This throws if the launching intent carries no StudyRecord under categoryKey.
        category = intent.getSerializableExtra(AppConstants.categoryKey) as StudyRecord
        testType = intent.getIntExtra(AppConstants.testTypeKey, AppConstants.initialValue)
        this.title = category.label
        // Create presenter
        presenter = TestPresenter(this, this)
        // Load questions
        LoadingDialog.show(this)
        // The questions are delivered back through onQuestionsLoaded, which hides the loading
        // dialog. Until then the lateinit arrQuestion must not be read.
        presenter.loadQuestions(category)

        // Show ads banner
        AppUtils.instance.showAd(this, adView)
    }
    /**
     * The only caller passes selectedOption as key, so the value stored in topicTestAnswer is the
     * same chosen option.
     */
    private fun checkAnswer(key: Int, question: Exercise) {
        // key is the chosen option, 1 to 4, and it is compared with question.answer, which holds
        // the number of the correct option. selectedOption is 0 until an option is tapped, but the
        // button stays disabled until then, so 0 is not expected here.
        if (key == question.answer) {
            score++
            arrQuestion[currentQuestion].topicTestAnswer = selectedOption
            rcv_list_question.adapter!!.notifyItemChanged(currentQuestion)
            showFeedbackText("O", ContextCompat.getColor(this, R.color.orange))
            playSound(this, true)
            tv_msg_explantion.text = question.explanation
            tv_msg_explantion.setTextColor(ContextCompat.getColor(this, R.color.black))
            scroll_view.post { scroll_view.fullScroll(ScrollView.FOCUS_DOWN) }
            // Disable all event
            ll_option_1.isEnabled = false
            ll_option_2.isEnabled = false
            ll_option_3.isEnabled = false
            ll_option_4.isEnabled = false
            // If not finished
            if (currentQuestion + 1 <= (arrQuestion.size - 1)) {
                // Set background button
                btn_next_question.setBackgroundResource(R.drawable.bg_button_org)
                // Set text button
                btn_next_question.text = "Next"
                // Go to the next question
                btn_next_question.setOnClickListener {
                    // This listener replaces the check listener. showCurrentQuestion registers a
                    // new check listener through bindOptions for the next question.
                    currentQuestion += 1
                    showCurrentQuestion()
                }
            } else {
                // Toggling here opens the drawer on the last answer, so the list of questions is
                // shown for review.
                toggleDrawer()
                // Finished
                finished = true
                // Set text button
                btn_next_question.text = "Finish Test"
                // Set background button
                btn_next_question.setBackgroundResource(R.drawable.bg_button_green)
                // Save the progress
                AppConstants.currentOffset = arrQuestion.size
                // Updating category.count to the full size right after saving keeps onBackPressed
                // from saving again. It adds one to currentQuestion, giving size, which is not
                // greater than count.
                presenter.saveProgress(arrQuestion.size, this.category)
                category.count = arrQuestion.size
                // Press action button view result
                btn_next_question.setOnClickListener {
                    // Show result dialog
                    showResultDialog()
                }
            }
        } else {
            // A wrong check leaves the options enabled. Picking any option re-enables the button
            // for another check.
            playSound(this, false)
            showFeedbackText("X", ContextCompat.getColor(this, R.color.dark_grey))
            // Disable button next
            btn_next_question.isEnabled = false
            // Disable Background check answer
            btn_next_question.setBackgroundResource(R.drawable.bg_button_disable)
        }
    }
    /**
     * Each sound uses its own MediaPlayer that releases itself on completion. If create returns
     * null, assigning it to the non-null variable throws, and the catch only logs the exception.
     */
    private fun playSound(context: Context, correct: Boolean) {
        if (preferences.isSoundEnabled) {
            if (correct) {
                try {
                    var mp : MediaPlayer = MediaPlayer.create(context, R.raw.correct)
                    mp.setOnCompletionListener { it.release() }
                    mp.start()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    var mp : MediaPlayer = MediaPlayer.create(context, R.raw.incorrect)
                    mp.setOnCompletionListener { it.release() }
                    mp.start()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

    }
    private fun showFeedbackText(text: String, color: Int) {
        // show text and set color
        tv_text_animation.text = text
        tv_text_animation.setTextColor(color)
        tv_text_animation.visibility = View.VISIBLE

        // Show Animation
        ObjectAnimator.ofFloat(tv_text_animation, "alpha", 0.3f, 1f).apply {
            // The fade-in runs for 700 ms, but the fade-out is posted at 650 ms and lasts 500 ms,
            // so the two overlap for 50 ms. The text then stays VISIBLE at alpha 0.
            duration = 700
            start()
        }
        Handler(Looper.getMainLooper()).postDelayed({
            ObjectAnimator.ofFloat(tv_text_animation, "alpha", 1f, 0f).apply {
                duration = 500
                start()
            }
        }, 650)
    }
    /**
     * Review display, reached only from onQuestionSelected once the test is finished. It shows the
     * explanation at once and highlights the correct option rather than the user's pick.
     */
    private fun showQuestion(pos: Int) {
        val question = arrQuestion[pos]
        // Unlike showCurrentQuestion, the title here has no total count.
        this.supportActionBar!!.title = "Question " + (pos + 1)
        tv_msg_explantion.text = ""
        // Reset color of option
        clearOptionHighlights()
        // Disable all event
        ll_option_1.isEnabled = false
        ll_option_2.isEnabled = false
        ll_option_3.isEnabled = false
        ll_option_4.isEnabled = false

        // Show data screen
        tv_question.text = question.question
        tv_option_1.text = question.optionA
        tv_option_2.text = question.optionB
        tv_option_3.text = question.optionC
        tv_option_4.text = question.optionD
        tv_msg_explantion.text = question.explanation
        tv_msg_explantion.setTextColor(ContextCompat.getColor(this, R.color.black))
        scroll_view.post { scroll_view.fullScroll(ScrollView.FOCUS_DOWN) }
        // In review mode the correct option (answer) is highlighted and the options stay
        // disabled, so answers cannot be changed.
        when (question.answer) {
            1 -> ll_option_1.setBackgroundResource(R.drawable.bg_option_select)
            2 -> ll_option_2.setBackgroundResource(R.drawable.bg_option_select)
            3 -> ll_option_3.setBackgroundResource(R.drawable.bg_option_select)
            4 -> ll_option_4.setBackgroundResource(R.drawable.bg_option_select)
        }

        // Tap to copy the explanation
        tv_msg_explantion.setOnClickListener {
            if (tv_msg_explantion.text.toString().isNotEmpty()) {
                Toast.makeText(this, "Copy explanation to clipboard!", Toast.LENGTH_SHORT).show()
                AppUtils.instance.copyToClipboard(this, tv_msg_explantion.text.toString())
            }
        }
    }
    /**
     * Resets the screen for currentQuestion and re-registers the listeners through bindOptions.
     * That also replaces any Next or Finish Test listener left on the button.
     */
    private fun showCurrentQuestion() {
        if (currentQuestion <= (arrQuestion.size - 1)) {
            this.supportActionBar!!.title = "Question " + (currentQuestion + 1).toString() + "/" + arrQuestion.size
            ll_option_1.isEnabled = true
            ll_option_2.isEnabled = true
            ll_option_3.isEnabled = true
            ll_option_4.isEnabled = true
            tv_msg_explantion.text = ""
            // Clearing the pick together with disabling the button means Check cannot run until an
            // option is tapped.
            selectedOption = 0
            // Disable button when change question
            btn_next_question.isEnabled = false
            btn_next_question.text = "Check"
            btn_next_question.setBackgroundResource(R.drawable.bg_button_disable)
            clearOptionHighlights()
            tv_question.text = arrQuestion[currentQuestion].question
            bindOptions()
        }
        // This test runs even when currentQuestion is past the last index. It calls showAdIfDue
        // for the 8th, 26th and 41st questions.
        if (currentQuestion == 7 || currentQuestion == 25 || currentQuestion == 40) {
            showAdIfDue()
        }
    }
    // Shows the options and listens to their buttons
    private fun bindOptions() {
        tv_option_1.text = arrQuestion[currentQuestion].optionA
        tv_option_2.text = arrQuestion[currentQuestion].optionB
        tv_option_3.text = arrQuestion[currentQuestion].optionC
        tv_option_4.text = arrQuestion[currentQuestion].optionD

        // Click option 1
        ll_option_1.setOnClickListener {
            selectedOption = 1
            clearOptionHighlights()
            ll_option_1.setBackgroundResource(R.drawable.bg_option_select)
            // Selecting an option only highlights it and enables Check. Nothing is scored until
            // the button is pressed.
            btn_next_question.setBackgroundResource(R.drawable.bg_button)
            btn_next_question.isEnabled = true
            tv_msg_explantion.text = ""
        }
        // Click option 2
        ll_option_2.setOnClickListener {
            selectedOption = 2
            clearOptionHighlights()
            ll_option_2.setBackgroundResource(R.drawable.bg_option_select)
            btn_next_question.setBackgroundResource(R.drawable.bg_button)
            btn_next_question.isEnabled = true
            tv_msg_explantion.text = ""
        }
        // Click option 3
        ll_option_3.setOnClickListener {
            selectedOption = 3
            clearOptionHighlights()
            ll_option_3.setBackgroundResource(R.drawable.bg_option_select)
            btn_next_question.setBackgroundResource(R.drawable.bg_button)
            btn_next_question.isEnabled = true
            tv_msg_explantion.text = ""
        }
        // Click option 4
        ll_option_4.setOnClickListener {
            selectedOption = 4
            clearOptionHighlights()
            ll_option_4.setBackgroundResource(R.drawable.bg_option_select)
            btn_next_question.setBackgroundResource(R.drawable.bg_button)
            btn_next_question.isEnabled = true
            tv_msg_explantion.text = ""
        }
        // Check press button
        btn_next_question.setOnClickListener {
            // Check result
            checkAnswer(selectedOption, arrQuestion[currentQuestion])
        }
        // Tap to copy the explanation
        tv_msg_explantion.setOnClickListener {
            if (tv_msg_explantion.text.toString().isNotEmpty()) {
                Toast.makeText(this, "Copy explanation to clipboard!", Toast.LENGTH_SHORT).show()
                AppUtils.instance.copyToClipboard(this, tv_msg_explantion.text.toString())
            }
        }
    }
    /**
     * Toggles rather than opens, so each call flips the drawer's current state.
     */
    private fun toggleDrawer() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            drawer_layout.openDrawer(GravityCompat.START)
        }
    }
    /**
     * Called on every option tap, on every question change and in review, so besides resetting the
     * four backgrounds it releases the player field each time.
     */
    private fun clearOptionHighlights() {
        player.release()
        ll_option_1.setBackgroundResource(R.drawable.bg_option)
        ll_option_2.setBackgroundResource(R.drawable.bg_option)
        ll_option_3.setBackgroundResource(R.drawable.bg_option)
        ll_option_4.setBackgroundResource(R.drawable.bg_option)
    }
    // Result views
    private fun showResultDialog() {
        val dialog = Dialog(this@TopicTestActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_result_test)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        val tvTotalQuestion = dialog.findViewById<CustomTextView>(R.id.tv_total_question)
        val tvScore = dialog.findViewById<CustomTextView>(R.id.tv_score)
        val tvTestName = dialog.findViewById<CustomTextView>(R.id.tv_test_name)
        val btnCalculator  = dialog.findViewById<CustomTextView>(R.id.btn_caculator)
        val btnClose = dialog.findViewById<CustomTextView>(R.id.btn_close)
        val btnTryAgain = dialog.findViewById<CustomTextView>(R.id.btn_try_again)
        btnClose.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        btnTryAgain.setOnClickListener {
            // All answer state is reset, and the topicTestAnswer marks are cleared before the list
            // is notified so the drawer shows no old answers.
            currentQuestion = 0
            score = 0
            selectedOption = 0
            finished = false
            tv_msg_explantion.text = ""
            for(item in arrQuestion){
                item.topicTestAnswer = 0
            }
            rcv_list_question.adapter!!.notifyDataSetChanged()

            // showCurrentQuestion re-binds the Check listener, replacing the one that opens this
            // dialog.
            showCurrentQuestion()
            dialog.dismiss()
        }
        tvScore.text = score.toString()
        tvTotalQuestion.text =  arrQuestion.size.toString()
        // Float division then rounding, for example 2 of 3 gives 66.67, shown as 67%. With an
        // empty list the division is NaN, and roundToInt throws on NaN.
        val percent = ((score.toFloat() / arrQuestion.size.toFloat()) * 100).roundToInt()
        var mess = score.toString()  + "/"
        tvTestName.text = category.label
        btnCalculator.text = mess + arrQuestion.size.toString() + "  ("+ percent.toString() + "%)"
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
    /**
     * Marks the first category.count questions as answered with their correct option, matching the
     * only way earlier questions could have been passed. It needs count to be no more than the
     * list size, which the caller checks.
     */
    private fun restoreAnswers() {
        val max = category.count
        for (index in 0 until max) {
            arrQuestion[index].topicTestAnswer = arrQuestion[index].answer
        }
        rcv_list_question.adapter?.notifyDataSetChanged()
    }
    // QuestionAdapter Listener
    override fun onQuestionSelected(index: Int) {
        if (finished) {
            drawer_layout.closeDrawer(GravityCompat.START)
            showQuestion(index)
        } else {
            Toast.makeText(this, "Tip: Review your answer when finish all question!!", Toast.LENGTH_SHORT).show()
        }
    }
    override fun onBackPressed() {
        // The button is enabled with a label other than Check only after a correct answer, when it
        // shows Next or Finish Test. That question is then counted as completed.
        if (btn_next_question.isEnabled && btn_next_question.text.toString() != "Check") {
            currentQuestion++
        }
        // Progress is saved only when it goes beyond the stored count. Example: count 3, question
        // index 4 answered and showing Next, so currentQuestion becomes 5 and 5 is saved.
        if (currentQuestion > category.count) {
            // Save final progress
            AppConstants.currentOffset = currentQuestion
            presenter.saveProgress(currentQuestion, category)
        }
        super.onBackPressed()
    }
    // QuestionView
    override fun onQuestionsLoaded(arrQuestion: ArrayList<Exercise>) {
        LoadingDialog.hide()
        this.arrQuestion = arrQuestion
        rcv_list_question.adapter = QuestionAdapter2(this.arrQuestion, this)
        // The first question is shown before any resume prompt, so a fresh start needs no further
        // action.
        showCurrentQuestion()
        // A resume is offered only when 0 < count < size. A count equal to the size, a fully
        // finished test, starts fresh.
        if(category.count>0){
            if(category.count < arrQuestion.size){
                AppUtils.instance.showConfirmDialog(this,"Do you want to continue?\n Question ${category.count+1}",object :
                    ActionListener {
                    override fun onSecondary() {
                        restoreAnswers()
                        currentQuestion = category.count
                        // Every earlier question had to be answered correctly to move on, so the
                        // score resumes equal to the number completed.
                        score = currentQuestion
                        showCurrentQuestion()
                    }
                })
            }
        }
    }
    override fun onLessonsLoaded(arrLesson: ArrayList<Scores>) {
        super.onLessonsLoaded(arrLesson)
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.question, menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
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
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Only closes the drawer. Selections in the question list are handled by
        // onQuestionSelected instead.
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }
}
