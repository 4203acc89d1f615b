/*
 * A compound LinearLayout that shows a title and a value, both taken from XML attributes at
 * construction, with setValue later replacing only the value text.
 */
package com.obmetra.wattandsea.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.databinding.ProfileInfoViewBinding

class ProfileInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var binding = ProfileInfoViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Views built in code without attributes keep the layout's own texts until setValue is
        // called.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ProfileInfoView, 0, 0)
            val title = array.getString(R.styleable.ProfileInfoView_title)
            val value = array.getString(R.styleable.ProfileInfoView_value)

            binding.titleTextView.text = title
            binding.valueTextView.text = value

            array.recycle()
        }
    }

    fun setValue(value: String) {
        binding.valueTextView.text = value
    }
}
