package app.ui3

import android.text.method.PasswordTransformationMethod

/** Shows each character of a field as a dot (the OTP boxes and password fields). */
class PasswordMaskTransformation : PasswordTransformationMethod()
