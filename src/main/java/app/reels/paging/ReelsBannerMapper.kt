/*
 * A single-argument function whose behaviour depends on arity: 0 turns a string into a
 * type-of-action query clause, and any other value maps a Firestore query snapshot to its first
 * active banner.
 */
package app.reels.paging

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.pridato.tv2.domain.entities.NewsBannerEntity

class ReelsBannerMapper(val arity: Int) : Function1<@ParameterName(name = "p1") Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (arity) {
            0 -> {
                val type = p1 as String
                "(type-of-action:$type)"
            }
            else -> {
                val querySnapshot = (p1 as QuerySnapshot?)
                querySnapshot
                    ?.documents
                    ?.map { it.toObject(NewsBannerEntity::class.java) }
                    ?.firstOrNull {
                        // Documents that do not convert map to null and are skipped. A null
                        // snapshot, or one with no active banner, yields null.
                        it != null && it.active
                    }
            }
        }
    }
}
