package app.moremenu

import com.pridato.tv2.domain.entities.moremenu.MenuItem

/** A promoted app was tapped: its Android package name (may be empty) and its title. */
typealias OnAppClicked = (packageName: String, title: String) -> Unit

/** A menu card or row was tapped. */
typealias OnItemClicked = (MenuItem) -> Unit

/** The "log in" button was tapped. */
typealias OnLoginClick = () -> Unit

/** The logged-in user's initials badge was tapped. */
typealias OnUserIndicatorClick = () -> Unit
