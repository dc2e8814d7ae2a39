package callback

/** The result of an account call: success, and a message to show (empty or a success text when it worked). */
typealias ResultCallback = (Boolean, String) -> Unit

/** The account profile: success, then username, email and name (on failure: the error text, null, null). */
typealias ProfileCallback = (Boolean, String?, String?, String?) -> Unit
