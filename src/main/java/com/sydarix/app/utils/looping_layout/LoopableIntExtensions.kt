package com.sydarix.app.utils.looping_layout

// Wraps the result into the range [0, count)
fun Int.loop(amount: Int, count: Int): Int {
    val result = (this + amount) % count
    // Kotlin's % keeps the dividend's sign, so 0.loop(-1, 5) gives -1, then 4.
    return if (result < 0) result + count else result
}

fun Int.loopedIncrement(count: Int) = this.loop(1, count)

fun Int.loopedDecrement(count: Int) = this.loop(-1, count)
