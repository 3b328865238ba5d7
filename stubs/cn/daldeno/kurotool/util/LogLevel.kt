// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: the levels LogUtil shows.
package cn.daldeno.kurotool.util

enum class LogLevel { V, D, I, W, E }
