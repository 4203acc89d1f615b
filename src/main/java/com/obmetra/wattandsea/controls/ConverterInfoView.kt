/*
 * A compound LinearLayout that inflates its own layout and shows a title with a value and unit,
 * plus an optional second value and unit row. XML attributes fill the texts once at construction,
 * pick normal or smaller text sizes, and reveal the second row. After that, setValues overwrites
 * only the two value texts.
 */
package com.obmetra.wattandsea.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.databinding.ConverterInfoViewBinding

class ConverterInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the root attaches the layout's views to this LinearLayout, so the
     * binding's views are its children.
     */
    private var binding = ConverterInfoViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The order matters because the integer type attribute is used as an index into values(): 0
     * gives NORMAL and 1 gives SMALL.
     */
    enum class Type {
        NORMAL,
        SMALL
    }

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ConverterInfoView, 0, 0)
            // The default is 0, so a view without the attribute is NORMAL.
            val typeInt = array.getInt(R.styleable.ConverterInfoView_type, 0)
            val title = array.getString(R.styleable.ConverterInfoView_title)
            val value = array.getString(R.styleable.ConverterInfoView_value)
            val unitTitle = array.getString(R.styleable.ConverterInfoView_unitTitle)
            val secondUnitTitle = array.getString(R.styleable.ConverterInfoView_secondUnitTitle)
            val type = Type.values()[typeInt]

            binding.titleTextView.text = title
            binding.valueTextView.text = value
            binding.unitTextView.text = unitTitle

            // Only SMALL changes sizes, and NORMAL keeps whatever sizes the layout defines. The
            // numbers are in sp, the unit the TextView.textSize setter uses.
            if (type == Type.SMALL) {
                binding.titleTextView.textSize = 18f
                binding.valueTextView.textSize = 40f
                binding.unitTextView.textSize = 26f

                binding.secondValueTextView.textSize = 40f
                binding.secondUnitTextView.textSize = 26f
            }

            // The second value row is shown only when a second unit is given
            if (secondUnitTitle?.isNotEmpty() == true) {
                // The second value is read only inside this branch, so a secondValue attribute
                // without a non-empty secondUnitTitle is ignored.
                binding.secondValueTextView.text = array.getString(R.styleable.ConverterInfoView_secondValue)
                binding.secondUnitTextView.text = secondUnitTitle

                binding.secondLinearLayout.visibility = View.VISIBLE
            }

            // Recycling comes after every read, including the second value, because the TypedArray
            // can't be read once recycled.
            array.recycle()
        }
    }

    /**
     * Only texts change here. The second row's visibility stays as init left it, so a current
     * value is written whether or not that row was revealed.
     */
    fun setValues(voltage: String, current: String? = null) {
        binding.valueTextView.text = voltage
        // Passing null for current clears the second value.
        binding.secondValueTextView.text = current
    }

    fun reset() {

    }
}
