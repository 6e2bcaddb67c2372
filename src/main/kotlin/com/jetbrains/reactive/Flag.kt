/*
 * Holds one mutable boolean that stays false until a caller sets it.
 */
package com.jetbrains.reactive

class Flag {
    var isSet : Boolean = false
}
