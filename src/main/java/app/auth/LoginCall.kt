package app.auth

/**
 * API Call
 * */
suspend fun LoginCall(repository: AuthRepositoryImpl, request: HashMap<String, String>) =
    repository.authApi.login(request)
