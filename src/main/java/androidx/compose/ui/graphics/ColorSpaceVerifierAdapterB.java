/*
 * Adapts a DoubleTransform to the JDK DoubleUnaryOperator interface. Each applyAsDouble call
 * forwards its value to ColorSpaceVerificationHelper.invokeTransform.
 */
package androidx.compose.ui.graphics;

public final class ColorSpaceVerifierAdapterB implements java.util.function.DoubleUnaryOperator {
    public final lambdas.DoubleTransform function;

    public ColorSpaceVerifierAdapterB(lambdas.DoubleTransform function1) {
        this.function = function1;
    }

    @Override // java.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double d) {
        return ColorSpaceVerificationHelper.invokeTransform(this.function, d);
    }
}
