package ipregion

import org.lionsoul.ip2region.xdb.Searcher

/**
 * ip2region xdb searcher over the whole file held in memory.
 */
class IpSearcher private constructor(private val searcher: Searcher) {
    fun search(ip: String?): String? = searcher.search(ip)

    fun close() = searcher.close()

    companion object {
        fun fromBytes(xdb: ByteArray?) = IpSearcher(Searcher.newWithBuffer(xdb))
    }
}
