// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: the answer of an
// RxRestClient call, parsed to the type that the subclass names.
package cn.daldeno.kurotool.net.rx

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseObserver<T> {
    abstract fun onGot(t: T)

    abstract fun onFailed(msg: String?)

    /** The T of the anonymous subclass, e.g. RegisterResponse for `object : BaseObserver<RegisterResponse>()`. */
    internal val type: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
