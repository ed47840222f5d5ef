/*
 * Stand-in for Kotlin Android Extensions' synthetic views of R.layout.activity_test (not served
 * here): each view that TopicTestActivity names, found by its id.
 */
package kotlinx.android.synthetic.main.activity_test

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.grammartest.full.R
import english.grammartest.common.customview.CustomButton
import english.grammartest.common.customview.CustomTextView

/**
 * Each of these properties calls findViewById every time it is read, unlike Kotlin Android
 * Extensions, which keeps each view in a per-activity cache after its first lookup.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.rcv_list_question: RecyclerView get() = findViewById(R.id.rcv_list_question)
val Activity.scroll_view: ScrollView get() = findViewById(R.id.scroll_view)
val Activity.tv_question: CustomTextView get() = findViewById(R.id.tv_question)
val Activity.ll_option_1: RelativeLayout get() = findViewById(R.id.ll_option_1)
val Activity.ll_option_2: RelativeLayout get() = findViewById(R.id.ll_option_2)
val Activity.ll_option_3: RelativeLayout get() = findViewById(R.id.ll_option_3)
val Activity.ll_option_4: RelativeLayout get() = findViewById(R.id.ll_option_4)
val Activity.tv_option_1: CustomTextView get() = findViewById(R.id.tv_option_1)
val Activity.tv_option_2: CustomTextView get() = findViewById(R.id.tv_option_2)
val Activity.tv_option_3: CustomTextView get() = findViewById(R.id.tv_option_3)
val Activity.tv_option_4: CustomTextView get() = findViewById(R.id.tv_option_4)
val Activity.tv_msg_explantion: CustomTextView get() = findViewById(R.id.tv_msg_explantion)
val Activity.tv_text_animation: CustomTextView get() = findViewById(R.id.tv_text_animation)
val Activity.btn_next_question: CustomButton get() = findViewById(R.id.btn_next_question)
val Activity.adView: AdView get() = findViewById(R.id.adView)
