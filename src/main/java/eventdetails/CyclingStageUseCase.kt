package eventdetails

import app.live.rs2.ResultsApi

/**
 * Loads a cycling stage's tour (its tournament stage) from the results service.
 */
class CyclingStageUseCase(val repository: ResultsApi = ResultsApi.fromRemoteConfig())
