/*
 * Runs a floating search panel in which an EditText's text, editor and focus events decide which
 * child fragment (history, index or suggestions) fills a single content container that slides up
 * and down. In FRAGMENT mode the search row comes from the listener and is wired in setupViews,
 * and an input panel fragment is loaded beside it; in ACTIVITY mode the views arrive through
 * bindSearchViews and history is shown at once. Text changes are debounced with coroutine jobs
 * that compare against lastInput, so only the newest text reaches the suggestions. Child fragments
 * are created lazily by OnFloatingSearchListener and reused while still added, and onDestroyView
 * cancels the jobs and detaches the listeners.
 */
package com.welderex.framework.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.welderex.framework.base.AppBaseFragment
import com.welderex.framework.base.AppBaseViewBindingFragment
import com.welderex.framework.constant.AppInputType
import com.welderex.framework.repo.extension.clickWithDebounce
import com.welderex.framework.repo.extension.isViewVisible
import com.welderex.framework.repo.extension.setVisible
import com.welderex.log.api.WelderexLogApi
import welderex.hub.FloatingSearchBinding
import welderex.hub.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the TextWatcher, editor action listener and focus listener of whichever EditText is
 * stored in searchView.
 */
class AppFloatingSearchFragment(private val onFloatingSearchListener : OnFloatingSearchListener,
                                private val pageMode : AppFloatingSearchPageMode) : AppBaseViewBindingFragment<FloatingSearchBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnFocusChangeListener
{
    private var searchView : EditText? = null
    private var clearButton : View? = null
    private var backButton : View? = null
    // Pending delayed suggestion update; replaced on every new non-blank text, so only the newest
    // one runs.
    private var searchJob : Job? = null
    // Delayed select-all of the query after a focus change.
    private var focusJob : Job? = null
    // Delayed handling of blank input; cancelled as soon as non-blank text arrives, so a quick
    // retype never hides the container.
    private var emptyJob : Job? = null
    // Last non-blank text sent towards suggestions, reset to empty only by emptyJob; it filters
    // repeats and lets a delayed job see that newer text has replaced its own.
    private var lastInput = ""

    // Cached children, reused only while still added (see isFragmentAvailable); otherwise the
    // listener creates them again.
    private var historyFragment : AppBaseFragment? = null
    private var indexFragment : AppBaseFragment? = null
    private var suggestionsFragment : AppBaseFragment? = null
    private var inputFragment : AppBaseFragment? = null

    private fun showHistory()
    {
        setContainerVisible(true)
        if (!isFragmentAvailable(historyFragment))
        {
            historyFragment = onFloatingSearchListener.createHistoryFragment()
        }
        WelderexLogApi.nLog("${ logTag() }->action->history historyWordsPageFragment=${ historyFragment?.logTag() }")
        switchFragment(R.id.floating_search_content_container, historyFragment, false)
    }


    // Closes the input panel before swapping in the index page.
    private fun showIndex()
    {
        (inputFragment as? AppInputPanelFragment)?.hideInputPanel()
        setContainerVisible(true)
        if (!isFragmentAvailable(indexFragment))
        {
            indexFragment = onFloatingSearchListener.createIndexFragment()
        }
        WelderexLogApi.nLog("${ logTag() }->action->index indexWordsPageFragment=${ indexFragment?.logTag() }")
        switchFragment(R.id.floating_search_content_container, indexFragment, false)
    }


    // Tells the listener first, then slides only when the visibility really changes or a slide-out
    // is still running. With a height of 600 px, showing starts at translationY 600 and animates
    // to 0 over 300 ms; hiding goes from 0 to 600 and then sets GONE.
    private fun setContainerVisible(isVisible : Boolean)
    {
        val container = binding.floatingSearchContentContainer
        onFloatingSearchListener.setContentVisible(isVisible)
        if (isVisible)
        {
            if (!container.isViewVisible())
            {
                container.translationY = container.height.toFloat()
                container.visibility = View.VISIBLE
                container.animate().translationY(0f).setDuration(300).start()
            }
            else
            {
                // A slide-out may still be running; cancelling it drops its GONE end action.
                container.animate().cancel()
                container.animate().translationY(0f).setDuration(300).start()
            }
        }
        else
        {
            (inputFragment as? AppInputPanelFragment)?.hideInputPanel()
            if (container.isViewVisible())
            {
                container.translationY = 0f
                // GONE is set in the end action so the container stays drawn while it slides out.
                container.animate().translationY(container.height.toFloat()).setDuration(300).withEndAction { hideContainer(container) }
                        .start()
            }
        }
    }

    // A new suggestions fragment gets the input at creation; an added one is refreshed through
    // updateSuggestions and reused.
    private fun showSuggestions(input : CharSequence)
    {
        setContainerVisible(true)
        if (!isFragmentAvailable(suggestionsFragment))
        {
            suggestionsFragment = onFloatingSearchListener.createSuggestionsFragment(input)
        }
        else
        {
            onFloatingSearchListener.updateSuggestions(suggestionsFragment, input)
        }
        WelderexLogApi.nLog("${ logTag() }->action->suggestion suggestionsPageFragment=${ suggestionsFragment?.logTag() }")
        switchFragment(R.id.floating_search_content_container, suggestionsFragment, false)
    }

    // True only when the fragment exists and is currently added; a detached or null instance
    // counts as unavailable.
    private fun isFragmentAvailable(fragment : AppBaseFragment?) : Boolean
    {
        val available = fragment!=null && fragment.isAdded
        WelderexLogApi.debug(logTag(), "isFragmentAvailable($fragment) isFragmentAvailable=$available")
        return available
    }

    // Binds the EditText again on each call, so a reused panel points at the current view, then
    // loads the panel into the input container.
    private fun showInput(text : EditText)
    {
        if (!isFragmentAvailable(inputFragment))
        {
            inputFragment = onFloatingSearchListener.createInputFragment()
        }
        WelderexLogApi.nLog("${ logTag() }->action->input inputFragment=${ inputFragment?.logTag() }")
        (inputFragment as? AppInputPanelFragment)?.bindEditText(text, onFloatingSearchListener)
        loadFragment(R.id.floating_search_input_container, inputFragment)
    }


    // Uses the searchView set in setupViews or bindSearchViews; does nothing while it is null or
    // in ACTIVITY mode.
    override fun initData()
    {
        searchView?.let()
        {
            if (pageMode== AppFloatingSearchPageMode.FRAGMENT)
            {
                showInput(it)
            }
        }
    }

    // FRAGMENT mode clears searchContainer and adds the listener's view, looking up its children
    // by id; a child that is missing stays null and its setup is skipped.
    override fun setupViews()
    {
        if (pageMode== AppFloatingSearchPageMode.FRAGMENT)
        {
            onFloatingSearchListener.getSearchView()?.let()
            {
                binding.searchContainer.removeAllViews()
                binding.searchContainer.addView(it)
                searchView = it.findViewById(R.id.floating_search_edit_text)
                backButton = it.findViewById(R.id.floating_search_back)
                clearButton = it.findViewById(R.id.floating_search_clear)
            }
            backButton?.let()
            {
                it.setVisible(true)
            }
            // Back switches the content to the index page; it does not leave the screen.
            backButton?.clickWithDebounce()
            {
                showIndex()
            }

            searchView?.let()
            {
                it.imeOptions = EditorInfo.IME_ACTION_SEARCH
                it.setHorizontallyScrolling(false)
                // Nine lines with horizontal scrolling off let a long query wrap.
                it.maxLines = 9
                it.addTextChangedListener(this@AppFloatingSearchFragment)
                it.setOnEditorActionListener(this@AppFloatingSearchFragment)
                it.onFocusChangeListener = this@AppFloatingSearchFragment
            }
            clearButton?.clickWithDebounce()
            {
                // Clearing the text goes through onTextChanged's blank path, which hides the
                // container or shows history after 300 ms.
                searchView?.setText(null)
            }
        }
        else if (pageMode==AppFloatingSearchPageMode.ACTIVITY)
        {
            showHistory()
        }
    }

    // Pending jobs would otherwise touch binding after the view is gone. The listeners are removed
    // because the EditText is not part of this fragment's own layout.
    override fun onDestroyView()
    {
        super.onDestroyView()
        emptyJob?.cancel()
        focusJob?.cancel()
        searchJob?.cancel()
        searchView?.onFocusChangeListener = null
        searchView?.removeTextChangedListener(this)
        searchView?.setOnEditorActionListener(null)
        clearButton?.setOnClickListener(null)
    }

    // Consumes only search and send actions; any other action returns false so the default
    // handling runs.
    override fun onEditorAction(v : TextView?, actionId : Int, event : KeyEvent?) : Boolean
    {
        WelderexLogApi.debug(logTag(), "onEditorAction() actionId=$actionId")
        if (actionId==EditorInfo.IME_ACTION_SEARCH || actionId==EditorInfo.IME_ACTION_SEND)
        {
            onFloatingSearchListener.onSearchSubmitted()
            return true
        }
        return false
    }

    // Acts only when the text is non-empty. Gaining focus reopens suggestions, and both gaining
    // and losing focus select the whole query after 500 ms; a selection failure is logged.
    override fun onFocusChange(v : View?, hasFocus : Boolean)
    {
        searchView?.let()
        {
            if (!it.text.isNullOrEmpty())
            {
                if (hasFocus)
                {
                    showSuggestions(it.text)
                }
                focusJob?.cancel()
                focusJob = launch(Dispatchers.Main)
                {
                    delay(500)
                    runCatching {
                        it.setSelection(0, it.length())
                    }.exceptionOrNull()?.let {
                        WelderexLogApi.exception(logTag(), it)
                    }
                }
            }
        }
    }

    // Whitespace-only text counts as empty. Typing "b" after "a" gives before=0, so suggestions
    // for "ab" show at once; deleting "c" from "abc" gives before=1, which waits 300 ms. A later
    // change in that window updates lastInput, and the stale job skips its update.
    override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int)
    {
        if (s==null || s.isEmpty() || s.isBlank())
        {
            emptyJob?.cancel()
            emptyJob = launch(Dispatchers.Main)
            {
                delay(300)
                lastInput = ""
                if (pageMode== AppFloatingSearchPageMode.FRAGMENT)
                {
                    hideContainerIfShown()
                }
                else if (pageMode== AppFloatingSearchPageMode.ACTIVITY)
                {
                    showHistory()
                }
                clearButton?.let()
                {
                    it.setVisible(false)
                }
            }
            return
        }
        emptyJob?.cancel()
        val searchText = s.toString()
        WelderexLogApi.debug(logTag(), "onTextChanged() searchText=$searchText lastInputStr=$lastInput")
        clearButton?.let()
        {
            it.setVisible(true)
        }
        // After clearing and retyping the same text within 300 ms, emptyJob is cancelled with
        // lastInput unchanged, so this returns early and the shown suggestions stay.
        if (searchText==lastInput)
        {
            return
        }
        lastInput = searchText
        searchJob?.cancel()
        searchJob = launch(Dispatchers.Main) {
            delay(if (before==0) 0L else 300L)
            if (searchText==lastInput)
            {
                showSuggestions(searchText)
            }
        }
    }

    // Required by TextWatcher; all handling is in onTextChanged.
    override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int)
    {

    }

    override fun afterTextChanged(s : Editable?)
    {

    }

    // Lets a host supply its own search field and clear button, as in ACTIVITY mode; this call
    // sets no back button.
    fun bindSearchViews(searchView : EditText?, clearButton : View?)
    {
        this.searchView = searchView
        this.clearButton = clearButton
        searchView?.addTextChangedListener(this)
        this.searchView?.setOnEditorActionListener(this)
        this.searchView?.onFocusChangeListener = this
        this.clearButton?.clickWithDebounce { this.searchView?.setText(null) }
    }


    // Returns true when the container was visible and is now sliding out, false when nothing
    // changed.
    fun hideContainerIfShown() : Boolean
    {
        val container = binding.floatingSearchContentContainer
        val shown = container.isViewVisible()
        if (shown)
        {
            setContainerVisible(false)
        }
        return shown
    }


    private fun hideContainer(container : FrameLayout)
    {
        container.visibility = View.GONE
    }

    // ACTIVITY shows history at setup and on blank input. FRAGMENT hosts the listener's search row
    // and input panel and hides the content on blank input.
    enum class AppFloatingSearchPageMode
    {
        ACTIVITY, FRAGMENT
    }

    // Supplies the child fragments and search row and receives visibility and submit callbacks;
    // create methods may return null.
    interface OnFloatingSearchListener
    {
        fun createIndexFragment() : AppBaseFragment?
        fun createFavoriteFragment() : AppBaseFragment?
        fun createHistoryFragment() : AppBaseFragment?
        fun createResultsFragment() : AppBaseFragment?

        fun createSuggestionsFragment(suggestions : CharSequence) : AppBaseFragment?
        fun updateSuggestions(indexFragment : AppBaseFragment?, input : CharSequence)


        fun createInputFragment() : AppBaseFragment?
        fun getInputType() : AppInputType?
        fun isHistoryEnabled() : Boolean

        // Called when the keyboard sends a search or send action.
        fun onSearchSubmitted()
        fun isSearchVisible() : Boolean
        // Called with true or false before each slide of the content container.
        fun setContentVisible(visible : Boolean)
        // In FRAGMENT mode the returned view should hold the edit text, back and clear views under
        // the floating_search ids.
        fun getSearchView() : ViewGroup?
    }
}
