/*
 * Keeps an EditText's number in a DecimalFormat shape as the user types. `beforeTextChanged`
 * records the text and cursor. `onTextChanged` then detaches the watcher, compares old and new
 * text, rewrites the field and cursor, and reattaches it, so its own `setText` calls don't
 * re-enter it.
 */
package com.pi.general.textwatchers;

import android.widget.EditText;

import com.pi.general.StringUtils;
import com.pi.general.adapters.TextWatcherAdapter;

import java.text.DecimalFormat;

public class DecimalTextWatcher extends TextWatcherAdapter{

	/**
	 * Text and cursor captured just before the change, read by the next `onTextChanged`.
	 */
	int originalSelection;
	String originalString;
	private final EditText editText;
	private final DecimalFormat decimalFormat;


	public DecimalTextWatcher(EditText editText, DecimalFormat decimalFormat) {
		this.editText = editText;
		this.decimalFormat = decimalFormat;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		originalString = s.toString();
		originalSelection = editText.getSelectionStart();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.removeTextChangedListener(this);
		String value = s.toString();

		// Removing the only '.' or ',' clears the field. Text that never had a mark passes through
		// untouched.
		if (wasDecimalMarkDeleted(value)) {
			handleDecimalMarkDeleted();
		} else if (value.contains(".") || value.contains(",")) {
			if (!doesFormatterAllowFractions()) {
				// A formatter with no fraction digits rejects the mark by restoring the text from
				// before the edit.
				editText.setText(originalString);
				editText.setSelection(originalSelection);
			} else {
				char decimalPoint = '.';
				// With a comma present, dots count as grouping and are removed: "1.234,5" becomes
				// "1234,5".
				if(value.contains(",")) {
					value = value.replace(".", "");
					decimalPoint = ',';
				}
				Double d = StringUtils.toDoubleSafe(value);
				if (d != null) {
					// Typing 7 before the 0 of "0.5" gives "70.5". The first digit is copied over
					// index 1, giving "77.5", then index 0 is deleted, giving "7.5" with the
					// cursor at 1.
					if (enteredTextAtStartBeforeZero()) {
						StringBuilder stringBuilder = new StringBuilder(value)
								.replace(1, 2, value.charAt(0) + "")
								.deleteCharAt(0);
						editText.setText(stringBuilder.toString());
						editText.setSelection(1);
					} else if (wasLeadingZeroDeleted(value)) {
						editText.setText(decimalFormat.format(0.0d));
					} else {
						String formatted = decimalFormat.format(d);
						// An edit after the mark overwrites the next character: typing 7 at index
						// 2 of "1.50" gives "1.750", and removing index 3 gives "1.70".
						if(originalString.indexOf(decimalPoint) < start){
							int where = start + 1;
							if(where < s.length()) {
								formatted = new StringBuilder(s).deleteCharAt(where).toString();

							}
						}
						// If the result still equals the old text, its last character becomes the
						// last one typed, so the edit is not lost.
						if(formatted.equals(originalString)){
							if(s.charAt(s.length()-1) != '.'){
								formatted = new StringBuilder(formatted).replace(formatted.length() - 1, formatted.length(), value.charAt(value.length() - 1) + "").toString();
							}
						}
						editText.setText(formatted);
						int newPosition = start;

						// The cursor moves past the inserted characters when the edit lies before
						// the mark; a deletion leaves it at the edit point.
						if(start - 1 < value.indexOf(decimalPoint)){
							newPosition += count;
						} else if(start > value.indexOf(decimalPoint)){
							if(s.length() > originalString.length() && formatted.length() > start) {
								newPosition++;
							}
						}
						// The formatted text can be shorter, e.g. "1.5" with the 5 deleted gives "1".
						editText.setSelection(Math.min(newPosition, formatted.length()));
					}
				}
			}
		}
		editText.addTextChangedListener(this);
	}

	private boolean wasLeadingZeroDeleted(String value) {
		return value.matches("^[.,]\\d+");
	}

	private boolean enteredTextAtStartBeforeZero() {
		return originalString.matches("^0[.,]?(\\d)*") && originalSelection == 0;
	}

	private boolean wasDecimalMarkDeleted(String text) {
		return !text.contains(".") && !text.contains(",") && (originalString.contains(".") || originalString.contains(","));
	}

	private void handleDecimalMarkDeleted() {
		editText.setText("");
		editText.setSelection(0);
	}

	/**
	 * Fractions are allowed only when the formatter keeps at least one fraction digit.
	 */
	private boolean doesFormatterAllowFractions() {
		return decimalFormat.getMaximumFractionDigits() > 0;
	}

}
