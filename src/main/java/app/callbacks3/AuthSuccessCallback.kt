package app.callbacks3

class AuthSuccessCallback(completable: q6.b_2.a_2) :
    (Any?) -> Any? {
    val completable: i6.c = completable

    /**
     * The sign-in result value is ignored. Only a() is called on completable, after logging.
     */
    override fun invoke(value: Any?): Any? {
        val self = this.completable
        ja.a_2.a.a("Firebase signed successfully!")
        (self as q6.b_2.a_2).a()
        return Unit
    }
}
