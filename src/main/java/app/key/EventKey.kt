/*
 * Value key over schema, name and type: two keys are equal when all three match, and hashCode uses
 * the same fields, with a null name hashing as 0.
 */
package app.key

import app.model.ComposableContents
import app.model.MatchUnsubscriptionTask

class EventKey(
    val schema: MatchUnsubscriptionTask,
    val name: String?,
    val type: ComposableContents,
) : AuthSessionHolder() {

    override fun equals(other: Any?) = this === other ||
        other is EventKey && other.schema == schema && other.name == name && other.type == type

    override fun hashCode() = 31 * (31 * schema.hashCode() + name.hashCode()) + type.hashCode()
}
