/*
 * Holds string constants and turns a certificate string, either PEM or bare Base64, into a public
 * key. parsePublicKey calls decodeBytes to get the raw certificate bytes, then parses them as
 * X.509. A parse failure is printed, and checkNotNull then throws IllegalStateException, so
 * callers never receive a null key.
 */
package app.loyalty

import org.bouncycastle.util.io.pem.PemObject
import org.bouncycastle.util.io.pem.PemReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.security.PublicKey
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.Base64

class CardKeys
{
    companion object
    {
        const val certificateIdKey =  "certificateId"
        const val tokenTag = "S9Yz"
        const val keyAlgorithm = "RSA"
        const val cardType = "CARD"
        const val schemaVersion = "3"
        const val partnerIdKey = "partnerId"
        const val versionKey = "ver"
        const val utcKey = "utc"

        fun parsePublicKey(cert: String): PublicKey
        {
            val bytes = decodeBytes(cert)
            val certificate: java.security.cert.Certificate? =
                try
                {
                    val caf = CertificateFactory.getInstance("X.509")
                    caf.generateCertificate(ByteArrayInputStream(bytes))
                }
                catch (e: CertificateException)
                {
                    e.printStackTrace()
                    null
                }

            return checkNotNull(certificate).publicKey
        }

        // Returns the content of a PEM block if one is found. Otherwise it decodes the whole
        // string as Base64, which throws IllegalArgumentException on text that is neither PEM nor
        // Base64.
        fun decodeBytes(cert: String) : ByteArray
        {
            val inputStream = ByteArrayInputStream(cert.toByteArray(StandardCharsets.UTF_8))
            val reader = InputStreamReader(inputStream, StandardCharsets.UTF_8)
            val parser = PemReader(reader)
            var token: PemObject? = null
            try
            {
                // Reads only the first PEM block, so any later blocks in the string are ignored.
                token = parser.readPemObject()
            }
            catch (e: IOException)
            {
                e.printStackTrace()
            }
            // Input that could not be parsed as PEM is decoded as plain Base64
            return if (token == null) Base64.getDecoder().decode(cert) else token.content!!

        }
    }
}
