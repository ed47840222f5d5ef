/*
 * TextView whose typeface is looked up in TypefaceManager.instance by style number: 0 when built
 * in code, the value of android:textStyle when inflated from XML.
 */
package english.grammartest.common.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class CustomTextView : TextView {
    val ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android"

    constructor(context: Context) : super(context) {
        setTypeface(TypefaceManager.instance.getTypeface(context, 0))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyTextStyle(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyTextStyle(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        applyTextStyle(context, attrs)
    }

    private fun applyTextStyle(context: Context, attrs: AttributeSet) {
        // "italic" yields 2 here; a missing attribute yields Typeface.NORMAL.
        val textStyle = attrs.getAttributeIntValue(
            ANDROID_SCHEMA,
            "textStyle",
            Typeface.NORMAL
        )

        val face = TypefaceManager.instance.getTypeface(context, textStyle)
        // A lookup that returns null keeps the superclass typeface, so unknown styles fall back to
        // it.
        if (face != null) {
            setTypeface(face)
        }
    }
}
