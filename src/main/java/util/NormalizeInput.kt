package util

/**
 * The host part of a typed address: "http://www.baidu.com/s?wd=1 " gives "www.baidu.com".
 */
fun normalizeInput(input: String): String = input.trim().substringAfter("://").substringBefore('/')
