// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: a list read round and
// round, so an index past the end starts again at the front.
package cn.daldeno.kurotool.datastructure

class CircularList<T>(items: List<T> = emptyList()) {
    private val items = ArrayList(items)

    fun size(): Int = items.size

    fun getItem(index: Int): T = items[Math.floorMod(index, items.size)]

    fun indexOf(predicate: (T) -> Boolean): Int = items.indexOfFirst(predicate)
}
