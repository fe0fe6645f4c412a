package home.injection

/** The Hilt module of the home repository; it holds no state (its provider is HomeProviders). */
class HomeModule
