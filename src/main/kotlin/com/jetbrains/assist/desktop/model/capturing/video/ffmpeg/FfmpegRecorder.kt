/*
 * Records a screen region into an MP4 file by running an external ffmpeg process through the bramp
 * ffmpeg wrapper. start builds the command line from the grab format, bounds and target size, and
 * parks a fresh future in processRef. It then runs the job on a named monitor thread and blocks
 * until the process hook below completes that future with the spawned process. stop takes the
 * future back out, terminates the process and joins the monitor thread, so calls must alternate
 * start, stop; a second start while one is pending throws.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.assist.desktop.model.capturing.FullScreen
import com.jetbrains.assist.desktop.model.capturing.Geometry
import com.jetbrains.assist.desktop.model.capturing.Rectangle
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorder
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dimension
import java.io.IOException
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import net.bramp.ffmpeg.FFmpeg
import net.bramp.ffmpeg.FFmpegExecutor
import net.bramp.ffmpeg.RunProcessFunction
import net.bramp.ffmpeg.builder.FFmpegBuilder
import net.bramp.ffmpeg.builder.FFmpegOutputBuilder
import net.bramp.ffmpeg.progress.ProgressListener
import org.apache.log4j.Logger

class FfmpegRecorder(
    private val lifetime: Lifetime,
    executable: Path,
    private val inputFormat: InputFormat,
    private val videoCodec: String,
) : ScreenRecorder {
    override val outputFormat = OutputFormat.MP4

    /**
     * Null when the constructor threw IOException; available reads this, and start and stop then
     * return without doing anything.
     */
    private val ffmpeg: FFmpeg? = newFfmpeg(executable)

    private fun newFfmpeg(executable: Path): FFmpeg? {
        return try {
            FFmpeg(
                executable.toAbsolutePath().toString(),
                object : RunProcessFunction() {
                    // Each process the wrapper spawns passes through here, and the launch started
                    // by start completes the future it parked in processRef.
                    override fun run(args: List<String>): Process {
                        val process = super.run(args)

                        val ffmpegProcess = FfmpegProcess(lifetime, process)
                        // A call whose arguments are exactly the executable plus "-version" is not
                        // a recording and must not consume the pending future.
                        if (args.size != 2 || args[1] != "-version") {
                            processRef
                                .get()
                                .getOrThrowLogger()
                                .complete(ffmpegProcess)
                        }
                        return process
                    }
                },
            )
        } catch (ioe: IOException) {
            LOGGER.warn("FFmpeg is unavailable: ${ioe.message}", ioe)
            null
        }
    }

    /**
     * X11GRAB takes the origin as the input name, e.g. bounds at x=100, y=50 give "+100,50", with
     * the size added later by addInput; GDIGRAB always names "desktop" and passes offsets as
     * separate options.
     */
    private val inputSelector = when (inputFormat) {
        InputFormat.X11GRAB -> object : InputSelector {
            override fun getInput(sourceBounds: Geometry): String {
                return "+${sourceBounds.x},${sourceBounds.y}"
            }
        }
        InputFormat.GDIGRAB -> object : InputSelector {
            override fun getInput(sourceBounds: Geometry): String {
                return "desktop"
            }
        }
        InputFormat.AVFOUNDATION -> MacOsXInputSelector(executable)
    }

    /**
     * Null means idle; a non-null future marks one recording in progress, from start until stop
     * clears it.
     */
    private var processRef: AtomicReference<CompletableFuture<FfmpegProcess>> = AtomicReference()

    /**
     * Written by the thread calling start and read in stop, which may run on another thread.
     */
    @Volatile
    private lateinit var ffmpegJob: Thread

    override val available: Boolean
        get() = ffmpeg != null

    @Throws(IOException::class)
    override fun start(
        targetFile: Path,
        sourceBounds: Geometry,
        targetSize: Dimension?,
        frameRate: Int,
        showRegion: Boolean,
        progressListener: ((String) -> Unit)?,
    ) {
        if (!available) return

        // The atomic swap from null lets only one caller begin a recording; a second caller gets
        // an IllegalStateException from error.
        val set = processRef.compareAndSet(null, CompletableFuture())
        if (!set) {
            val msg = "Another recording is already in progress (thread ${Thread.currentThread().name})."
            LOGGER.error(msg)
            error(msg)
        }

        // Options set before addInput apply to the input and those after addOutput to the output,
        // so the first setFormat picks the grab device and the second the container.
        val builder = FFmpegBuilder()
            .overrideOutputFiles(true)
            .setVerbosity(FFmpegBuilder.Verbosity.WARNING)
            .setFormat(inputFormat.formatName)
            .run { setShowRegion(showRegion) }
            .addExtraArgs("-threads", "0") // use all threads by default (same as ffmpeg)
            .addExtraArgs("-hide_banner") // don't print the banner
            .run { addInput(sourceBounds) }
            .addOutput(targetFile.toString())
            .setVideoFrameRate(frameRate, 1)
            .run { setVideoFilter(sourceBounds, targetSize) }
            .setVideoCodec(videoCodec)
            .apply {
                when (videoCodec) {
                    "h264" -> setConstantRateFactor(23.0) // The range of the quantizer scale is 0-51: where 0 is lossless, 23 is default, and 51 is worst possible. A lower value is a higher quality and a subjectively sane range is 17-28. Consider 17 or 18 to be visually lossless or nearly so; it should look the same or nearly the same as the input but it isn't technically lossless.
                    else -> setVideoQuality(1.0) // best available quality
                }
            }
            .setVideoPixelFormat("yuv420p")
            .setFormat(outputFormat.formatName)
            .done()

        val executor = FFmpegExecutor(ffmpeg)

        val ffmpegMonitorThreadName = "FFmpeg Monitor-${FFMPEG_MONITOR_INDEX.getAndIncrement()}"
        // The wrapper's progress object is handed to the callback as its string form; with no
        // callback, no listener is passed.
        val job = executor.createJob(builder, progressListener?.let { ProgressListener { progress -> it(progress.toString()) } })
        val future = processRef.get()
        // job.run blocks for the whole life of the ffmpeg process, so it runs on its own thread
        // while start waits only for the launch.
        ffmpegJob = thread(
            name = ffmpegMonitorThreadName,
        ) {
            try {
                job.run()
            } catch (t: Throwable) {
                // Without this, a job that failed before spawning a process would leave start
                // blocked on the future forever.
                future.completeExceptionally(t)
                throw t
            }
        }
        try {
            future.get() // blocks until the process has been started
        } catch (ee: ExecutionException) {
            // Clears the slot only if it still holds this attempt's future, so a later start can
            // proceed.
            processRef.compareAndSet(future, null)
            throw IOException("FFmpeg failed to start", ee.cause)
        }
    }

    override fun stop() {
        if (!available) return

        // The slot is emptied first, then get waits for the process in case the launch has not
        // finished yet.
        val ffmpegProcess = processRef
            .getAndSet(null)
            .getOrThrowLogger()
            .get()
        if (ffmpegProcess != null) {
            LOGGER.info("Waiting for ffmpeg process to terminate: $ffmpegProcess")
            val exitCode = ffmpegProcess.terminate()
            // Exit code 0 is logged as info and any other code as a warning; neither throws.
            when (exitCode) {
                0 -> LOGGER.info("ffmpeg exited with code: $exitCode")
                else -> LOGGER.warn("ffmpeg exited with code: $exitCode")
            }
        }

        LOGGER.info("Waiting for the background ffmpeg monitor (${ffmpegJob.name}) to join...")
        try {
            // Joining makes sure the job has fully returned before stop does; on interrupt the
            // flag is restored for the caller.
            ffmpegJob.join()
            LOGGER.info("Background ffmpeg monitor (${ffmpegJob.name}) joined.")
        } catch (ie: InterruptedException) {
            LOGGER.error("Interrupted while waiting for the background ffmpeg monitor (${ffmpegJob.name}) to join", ie)
            Thread.currentThread().interrupt()
        }
    }

    // Returns the pending process future, or logs and fails when none is set.
    private fun CompletableFuture<FfmpegProcess>?.getOrThrowLogger(): CompletableFuture<FfmpegProcess> {
        // error throws IllegalStateException, so stop with no recording in progress, or a launch
        // with no pending future, fails here.
        return this ?: run {
            val msg = "processRef property not initialized (thread ${Thread.currentThread().name})."
            LOGGER.error(msg)
            error(msg)
        }
    }

    private fun FFmpegBuilder.setShowRegion(showRegion: Boolean): FFmpegBuilder {
        return if (showRegion) {
            addExtraArgs("-show_region", "1")
        } else {
            this
        }
    }

    /**
     * GDIGRAB with FullScreen adds no size or offsets and grabs the whole desktop; a Rectangle
     * adds both. X11GRAB always adds the size, and AVFOUNDATION fixes the pixel format to uyvy422.
     */
    private fun FFmpegBuilder.addInput(sourceBounds: Geometry): FFmpegBuilder {
        addInput(inputSelector.getInput(sourceBounds))
        return when (inputFormat) {
            InputFormat.X11GRAB -> addExtraArgs("-video_size", "${sourceBounds.width}x${sourceBounds.height}")
            InputFormat.GDIGRAB -> when (sourceBounds) {
                is FullScreen -> this
                is Rectangle -> this
                    .addExtraArgs("-video_size", "${sourceBounds.width}x${sourceBounds.height}")
                    .addExtraArgs("-offset_x", "${sourceBounds.x}")
                    .addExtraArgs("-offset_y", "${sourceBounds.y}")
            }
            InputFormat.AVFOUNDATION -> this
                .addExtraArgs("-pix_fmt", "uyvy422")
        }
    }

    /**
     * Scales only to shrink: source 1920x1080 with target 1280x720 gives scale=1280:720. A -1
     * dimension is skipped in the check, so target -1x720 gives scale=-1:720. A null target, or
     * one no smaller on any axis, adds no filter.
     */
    private fun FFmpegOutputBuilder.setVideoFilter(sourceBounds: Geometry, targetSize: Dimension?): FFmpegOutputBuilder {
        targetSize ?: return this

        val xSubSampleRequired = targetSize.width != -1 && targetSize.width < sourceBounds.width
        val ySubSampleRequired = targetSize.height != -1 && targetSize.height < sourceBounds.height
        return if (xSubSampleRequired || ySubSampleRequired) {
            addExtraArgs("-vf", "scale=${targetSize.width}:${targetSize.height}")
        } else {
            this
        }
    }

    companion object {
        private val LOGGER = Logger.getLogger(FfmpegRecorder::class.java)
        /**
         * Numbers monitor threads across all recorders, giving names such as "FFmpeg Monitor-0",
         * then "-1".
         */
        private val FFMPEG_MONITOR_INDEX = AtomicInteger()
    }
}
