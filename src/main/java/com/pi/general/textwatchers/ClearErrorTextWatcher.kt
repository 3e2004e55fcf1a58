package com.pi.general.textwatchers

import android.text.Editable
import android.widget.EditText

import com.pi.general.adapters.TextWatcherAdapter

import java.lang.ref.WeakReference

/**
 * This text watcher clears an edit text's error when text changes.
 */
class ClearErrorTextWatcher(editText: EditText) : TextWatcherAdapter() {

    /**
     * Held weakly so this watcher does not by itself keep the edit text alive.
     */
    private val editText: WeakReference<EditText> = WeakReference(editText)

    override fun afterTextChanged(s: Editable) {
        val text = editText.get()
        // Skips when the view was collected or has no error.
        if (text?.error != null) {
            text.error = null
        }
    }
}
