package app.live.rs2

/**
 * Where the native live, statistics and cycling screens read results from.
 */
class ResultsRepository(val api: ResultsApi = ResultsApi.fromRemoteConfig())
