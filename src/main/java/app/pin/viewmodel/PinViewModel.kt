package app.pin.viewmodel

/**
 * The forgot-password screen's view model, under the key the auth view-model factory looks it up
 * by; the contract is [app.auth.forgotpw.BaseViewModel] (implemented by
 * DefaultForgotPasswordViewModel).
 */
typealias PinViewModel = app.auth.forgotpw.BaseViewModel
