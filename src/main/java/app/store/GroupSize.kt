/*
 * Three group sizes, each with a numeric code of 1, 10 or 25.
 */
package app.store

enum class GroupSize(val code: Int) {
	Single(1),
	SmallGroup(10),
	LargeGroup(25);

	companion object
}
