/*
 * Turns a base64 image string, optionally carrying a data-URI prefix, into a Bitmap. It validates
 * the text and strips the prefix, then decodes the bytes. A bounds-only pass reads the image size,
 * which picks a power-of-two sample size against the configured maximums before the real decode.
 * Format errors and other exceptions are logged and yield null. An OutOfMemoryError restarts the
 * whole conversion with the limits halved. getImageInfo reuses the same prefix stripping and
 * bounds pass to report dimensions and type without allocating pixels.
 */
package im.whale.isd.main.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import im.whale.isd.common.utils.WhaleLogUtils

/**
 * @Description: base64 图片转 bitmap
 */
object Base64BitmapUtils {
    private const val TAG = "Base64BitmapUtils"

    /**
     * 将Base64字符串转换为Bitmap
     * @param base64String Base64编码的图片字符串（可以包含前缀如data:image/png;base64,）
     * @param config 转换配置
     * @return 转换后的Bitmap，失败返回null
     */
    fun convert(
        base64String: String,
        config: ConvertConfig = ConvertConfig()
    ): Bitmap? {
        // Both the require checks in validation and Base64.decode raise IllegalArgumentException,
        // so bad input lands in the first catch and returns null.
        return try {
            // 参数验证
            validateBase64String(base64String)

            // 提取纯Base64数据（去除可能的前缀）
            val pureBase64 = extractPureBase64(base64String)

            // Base64解码
            val imageBytes = Base64.decode(pureBase64, Base64.DEFAULT)

            // 使用Options优化内存使用
            decodeBitmapWithScaling(imageBytes, config)

        } catch (e: IllegalArgumentException) {
            WhaleLogUtils.e(TAG,"Base64格式错误: ${e.message}")
            null
        } catch (e: OutOfMemoryError) {
            WhaleLogUtils.e(TAG,"内存不足，尝试使用更小的尺寸...")
            retryWithSmallerSize(base64String, config)
        } catch (e: Exception) {
            WhaleLogUtils.e(TAG,"转换失败: ${e.message}")
            null
        }
    }

    /**
     * 带缩放的解码方法，避免内存溢出
     */
    private fun decodeBitmapWithScaling(imageBytes: ByteArray, config: ConvertConfig): Bitmap {
        val options = BitmapFactory.Options()

        // 第一次解码：只获取图片尺寸
        options.inJustDecodeBounds = true
        // In bounds-only mode the return value is discarded; the call only fills outWidth and
        // outHeight in options for the sample-size step.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)

        // 计算采样率
        val sampleSize = calculateSampleSize(options, config.maxWidth, config.maxHeight)

        // 第二次解码：实际加载图片
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        options.inPreferredConfig = config.bitmapConfig

        // Reuses the same options object, now carrying the sample size and pixel format chosen
        // above.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
    }

    /**
     * 重试使用更小尺寸
     */
    private fun retryWithSmallerSize(base64String: String, originalConfig: ConvertConfig): Bitmap? {
        // copy keeps bitmapConfig and the other fields, changing only the two limits.
        val smallerConfig = originalConfig.copy(
            maxWidth = originalConfig.maxWidth / 2,
            maxHeight = originalConfig.maxHeight / 2
        )
        return try {
            convert(base64String, smallerConfig)
        } catch (e: Exception) {
            WhaleLogUtils.e(TAG,"重试也失败: ${e.message}")
            null
        }
    }

    /**
     * 验证Base64字符串格式
     */
    private fun validateBase64String(base64String: String) {
        // Empty or whitespace-only input fails here with IllegalArgumentException.
        require(base64String.isNotBlank()) { "Base64字符串不能为空" }

        val pureBase64 = extractPureBase64(base64String)

        // 检查Base64长度与字符集
        require(pureBase64.length % 4 == 0) { "Base64字符串长度不正确" }
        require(Regex("^[A-Za-z0-9+/]*={0,2}$").matches(pureBase64)) { "Base64字符串包含非法字符" }
    }

    /**
     * 提取纯Base64数据，去除data:image前缀
     */
    fun extractPureBase64(base64String: String): String {
        return when {
            // Everything after the last comma is kept, so a data URI such as
            // data:image/png;base64,AAAA yields AAAA; text with no comma is returned whole.
            base64String.contains(",") -> {
                // 处理 data:image/png;base64,xxxxx 格式
                base64String.substringAfterLast(",")
            }
            else -> base64String
        }
    }

    /**
     * 计算采样率
     */
    private fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // The sample doubles while both halved dimensions still reach the limits, e.g. 5000x5000
        // against 2048 gives 2 (2500 / 1 >= 2048, 2500 / 2 < 2048), while 4000x3000 gives 1
        // because 1500 < 2048.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * 获取图片信息（不加载完整Bitmap）
     */
    fun getImageInfo(base64String: String): ImageInfo? {
        return try {
            val pureBase64 = extractPureBase64(base64String)
            val imageBytes = Base64.decode(pureBase64, Base64.DEFAULT)

            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)

            // sizeKB is the decoded byte count divided by 1024 with integer division, so 1500
            // bytes reports 1.
            ImageInfo(
                width = options.outWidth,
                height = options.outHeight,
                mimeType = options.outMimeType ?: "unknown",
                sizeKB = imageBytes.size / 1024
            )
        } catch (e: Exception) {
            // Any decoding failure, including invalid base64, yields null instead of throwing.
            null
        }
    }

    /**
     * 转换配置类
     */
    data class ConvertConfig(
        val maxWidth: Int = 2048,
        val maxHeight: Int = 2048,
        val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
        val enableCache: Boolean = true,
        val quality: Int = 100
    )

    /**
     * 图片信息类
     */
    data class ImageInfo(
        val width: Int,
        val height: Int,
        val mimeType: String,
        val sizeKB: Int
    )
}
