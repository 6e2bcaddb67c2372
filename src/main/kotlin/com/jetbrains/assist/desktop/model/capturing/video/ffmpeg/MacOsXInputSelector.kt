/*
 * Chooses the AVFoundation screen and audio device indices for ffmpeg on macOS. Construction runs
 * the given executable once in device-listing mode and parses its stderr into screen and audio
 * lists held in fields. An IOException there is logged and leaves both lists empty. The indices
 * are resolved lazily on the first getInput call, from system properties if those are set and
 * otherwise from the parsed lists. They then stay fixed for the object's lifetime.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.assist.desktop.model.capturing.Geometry

import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import java.nio.file.Path

import org.apache.log4j.Logger

class MacOsXInputSelector(executable: Path) : InputSelector {
  companion object {
    private val LOGGER: Logger = Logger.getLogger(MacOsXInputSelector::class.java)

    private const val KEY_SCREEN_DEVICE_INDEX = "com.jetbrains.tide.ffmpeg.osx.screenDeviceIndex"
    private const val KEY_AUDIO_DEVICE_INDEX = "com.jetbrains.tide.ffmpeg.osx.audioDeviceIndex"

    private const val DEFAULT_SCREEN_DEVICE_INDEX = "default"
    private const val DEFAULT_AUDIO_DEVICE_INDEX = "none"

    /**
     * Restricts automatic screen choice to devices named like "Capture screen 0", passing over any
     * other video devices in the list.
     */
    private val SCREEN_DEVICE_WHITELIST_PATTERN = """^Capture screen \d+$""".toRegex()
    private val DEVICE_LIST_PATTERN = """^\[AVFoundation input device @ 0x[a-f\d]{12}] (.+)\h*$""".toRegex()
    private val SCREEN_DEVICES_HEADER_PATTERN = """^\QAVFoundation video devices:\E$""".toRegex()
    private val AUDIO_DEVICES_HEADER_PATTERN = """^\QAVFoundation audio devices:\E$""".toRegex()
    private val DEVICE_PATTERN = """^\[(\d+)] (.+)$""".toRegex()

    /**
     * Returns screen and audio devices as (index, name) pairs. Each device line goes to whichever
     * header last preceded it, and devices before any header land in a list that is only logged.
     * For example, a line ending "AVFoundation video devices:" followed by one ending "[1] Capture
     * screen 0" yields the screen list [(1, "Capture screen 0")].
     */
    internal fun parse(output: String): Pair<List<Pair<Int, String>>, List<Pair<Int, String>>> {
      val deviceListLines = output.lineSequence().filter { line ->
        DEVICE_LIST_PATTERN.matches(line)
      }.mapNotNull { line ->
        DEVICE_LIST_PATTERN.matchEntire(line)?.groupValues?.get(1)
      }.toList()
      val screenDevices = mutableListOf<Pair<Int, String>>()
      val audioDevices = mutableListOf<Pair<Int, String>>()
      val otherDevices = mutableListOf<Pair<Int, String>>()
      var currentDevices = otherDevices

      for (line in deviceListLines) {
        when {
          SCREEN_DEVICES_HEADER_PATTERN.matches(line) -> currentDevices = screenDevices
          AUDIO_DEVICES_HEADER_PATTERN.matches(line) -> currentDevices = audioDevices
          DEVICE_PATTERN.matches(line) -> {
            val matchResult = DEVICE_PATTERN.matchEntire(line)
            // The !! holds because DEVICE_PATTERN matched this same line in the when condition.
            val deviceId = matchResult!!.groupValues[1].toInt()
            val deviceName = matchResult.groupValues[2]
            currentDevices.add(deviceId to deviceName)
          }
          else -> LOGGER.warn("Unrecognized Ffmpeg output: $line")
        }
      }

      if (screenDevices.isNotEmpty()) {
        LOGGER.info("AVFoundation video devices:")
        screenDevices.forEach { LOGGER.info("\t[${it.first}] ${it.second}") }
      }
      if (audioDevices.isNotEmpty()) {
        LOGGER.info("AVFoundation audio devices:")
        audioDevices.forEach { LOGGER.info("\t[${it.first}] ${it.second}") }
      }
      if (otherDevices.isNotEmpty()) {
        LOGGER.info("Other devices:")
        otherDevices.forEach { LOGGER.info("\t[${it.first}] ${it.second}") }
      }

      return screenDevices to audioDevices
    }
  }

  private val screenDevices = mutableListOf<Pair<Int, String>>()
  private val audioDevices = mutableListOf<Pair<Int, String>>()

  /**
   * A non-blank property value wins. Otherwise the first parsed device whose name fits the
   * whitelist supplies its index, and the literal "default" is used when none fits.
   */
  private val screenDeviceIndex: String by lazy {
    System.getProperty(KEY_SCREEN_DEVICE_INDEX)
      .takeIf { !it.isNullOrBlank() }
      ?.also { LOGGER.info("Using user-specified screen device index: $it.") }
    ?: when (DEFAULT_SCREEN_DEVICE_INDEX) {
      "none" -> "none"
      else -> screenDevices.firstOrNull { SCREEN_DEVICE_WHITELIST_PATTERN.matches(it.second) }
                ?.first?.toString()
              ?: DEFAULT_SCREEN_DEVICE_INDEX
    }.also {
      LOGGER.info("Using screen device index: $it (use -D$KEY_SCREEN_DEVICE_INDEX to override).")
    }
  }

  /**
   * With DEFAULT_AUDIO_DEVICE_INDEX set to "none", the result is "none" unless the property is
   * set, so by default no audio device is named.
   */
  private val audioDeviceIndex: String by lazy {
    System.getProperty(KEY_AUDIO_DEVICE_INDEX)
      .takeIf { !it.isNullOrBlank() }
      ?.also { LOGGER.info("Using user-specified audio device index: $it.") }
    ?: when (DEFAULT_AUDIO_DEVICE_INDEX) {
      "none" -> "none"
      else -> audioDevices.firstOrNull()?.first?.toString()
              ?: DEFAULT_AUDIO_DEVICE_INDEX
    }.also {
      LOGGER.info("Using audio device index: $it (use -D$KEY_AUDIO_DEVICE_INDEX to override).")
    }
  }

  /**
   * The init block runs before any getInput call, so the lazy selectors always read lists that
   * init has already filled, or left empty on error.
   */
  init {
    try {
      val process = Runtime.getRuntime().exec(arrayOf(executable.toString(),
                                                      "-hide_banner",
                                                      "-f", "avfoundation",
                                                      "-list_devices", "true",
                                                      "-i", ""))
      process.waitFor() // exit status is ignored; the device list comes on stderr
      val ffmpegOutput = InputStreamReader(process.errorStream.buffered(), Charset.defaultCharset()).use(Reader::readText)
      val (screenDevices, audioDevices) = parse(ffmpegOutput)
      // The destructured locals shadow the fields, hence the explicit this.
      this.screenDevices.addAll(screenDevices)
      this.audioDevices.addAll(audioDevices)
    }
    catch (ioe: IOException) {
      LOGGER.error(ioe.message, ioe)
    }
  }

  /**
   * For example, screen index 1 with no audio property gives "1:none".
   */
  override fun getInput(sourceBounds: Geometry): String = "$screenDeviceIndex:$audioDeviceIndex"
}
