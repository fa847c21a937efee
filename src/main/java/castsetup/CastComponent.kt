package castsetup

/**
 * What the cast library's entry points (the options provider read by the Cast framework, the
 * expanded controller) take from the app's cast setup.
 */
interface CastComponent {
    val castExtra: CastExtra
}
