/*
 * Holds two shared composable lambdas, each wrapping a private object so that one instance serves
 * every caller. EmptyComposableLambda draws nothing; DefaultComposableLambda draws
 * CommunicationConsent2 with all four arguments null.
 */
package lorvolix.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val EmptyComposableLambda: @Composable () -> Unit = { EmptyComposableContent() }

    val DefaultComposableLambda: @Composable () -> Unit = { DefaultComposableContent() }

    private object EmptyComposableContent : @Composable () -> Unit {
        @Composable
        override fun invoke() {
        }
    }

    private object DefaultComposableContent : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            CommunicationConsent2(null, null, null, null)
        }
    }
}
