package ping

// The ordinal travels in PINT_TITLE, so the order is fixed.
enum class PingType { GAME, LIVE, SHOP, VIDEO }

object PingTypes {
    fun fromIndex(index: Int): PingType = PingType.values()[index]
}
