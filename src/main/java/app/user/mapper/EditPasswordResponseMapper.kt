package app.user.mapper

/**
 * The password-change reply mapping's holder (the mapping itself is PasswordResponseMappingLambda).
 */
class EditPasswordResponseMapper
