package com.pi.general

import android.widget.EditText

/** Returns the text of this [EditText] as a [String] */
fun EditText.getString(): String = text.toString()
