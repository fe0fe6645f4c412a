package app.auth

/**
 * API Call
 * */
suspend fun RegisterUserCall(
    repository: AuthRepositoryImpl,
    authToken: String,
    request: HashMap<String, String>
) = repository.authApi.registerUser(authToken, request)
