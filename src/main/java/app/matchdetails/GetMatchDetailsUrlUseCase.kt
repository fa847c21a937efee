package app.matchdetails

import app.live.api.MatchApi

class GetMatchDetailsUrlUseCase(
    private val repository: MatchApi
) {
    suspend operator fun invoke(matchId: String): String? {
        // A failed lookup gives null. velveliaWebUrl wins and is appended directly, so it needs
        // a leading slash.
        repository.getMatchMetadata(matchId).getOrNull()?.let { match ->
            match.velveliaWebUrl?.let{ velveliaUrl ->
                return "https://www.broadcaster.example${velveliaUrl}"
            }
            // Unknown sports give null.
            when(match.sport){
                "ICE_HOCKEY" -> "ishockey"
                "HANDBALL" -> "haandball"
                "FOOTBALL" -> "fotball"
                else -> null
            }?.let {
                return "https://www.broadcaster.example/livesport/$it/kamper/${match.id}"
            }
        }
        return null
    }
}
