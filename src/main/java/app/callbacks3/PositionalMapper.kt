/*
 * Wraps a Kotlin function for success listeners and mapping; on success it calls the function, and
 * apply chooses its mapping by kind.
 */
package app.callbacks3

import androidx.arch.core.util.Function
import androidx.paging.PositionalDataSource
import app.reactive.ResultMapper
import app.editform.EditFormUiState
import com.google.android.gms.tasks.OnSuccessListener

class PositionalMapper(private val mapper: Function1<Any?, Any?>, private val kind: Int) :
    OnSuccessListener<Any?>, ResultMapper, Function<Any?, Any?> {
    override fun onSuccess(data: Any?) {
        mapper.invoke(data)
    }

    override fun apply(p0: Any?): Any {
        when (kind) {
            // Kind 1 casts the function's result to EditFormUiState, failing with
            // ClassCastException otherwise; other kinds require p0 to be a List.
            1 -> return (mapper.invoke(p0) as EditFormUiState)
            else -> return PositionalDataSource.e(mapper, p0 as List<*>)
        }
    }
}
