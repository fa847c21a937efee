/*
 * Callback contract that hands a listener the PinFlow it is attached to.
 */
package app.pin.contract

interface PinFlowListener<T> {
    fun onAttach(flow: PinFlow)
}
