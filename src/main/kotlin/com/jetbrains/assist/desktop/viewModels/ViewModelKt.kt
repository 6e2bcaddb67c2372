/*
 * Declares an empty class with no members.
 */
package com.jetbrains.assist.desktop.viewModels

class ViewModelKt
