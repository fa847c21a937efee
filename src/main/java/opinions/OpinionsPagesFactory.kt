package opinions

import androidx.fragment.app.Fragment
import com.pridato.tv2.ui.chat.ChatFragment
import com.pridato.tv2.ui.moremenu.MoreMenuFragment

/**
 * The pages of the opinions screen, in tab order: the menu first, then the chat (the order of the
 * tab titles `title_meny`, `title_chat`).
 */
class OpinionsPagesFactory : () -> List<Fragment> {
    override fun invoke(): List<Fragment> = listOf(MoreMenuFragment(), ChatFragment())
}
