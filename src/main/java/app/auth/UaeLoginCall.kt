package app.auth

/**
 * API Call
 * */
suspend fun UaeLoginCall(repository: AuthRepositoryImpl, request: HashMap<String, String>) =
    repository.authApi.UAELogin(request)
