package com.jetbrains.assist.desktop.model.capturing

/** A part of the screen: [width]×[height] pixels whose top-left corner is at ([x], [y]). */
data class Rectangle(
    override val x: Int,
    override val y: Int,
    override val width: Int,
    override val height: Int
) : Geometry() {
    override fun toString(): String = super.toString()
}
