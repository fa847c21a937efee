/*
 * Maps a chip index to the sport at that position and passes it to the callback; an index outside
 * the list throws IndexOutOfBoundsException.
 */
package app.velvelia

import com.pridato.tv2.domain.entities.favourite.SportType

internal class SportSelectedAction(
    private val onSportSelected: (SportType) -> Unit,
    private val sports: List<SportType>,
) : (Int) -> Unit {
    override fun invoke(index: Int) = onSportSelected(sports[index])
}
