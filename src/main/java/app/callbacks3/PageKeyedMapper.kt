/*
 * Wraps a Kotlin function so it serves as a success listener that calls it on each result, or as a
 * Function passing a List with it to PageKeyedDataSource.c.
 */
package app.callbacks3

import androidx.arch.core.util.Function
import androidx.paging.PageKeyedDataSource
import com.google.android.gms.tasks.OnSuccessListener

class PageKeyedMapper(private val mapper: Function1<Any?, Any?>) : OnSuccessListener<Any?>, Function<Any?, Any?> {
    override fun onSuccess(data: Any?) {
        mapper.invoke(data)
    }

    override fun apply(p0: Any?): Any {
        return PageKeyedDataSource.c(mapper, p0 as List<*>)
    }
}
