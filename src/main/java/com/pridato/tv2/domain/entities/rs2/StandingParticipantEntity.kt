package com.pridato.tv2.domain.entities.rs2

private const val KEY_MATCHES_PLAYED = "played"

data class StandingParticipantEntity(
    val rank: Int?,
    val data: List<StandingDataEntity>? = null,
    val participant: ParticipantEntity? = null,
) {
    /**
     * Returns empty unless both values parse and played is non-zero; e.g. value "7" over played "4" gives "1.75", with
     * the default locale's decimal separator.
     */
    fun getAvgDataPerMatches(code: String): String {
        val dataValue = getPlayerData(code).toFloatOrNull()
        val matches = matchesPlayed.toIntOrNull()

        return if (dataValue != null && matches != null && matches != 0) {
            "%.2f".format(dataValue / matches)
        } else {
            ""
        }
    }

    fun getPlayerData(code: String, defaultValue: String = ""): String =
        data?.firstOrNull { it.code == code }?.value ?: defaultValue

    fun getTeamData(type: StandingDataType): String =
        data?.firstOrNull { it.code == type.code }?.value ?: ""

    /**
     * Read once at construction; data is a constructor property, so it is already set here.
     */
    val matchesPlayed: String = getPlayerData(KEY_MATCHES_PLAYED)
}
