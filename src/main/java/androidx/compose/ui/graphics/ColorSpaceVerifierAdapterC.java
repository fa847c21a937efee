/*
 * Wraps a DoubleTransform as a DoubleUnaryOperator whose applyAsDouble forwards each value to
 * ColorSpaceVerificationHelper.invokeOtherTransform. The wrapped function is its only state.
 */
package androidx.compose.ui.graphics;

public final class ColorSpaceVerifierAdapterC implements java.util.function.DoubleUnaryOperator {
    public final lambdas.DoubleTransform function;

    public ColorSpaceVerifierAdapterC(lambdas.DoubleTransform function1) {
        this.function = function1;
    }

    @Override // java.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double d) {
        return ColorSpaceVerificationHelper.invokeOtherTransform(this.function, d);
    }
}
