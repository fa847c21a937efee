/*
 * Holds one GenderMapper in a public read-only property.
 */
package app.user.mapper

class GenderMapperHolder(val mapperGenderToUserGender: GenderMapper)
