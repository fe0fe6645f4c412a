package utils

object TimeUtils {

    fun currentSeconds(): Long = System.currentTimeMillis() / 1000
}
