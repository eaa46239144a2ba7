package im.whale.isd.common.utils

import java.io.File

object FileUtils {
    /**
     * Deletes a file, or a folder with everything in it. A null or missing path counts as done.
     */
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        return file.deleteRecursively()
    }

    @JvmStatic
    fun delete(path: String?): Boolean = if (path.isNullOrEmpty()) true else delete(File(path))
}
