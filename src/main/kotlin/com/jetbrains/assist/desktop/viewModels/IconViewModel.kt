/*
 * Icons of the sessions view; each constant joins its folder and file name into a resource path.
 */
package com.jetbrains.assist.desktop.viewModels

enum class IconViewModel(path : String, fileName : String) {
  File("com/jetbrains/test/assist/desktop/views/sessions", "File.png"),
  Photo("com/jetbrains/test/assist/desktop/views/sessions", "Photo.png"),
  Video("com/jetbrains/test/assist/desktop/views/sessions", "Video.png"),
  Note("com/jetbrains/test/assist/desktop/views/sessions", "Note.png"),
  Bin("com/jetbrains/test/assist/desktop/views/sessions", "Bin.png"),
  BinRestore("com/jetbrains/test/assist/desktop/views/sessions", "BinRestore.png"),
  Play("com/jetbrains/test/assist/desktop/views/sessions", "Play.png"),
  Pause("com/jetbrains/test/assist/desktop/views/sessions", "Pause.png"),
  Back("com/jetbrains/test/assist/desktop/views/sessions", "Back.png"),
  Forward("com/jetbrains/test/assist/desktop/views/sessions", "Forward.png");

  /**
   * For example, Play yields the sessions folder followed by /Play.png; path and fileName are
   * constructor-only parameters and are not kept as properties.
   */
  val url = "$path/$fileName"
}
