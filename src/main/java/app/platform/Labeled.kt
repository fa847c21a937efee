package app.platform

/**
 * Interface for domains that have a label representation
 */
interface Labeled {

  /**
   * Get the label string value of this domain
   */
  val id: String

  /**
   * get the name string value of the domain
   */
  val name: String
}
