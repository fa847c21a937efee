/*
 * Declares PollDataHelper as a subclass with no members of its own.
 */
package app.polls

class PollDataHelper : R2.a_2()
