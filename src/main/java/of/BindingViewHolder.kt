package of

/** A list row held together with its view binding, under the name some screens import it by. */
typealias BindingViewHolder<B> = holders.BindingHolder<B>
