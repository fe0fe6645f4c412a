package model

/** One rule of the password-rules checklist (raw password_rules); no member is read yet. */
class PasswordRule
