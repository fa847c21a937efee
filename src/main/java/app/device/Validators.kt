/*
 * Groups static input checks; invalidEmail is true when Android's email pattern rejects the text.
 */
package app.device

import android.util.Patterns
import java.util.regex.Pattern

class Validators {
	companion object {

		val PATTERN_PHONE_NORWEGIAN: Pattern by lazy(PhonePatternProvider)

		val String?.isEmpty: Boolean
			get() = this == null || this.isEmpty()

		fun invalidEmail(email: String): Boolean =
				!Patterns.EMAIL_ADDRESS
						.matcher(email)
						.matches()
	}

	object PhonePatternProvider : () -> Pattern {
		/**
		 * Accepts exactly eight digits starting with 9 or 4, such as 41234567.
		 */
		override fun invoke(): Pattern = Pattern.compile("^[94][0-9]{7}$")
	}
}
