/*
 * Exception subclass that only passes its required message to Exception.
 */
package app.exceptions

class ConfigurationException(errorMessage: String) : Exception(errorMessage)
