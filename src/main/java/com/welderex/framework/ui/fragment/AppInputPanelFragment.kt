/*
 * Base of the input panel that the floating search shows under its search field: it is bound to
 * the EditText it types into and can close the keyboard of that field.
 */
package com.welderex.framework.ui.fragment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.welderex.framework.base.AppBaseFragment

open class AppInputPanelFragment : AppBaseFragment()
{
    // The field this panel types into, and the search it reports to; set by bindEditText.
    protected var editText : EditText? = null
    protected var searchListener : AppFloatingSearchFragment.OnFloatingSearchListener? = null

    fun bindEditText(editText : EditText, listener : AppFloatingSearchFragment.OnFloatingSearchListener)
    {
        this.editText = editText
        this.searchListener = listener
    }

    // Closes the soft keyboard of the bound field; does nothing before bindEditText.
    fun hideInputPanel()
    {
        val field = editText ?: return
        val manager = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(field.windowToken, 0)
    }
}
