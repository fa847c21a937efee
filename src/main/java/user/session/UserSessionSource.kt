/*
 * Supplies the key "tv2_user" and a j wrapping FunctionAdapter mode 0 over the source.
 */
package user.session

import W4.i
import W4.j
import W4.m_2
import usercontext.UserContextProvider

class UserSessionSource(val source: UserContextProvider) : i, m_2 {
    override fun a() = "tv2_user"
    override fun b(): j {
        return j(FunctionAdapter(source, 0))
    }
}
