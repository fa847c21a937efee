package app.processing

import androidx.annotation.RestrictTo

/**
 * Parameters that control processing, built on a [ProcessingBasis].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class ProcessingParams(
    val basisForProcessing: ProcessingBasis,
    val firstValue: String?,
    val secondValue: String?,
    val thirdValue: String?
)
