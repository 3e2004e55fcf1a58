/*
 * Debounces SearchView input: each text change cancels the pending search and schedules a new one
 * delay ms later on handler, while submit cancels it and searches at once. handler is bound to the
 * Looper of the thread that constructs the listener.
 */
package com.pi.general

import android.os.Handler

import androidx.appcompat.widget.SearchView

open class DelayedQueryTextListener(
    val searchView: SearchView,
    val delay: Long = DEFAULT_TEXT_DELAY,
    val onSearch: (String?) -> Unit
) : SearchView.OnQueryTextListener {
    companion object {
        const val DEFAULT_TEXT_DELAY = 0L
    }

    private var runnable: Runnable? = null
    private val handler = Handler()

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Cancelling first keeps a queued change search from running after this submit.
        handler.removeCallbacks(runnable)
        runnable = null
        executeSearch(query)
        searchView.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        handler.removeCallbacks(runnable)
        runnable = object : Runnable {
            override fun run() {
                executeSearch(newText)
            }
        }
        handler.postDelayed(runnable, delay)
        return true
    }

    private fun executeSearch(input: String?) {
        if (input.isNullOrEmpty()) {
            onSearch(null)
        } else {
            onSearch.invoke(input)
        }
    }
}
