/*
 * Library-restricted subclass that passes its tracker unchanged to the superclass constructor.
 */
package user.session

import I4.a_2
import T4.s_2
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ScopedCache(tracker: s_2) : a_2(tracker)
