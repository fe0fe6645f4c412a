/*
 * Concrete BaseResponse that carries parsed or fallback error details.
 */
package api

class ErrorResponse : BaseResponse()
