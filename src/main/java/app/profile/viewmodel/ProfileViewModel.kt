package app.profile.viewmodel

/**
 * The parental-control screen's view model, under the key the auth view-model factory looks it up
 * by; the contract is the one ParentalControlFragment uses.
 */
typealias ProfileViewModel = app.parentalcontrol.viewmodel.ParentalControlViewModel
